/*
 * Draws an explosion effect over an activity. attach2Window adds a full-size view on top of the
 * content. explode snapshots a view into a bitmap, samples it into a grid of coloured squares and
 * animates them for one second. Each running explosion sits in a list that onDraw walks; every
 * animator frame redraws the field, and the animator's end removes its entry. The exploded view
 * itself is not hidden or changed.
 */
package com.solmelix.uitl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** An overlay over the activity's content that breaks a view's picture into falling particles. */
public class ExplosionField extends View {
    /**
     * Squares per side, so each explosion has 15 × 15 = 225 particles.
     */
    private static final int GRID = 15;
    private final List<Particles> explosions = new ArrayList<>();
    private final Paint paint = new Paint();
    private final Random random = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    /** Attaches a new field over the activity's content. */
    public static ExplosionField attach2Window(Activity activity) {
        ExplosionField field = new ExplosionField(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(field,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** Explodes what view shows now; the view itself is left as it is. */
    public void explode(View view) {
        // A view that has not been laid out has nothing to sample, and createBitmap rejects a zero
        // size.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] from = new int[2];
        int[] to = new int[2];
        view.getLocationInWindow(from);
        getLocationInWindow(to);
        // Both locations are window coordinates, so their difference places the squares exactly
        // over the view within this field.
        final Particles particles = new Particles(bitmap, from[0] - to[0], from[1] - to[1]);
        // The constructor has already copied every sampled colour into an array, so the snapshot
        // is no longer needed.
        bitmap.recycle();
        explosions.add(particles);
        particles.animator.addUpdateListener(a -> invalidate());
        particles.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The final invalidate erases the squares left from the last frame.
                explosions.remove(particles);
                invalidate();
            }
        });
        particles.animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Particles particles : explosions) {
            particles.draw(canvas);
        }
    }

    private class Particles {
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1000);
        final int[] color = new int[GRID * GRID];
        final float[] x = new float[GRID * GRID], y = new float[GRID * GRID];
        final float[] vx = new float[GRID * GRID], vy = new float[GRID * GRID];
        final float size;

        Particles(Bitmap bitmap, int left, int top) {
            // Cell sizes: a 300 by 150 bitmap gives cells of 20 by 10, so each square is 10 px
            // across (never under 2).
            float cw = bitmap.getWidth() / (float) GRID, ch = bitmap.getHeight() / (float) GRID;
            size = Math.max(2f, Math.min(cw, ch));
            for (int k = 0; k < GRID * GRID; k++) {
                int row = k / GRID, col = k % GRID;
                // Each square takes the colour of its cell's centre pixel.
                color[k] = bitmap.getPixel((int) (col * cw + cw / 2), (int) (row * ch + ch / 2));
                x[k] = left + col * cw;
                y[k] = top + row * ch;
                // Drift is in pixels over the whole animation: sideways up to half the bitmap
                // width either way, and upward up to half its height.
                vx[k] = (random.nextFloat() - 0.5f) * bitmap.getWidth();
                vy[k] = -random.nextFloat() * bitmap.getHeight() / 2;
            }
        }

        void draw(Canvas canvas) {
            float t = animator.getAnimatedFraction();
            float s = size * (1 - t / 2);
            for (int k = 0; k < GRID * GRID; k++) {
                paint.setColor(color[k]);
                paint.setAlpha((int) (Color.alpha(color[k]) * (1 - t)));
                float px = x[k] + vx[k] * t;
                // The fall grows with t squared and reaches the field's full height at t = 1,
                // while the squares shrink to half size and fade to transparent.
                float py = y[k] + vy[k] * t + getHeight() * t * t;
                canvas.drawRect(px, py, px + s, py + s, paint);
            }
        }
    }
}
