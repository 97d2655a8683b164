/*
 * Click callback that passes an item's ContentValues record and its position.
 */
package com.pridatra.npc.besthairdresser.view;

import android.content.ContentValues;

public interface OnlickItemFileImage {
    public void onlickitemfileimage(ContentValues map, int postion);
}
