/*
 * Callback contract that hands a clicked view to a delete handler.
 */
package com.pridatra.npc.besthairdresser.view;

import android.view.View;

public interface DeleteViewOnclick {
    public void deleteviewonclick(View v);
}
