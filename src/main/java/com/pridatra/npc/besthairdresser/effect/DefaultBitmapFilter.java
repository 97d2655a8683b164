package com.pridatra.npc.besthairdresser.effect;

import android.graphics.Bitmap;

import com.pridatra.npc.besthairdresser.util.BitmapUtil;

/** The blur behind the editors' pictures: the tree's box blur, run factor / 10 times. */
class DefaultBitmapFilter implements BitmapFilter {

    @Override
    public Bitmap apply(Bitmap bitmap, float factor) {
        Bitmap result = BitmapUtil.blur(bitmap);
        for (int i = 1; i < factor / 10; i++) {
            result = BitmapUtil.blur(result);
        }
        return result;
    }
}
