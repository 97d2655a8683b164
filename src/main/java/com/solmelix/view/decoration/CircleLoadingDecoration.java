/*
 * Draws a spinner footer: a gray ring with a green arc that grows by 5 percent per redraw, beside
 * a loading label, in the space the base decoration reserves below the last child.
 */
package com.solmelix.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.npc.besthairdresser.R;

public class CircleLoadingDecoration extends BaseLoadingDecoration {

    private int radius = 25;
    private Paint paint;
    private RectF arcBounds;
    private int progress = 30;
    private int offsetX = 70;

    public CircleLoadingDecoration(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        paint = new Paint();
        arcBounds = new RectF();
        setText(context.getString(R.string.loading));
    }

    @Override
    public void drawLoading(Canvas c, RecyclerView parent) {
        // From 30 the value steps 35, 40 and so on, and wraps to 0 on reaching 100. The test is
        // equality, so the step has to land exactly on 100.
        progress += 5;
        if (progress == 100) {
            progress = 0;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        // The last attached child is taken as the last item. With no children nothing is drawn,
        // though progress has already advanced.
        final View child = parent.getChildAt(parent.getChildCount() - 1);
        if (child == null) {
            return;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Vertical middle of the footer: the child's bottom, plus its bottom margin, plus half of
        // getHeight().
        int center = child.getBottom() + params.bottomMargin + getHeight() / 2;

        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);

        // Half the padded width: a width of 1080 with no padding gives 540, so the ring is
        // centered at 470 and the text starts at 540.
        int x = (right - left) / 2;
        c.drawCircle(x - offsetX, center, radius, paint);

        paint.setColor(Color.GREEN);
        arcBounds.set(x - offsetX - radius, center - radius, x - offsetX + radius, center + radius);
        // The sweep starts at the top of the ring; progress 50 gives 180 degrees.
        c.drawArc(arcBounds, -90f, (progress / 100f) * 360, false, paint);

        // reset clears the stroke style before the text is drawn; the next call sets the ring
        // style again.
        paint.reset();
        paint.setStrokeWidth(3f);
        paint.setTextSize(40f);
        paint.setColor(Color.BLACK);

        c.drawText(getText(), x, center + 10, paint);

    }

}
