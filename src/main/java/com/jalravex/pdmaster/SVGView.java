/*
 * Loads an SVG off the UI thread whenever the view is sized, then draws its paths. onSizeChanged
 * starts a loader thread that parses from a raw resource or a path string, scales the result to
 * the padded content area through getPathsForViewport, and swaps in the new path list under lock
 * before posting an invalidate. onDraw reads that list under the same lock. It optionally fills
 * each path clipped to its matching child path, outlines it, and then strokes every path again
 * with a wide pen. Colors and flags come from the PathDrawingView XML attributes, read once at
 * construction.
 */
package com.jalravex.pdmaster;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.pridatra.npc.besthairdresser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A view which will draw an SVG to its area.
 */
public class SVGView extends View {
    /**
     * Turn debug on for this class to see debug outlines.
     */
    public static boolean showDebug = false;

    /**
     * Thin outline drawn for each path inside the locked loop in onDraw.
     */
    private Paint pathPaint;
    /**
     * Created only when fillEnabled is true at construction, and onDraw reads it only under that
     * same flag.
     */
    private Paint fillPaint;
    private Paint strokePaint;//细节描线

    private int strokeColor;
    private int defaultColor = Color.GRAY;

    private boolean drawOutline = false;
    private boolean fillEnabled = true;

    private RectF bounds = new RectF();
    private SvgParser svgParser = new SvgParser();
    //下面包放是整体轮廓的路径
    private List<SvgParser.ParsedPath> paths = new ArrayList<SvgParser.ParsedPath>();
    /**
     * Guards paths, viewWidth and viewHeight, which loader threads write and onDraw reads.
     */
    private final Object lock = new Object();
    private int viewWidth;
    private int viewHeight;

    /**
     * Most recently started loader; onSizeChanged joins it before starting another.
     */
    private Thread loaderThread;
    private float scale = 0.2069f;
    private int rawSvgRes;
    private String svgPath;
    private boolean visible;

    public SVGView(Context context) {
        this(context, null);
    }

    public SVGView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Every paint takes the same pathStroke color, gray when unset. Whenever the array is
     * non-null, the pathFill default of false replaces the field's true initializer. invalidate
     * sits in finally so a redraw is requested even if reading throws.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PathDrawingView);
        try {
            if (a != null) {
                rawSvgRes = a.getResourceId(R.styleable.PathDrawingView_svg, 0);
                visible = a.getBoolean(R.styleable.PathDrawingView_hintVisible, true);

                drawOutline = a.getBoolean(R.styleable.PathDrawingView_outlineDebug, false);
                fillEnabled = a.getBoolean(R.styleable.PathDrawingView_pathFill, false);
                strokeColor = a.getColor(R.styleable.PathDrawingView_pathStroke, defaultColor);//获取XML文件中的颜色值

                //画笔
                pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                pathPaint.setStyle(Paint.Style.STROKE);
                pathPaint.setColor(strokeColor);

                if (fillEnabled) {
                    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    fillPaint.setStyle(Paint.Style.FILL);
                    fillPaint.setColor(strokeColor);
                }

                // Wide 30-pixel pen drawn over every path after the per-path pass.
                strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setTextScaleX(3);//文本横向缩放
                strokePaint.setStrokeWidth(30);//边线的宽度
                strokePaint.setColor(strokeColor);
            }
        } finally {
            if (a != null) {
                a.recycle();
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saved once around the whole draw so the final restoreToCount puts the canvas back as it
        // was.
        int save = canvas.save();
        synchronized (lock) {
            int count = paths.size();
            for (int i = 0; i < count; i++) {

                // Each path gets its own save so its clip does not shrink the canvas for the next
                // path.
                int saveCount = canvas.save();
                SvgParser.ParsedPath path = paths.get(i);
                // The fill is the path's bounding rectangle, cut by the clip to the shape of the
                // childrenPaths entry at the same index i. That list must therefore hold at least
                // as many entries as paths.
                if (fillEnabled) {
                    Path childrenPath = svgParser.childrenPaths.get(i);
                    canvas.clipPath(childrenPath);
                    path.path.computeBounds(bounds, true);
                    canvas.drawRect(bounds, fillPaint);
                }
                Log.i("aa", path.path.toString() + "=================");
                canvas.drawPath(path.path, pathPaint);
                canvas.restoreToCount(saveCount);
            }
        }
        // Second pass, outside the lock, strokes every path with the 30-pixel pen on top of the
        // fills and outlines.
        for (SvgParser.ParsedPath path : paths)
            canvas.drawPath(path.path, strokePaint);

        canvas.restoreToCount(save);

        // The debug outline needs both the static switch and the outlineDebug attribute.
        if (showDebug && drawOutline) {
            svgParser.drawDebug(canvas, viewWidth, viewHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Blocks the UI thread until the previous loader ends, so two loads from different sizes
        // never write paths at once.
        if (loaderThread != null) {
            try {
                loaderThread.join();
            } catch (InterruptedException ignored) {
            }
        }
        // The size is taken without padding, e.g. w=400 with 20 pixels of padding on each side
        // gives viewWidth 360.
        if (rawSvgRes != 0) {
            loaderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    svgParser.loadFromRaw(getContext(), rawSvgRes);
                    synchronized (lock) {
                        viewWidth = w - getPaddingLeft() - getPaddingRight();
                        viewHeight = h - getPaddingTop() - getPaddingBottom();
                        paths = svgParser.getPathsForViewport(viewWidth, viewHeight);
                    }
                    postInvalidate();
                }
            }, "SVG Loader");
            loaderThread.start();
        }
        // When both sources are set, both loaders run, and the path loader publishes last, so its
        // result is what gets drawn.
        if (!TextUtils.isEmpty(svgPath)) {
            final Thread rawLoader = loaderThread;
            loaderThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Waits for the raw loader started above, so the two never parse at once.
                    if (rawLoader != null) {
                        try {
                            rawLoader.join();
                        } catch (InterruptedException ignored) {
                        }
                    }
                    svgParser.loadFromPath(getContext(), svgPath);
                    synchronized (lock) {
                        viewWidth = w - getPaddingLeft() - getPaddingRight();
                        viewHeight = h - getPaddingTop() - getPaddingBottom();
                        paths = svgParser.getPathsForViewport(viewWidth, viewHeight);
                    }
                    postInvalidate();
                }
            }, "SVG Loader");
            loaderThread.start();
        }

    }

    /**
     * Only stores the id; nothing loads until the next onSizeChanged.
     */
    public void setRawSvg(int res) {
        rawSvgRes = res;
    }

    /**
     * Only stores the path; it is read by the next onSizeChanged.
     */
    public void setSvgPath(String svgPath) {
        this.svgPath = svgPath;
    }


}
