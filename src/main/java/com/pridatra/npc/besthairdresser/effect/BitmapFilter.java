/*
 * Declares a filter that turns a bitmap and a float strength factor into a resulting bitmap.
 */
package com.pridatra.npc.besthairdresser.effect;

import android.graphics.Bitmap;

interface BitmapFilter {
	Bitmap apply(Bitmap bitmap,float factor);
}
