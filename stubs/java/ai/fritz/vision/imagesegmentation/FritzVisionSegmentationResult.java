// Stand-in for the Fritz AI SDK's segmentation result: the mask covers the whole picture.
package ai.fritz.vision.imagesegmentation;

import android.graphics.Bitmap;
import android.graphics.Color;

public class FritzVisionSegmentationResult {
    private final int width;
    private final int height;

    FritzVisionSegmentationResult(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Bitmap buildSingleClassMask(MaskClass maskClass, int alpha, float clippingThreshold, float zeroingThreshold, int color) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        return mask;
    }
}
