/*
 * Draws a loading footer below the last visible RecyclerView child: a grey ring with a green arc
 * that grows on each draw, plus the loading text beside it.
 */
package com.solmelix.view.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.pridatra.npc.besthairdresser.R;

public class DefaultLoadMoreView extends BaseLoadMoreView {
    private int circleRadius =25;
    private int progress = 30;
    private int circleOffset=70;
    private Paint paint=new Paint();
    private RectF arcRect=new RectF();
    public DefaultLoadMoreView(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        setLoadText(context.getString(R.string.loading));
    }
    
    @Override
    public void drawLoadMore(Canvas canvas, RecyclerView recyclerView) {
        // Progress starts at 30 and moves in steps of 5, so it reaches exactly 100 and wraps to 0;
        // the arc only advances when this method is called again.
        progress += 5;
        if (progress == 100){
            progress = 0;
        }
        int left = recyclerView.getPaddingLeft();
        int right = recyclerView.getMeasuredWidth() - recyclerView.getPaddingRight();
        // Needs at least one child laid out, since the footer's vertical centre is the last
        // child's bottom plus its bottom margin plus half the footer height.
        View lastView = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) lastView.getLayoutParams();
        int center = lastView.getBottom() + layoutParams.bottomMargin + getLoadMoreHeight() / 2;

        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        int xWidth=(right-left);
        int xCenterWidth=xWidth/2;
        // The ring is centred circleOffset pixels left of half the padded width, leaving room for
        // the text drawn from that middle point.
        canvas.drawCircle(xCenterWidth-circleOffset, center, circleRadius, paint);
        paint.setColor(Color.GREEN);
        arcRect.set(xCenterWidth-circleOffset-circleRadius,center-circleRadius,xCenterWidth-circleOffset+circleRadius,center+circleRadius);

        // The sweep starts at -90 degrees, the top of the ring; for example progress 50 gives 0.5
        // × 360 = 180 degrees, a half circle.
        canvas.drawArc(arcRect,-90,progress/100f * 360, false, paint);
        // Resetting clears the stroke style and colour so the text below is drawn filled.
        paint.reset();
        paint.setStrokeWidth(3);
        paint.setTextSize(40);
        paint.setColor(Color.BLACK);
        canvas.drawText(getLoadText(),xCenterWidth,center+10,paint);
    }
}
