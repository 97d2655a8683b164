/*
 * Finishes the activity on a rightward edge swipe once a subclass calls initSwipeBack;
 * dispatchTouchEvent checks every touch and still passes each one on.
 */
package com.solmelix.baseactivity;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

/** After initSwipeBack, a swipe to the right that starts at the left edge finishes the activity. */
public class BaseSwipeBackActivity extends AppCompatActivity {
    private boolean swipeBack;
    private float downX = -1;

    protected void initSwipeBack() {
        swipeBack = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBack) {
            int width = getWindow().getDecorView().getWidth();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // -1 marks a press outside the leftmost tenth, which the lift check rejects; on a
                // 1080-pixel window, a press at 50 and a lift past 410 finishes.
                downX = ev.getX() < width / 10f ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0 && ev.getX() - downX > width / 3f) {
                finish();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
