package com.pridatra.npc.besthairdresser.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** The callers' names for the tree's util.BitmapUtil. */
public class BitmapUtil extends com.pridatra.npc.besthairdresser.util.BitmapUtil {

    public static Bitmap decodeFile(String path) {
        return getImage(path);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        return drawable2Bitmap(drawable);
    }
}
