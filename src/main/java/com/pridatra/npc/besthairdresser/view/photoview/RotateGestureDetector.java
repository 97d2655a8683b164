/*
 * Turns two-finger touch events into rotation steps. Each move compares the angle of the line
 * through the first two pointers with the previous angle, then sends the difference and the
 * pointers' midpoint to a RotationListener.
 */
package com.pridatra.npc.besthairdresser.view.photoview;

import android.view.MotionEvent;

public class RotateGestureDetector {

    private RotationListener listener;

    private float firstX;
    private float firstY;
    private float secondX;
    private float secondY;
    private float prevSlope;
    private float currSlope;

    public RotateGestureDetector(RotationListener listener) {
        this.listener = listener;
    }

    // 根据x,y计算两点的斜率
    private float calculateSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        // A vertical line divides by zero, which gives an infinite slope that atan maps to ±90
        // degrees.
        return (secondY - firstY) / (secondX - firstX);
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    // Resets the baseline when a pointer goes down or up while the event holds two
                    // pointers.
                    prevSlope = calculateSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (event.getPointerCount() > 1) {
                    currSlope = calculateSlope(event);
                    double currDegrees = Math.toDegrees(Math.atan(currSlope));
                    double prevDegrees = Math.toDegrees(Math.atan(prevSlope));
                    double deltaDegrees = currDegrees - prevDegrees;
                    // atan only covers -90 to 90 degrees, so crossing vertical flips the angle:
                    // going from 89 to -89 gives -178, and that step is skipped.
                    if (Math.abs(deltaDegrees)>120) {
                        //忽略大的角度变化
                    }else {
                        if (null != listener) listener.onRotate((float) deltaDegrees, (secondX + firstX) / 2, (secondY + firstY) / 2);
                    }
                    prevSlope = currSlope;
                }
            }
        }
    }
}
