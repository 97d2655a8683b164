// Stand-in for the Fritz AI SDK's image: blend COLOR gives each pixel the mask's hue at the picture's lightness.
package ai.fritz.vision;

import android.graphics.Bitmap;
import android.graphics.Color;

import ai.fritz.vision.imagesegmentation.BlendMode;

public class FritzVisionImage {
    private final Bitmap bitmap;

    private FritzVisionImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static FritzVisionImage fromBitmap(Bitmap bitmap) {
        return new FritzVisionImage(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap blend(Bitmap mask, BlendMode mode) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        Bitmap m = Bitmap.createScaledBitmap(mask, w, h, true);
        int[] px = new int[w * h], mp = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
        m.getPixels(mp, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int p = px[i], c = mp[i];
            float a = Color.alpha(c) / 255f;
            int d = lum(p) - lum(c);
            px[i] = Color.argb(Color.alpha(p), mix(Color.red(p), Color.red(c) + d, a),
                    mix(Color.green(p), Color.green(c) + d, a), mix(Color.blue(p), Color.blue(c) + d, a));
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int lum(int c) {
        return (int) (0.3f * Color.red(c) + 0.59f * Color.green(c) + 0.11f * Color.blue(c));
    }

    private static int mix(int base, int blended, float a) {
        return (int) (base + (Math.max(0, Math.min(255, blended)) - base) * a);
    }
}
