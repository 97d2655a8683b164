package com.pridatra.npc.besthairdresser.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Util to return bitmap info or modify the image of a source bitmap.
 *
 */
public class BitmapUtil {


    /**
     * Decode a bitmap file to Bitmap object.
     *
     * @param fileName no null
     * @return bitmap
     */
    public static Bitmap getImage(String fileName) {
        return BitmapFactory.decodeFile(fileName);
    }

    /**
     * Return size of a bitmap file.
     *
     * @param fileName no null
     * @return bitmap size
     */
    public static Size getImageSize(String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ALPHA_8;
        // Config the Options only decode its boundary.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no bitmap is returned and only outWidth/outHeight are
        // filled in. They are -1 if the file cannot be decoded.
        BitmapFactory.decodeFile(fileName, options);

        return new Size(options.outWidth, options.outHeight);
    }

    /**
     * Blur the source bitmap and return blur bitmap.
     * @param bitmap the source bitmap
     * @return blur bitmap
     */
    public static Bitmap blur(Bitmap bitmap) {
        // Original picture data
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        final int[] source = new int[w * h];
        final int[] target = new int[w * h];

        // The result is always ARGB_8888, whatever the source config is.
        final Bitmap blurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(source, 0, w, 0, 0, w, h);

        // A radius of 8 averages a 17-pixel window (2 * 8 + 1) along each axis.
        final int radius = 8;
        // Blur horizontally
        blur(source, target, w, h, radius);
        // Blur vertically
        blur(target, source, h, w, radius);
        // Each pass writes its output transposed, so after two passes source is back in row-major
        // w-by-h order and can be written with stride w.
        blurBitmap.setPixels(source, 0, w, 0, 0, w, h);

        return blurBitmap;
    }

    /**
     * Blur the <code>pin</code> and put the blured result into <code>pout</code>
     * @param pin the source pixels array
     * @param pout the target pixels array
     * @param w the width of bitmap
     * @param h the height of bitmap
     * @param radius the blur radius
     */
    private static void blur(int[] pin, int[] pout, int w, int h, int radius) {
        int x, y, i;
        final int wm = w - 1;
        final int div = radius * 2 + 1;
        // Lookup table for sum / div. A channel sum is at most 255 * div, so 256 * div entries
        // cover every sum. With radius 8: div = 17, 4352 entries, and dv[170] = 10.
        final int[] dv = new int[256 * (radius * 2 + 1)];
        for (i = 0; i < dv.length; i++) {
            dv[i] = i / div;
        }

        int yw = 0, yi = 0;
        int pixel;

        for (y = 0; y < h; y++) {
            int ra = 0;
            int rr = 0;
            int rg = 0;
            int rb = 0;

            // Positions past either edge clamp to the edge pixel, so edge pixels count several
            // times in the first window.
            for (i = -radius; i <= radius; i++) {
                pixel = pin[yi + clamp(i, 0, wm)];
                ra += (pixel >> 24) & 0xff;
                rr += (pixel >> 16) & 0xff;
                rg += (pixel >> 8) & 0xff;
                rb += (pixel) & 0xff;
            }

            for (x = 0; x < w; x++) {
                // Written transposed so the second pass runs along the other axis
                pout[h * x + y] = (dv[ra] << 24) | (dv[rr] << 16) | (dv[rg] << 8) | dv[rb];

                // Slides the window one step: add the pixel at x + radius + 1 and drop the one at
                // x - radius, both clamped to the row.
                int p1 = x + radius + 1;
                if (p1 > wm) {
                    p1 = wm;
                }
                int p2 = x - radius;
                if (p2 < 0) {
                    p2 = 0;
                }

                pixel = pin[p1 + yw];
                ra += ((pixel >> 24) & 0xff) - ((pin[p2 + yw] >> 24) & 0xff);
                // The masked values are subtracted before shifting, so a negative difference keeps
                // its sign.
                rr += ((pixel & 0xff0000) - (pin[p2 + yw] & 0xff0000)) >> 16;
                rg += ((pixel & 0xff00) - (pin[p2 + yw] & 0xff00)) >> 8;
                rb += ((pixel & 0xff) - (pin[p2 + yw] & 0xff));
            }
            yw += w;
            yi += w;
        }
    }

    /**
     * Return the clamped value <code>value</code> whose range is in <code>a</code> to <code>b</code>
     * @param value the source value
     * @param a the lower bound
     * @param b the upper bound.
     * @return the clamped value
     */
    private static int clamp(int value, int a, int b) {
        return value < a ? a : value > b ? b : value;
    }

    /**
     * Return bitmap from drawable.
     *
     * @param drawable which is supposed to convert to bitmap.
     * @return bitmap
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        // For a BitmapDrawable this returns its own bitmap. A NinePatchDrawable is drawn at its
        // intrinsic size. Any other drawable type gives null.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // RGB_565 is used only when the drawable reports OPAQUE; otherwise ARGB_8888 keeps the
            // alpha.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);

            return bitmap;
        }

        return null;
    }

    /**
     * A inner class for bitmap size.
     */
    public static class Size {
        public int width;
        public int height;

        public Size(int w, int h) {
            this.width = w;
            this.height = h;
        }
    }
}
