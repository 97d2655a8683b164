// Stand-in for the SVGA player's view (a renderer): shows its drawable; playback has no frames to step.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        invalidate();
    }

    public void stopAnimation() {
        stopAnimation(false);
    }

    public void stopAnimation(boolean clear) {
        if (clear) setImageDrawable(null);
    }

    public void setCallback(SVGACallback callback) {
    }
}
