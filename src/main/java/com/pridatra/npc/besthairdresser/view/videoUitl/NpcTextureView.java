package com.pridatra.npc.besthairdresser.view.videoUitl;

import android.content.Context;
import android.view.TextureView;

/**
 * A TextureView that measures itself to keep the video's aspect ratio within the parent's
 * constraints.
 */
public class NpcTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public NpcTextureView(Context context) {
        super(context);
    }

    public void setVideoSize(int width, int height) {
        if (videoWidth != width || videoHeight != height) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float rotation = getRotation();
        // At 90 or 270 degrees the view is drawn turned, so the width and height constraints are
        // swapped before measuring.
        if (rotation == 90f || rotation == 270f) {
            int tempMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = tempMeasureSpec;
        }
        //根据提供的测量值创建一个宽度
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Until a positive video size is known, the default sizing from the specs is used.
        if (videoWidth > 0 && videoHeight > 0) {
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);

            if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {

                // Cross-multiplying compares aspect ratios without division. For example,
                // 1080x1080 with a 1920x1080 video gives height 1080*1080/1920 = 607 after integer
                // division.
                if (videoWidth * height < width * videoHeight) {

                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {

                    height = width * videoHeight / videoWidth;
                }
            } else if (widthMode == MeasureSpec.EXACTLY) {

                // only the width is fixed, adjust the height to match aspect ratio if possible
                int scaledHeight = width * videoHeight / videoWidth;
                if (heightMode == MeasureSpec.AT_MOST && scaledHeight > height) {
                    // couldn't match aspect ratio within the constraints
                    width = height * videoWidth / videoHeight;
                } else {
                    height = scaledHeight;
                }
            } else if (heightMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                int scaledWidth = height * videoWidth / videoHeight;
                if (widthMode == MeasureSpec.AT_MOST && scaledWidth > width) {
                    // couldn't match aspect ratio within the constraints
                    height = width * videoHeight / videoWidth;
                } else {
                    width = scaledWidth;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                int scaledWidth;
                if (heightMode == MeasureSpec.AT_MOST && videoHeight > height) {
                    // too tall, decrease both width and height
                    scaledWidth = height * videoWidth / videoHeight;
                } else {
                    scaledWidth = videoWidth;
                    height = videoHeight;
                }
                if (widthMode == MeasureSpec.AT_MOST && scaledWidth > width) {
                    // too wide, decrease both width and height
                    height = width * videoHeight / videoWidth;
                } else {
                    width = scaledWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // A relayout on change is needed because onMeasure swaps dimensions by rotation. An equal
        // value does nothing.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }
}
