package com.pridatra.npc.besthairdresser.view;

import android.content.ContentValues;

/** A sticker row picked from a saved set, with the set's type. */
public interface SubjectSelectListener {
    void onImageSelected(ContentValues cv, int type);
}
