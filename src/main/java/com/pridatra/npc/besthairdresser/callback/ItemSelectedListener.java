/*
 * Callback contract that passes one HairImage to the implementer through onItemSelected.
 */
package com.pridatra.npc.besthairdresser.callback;

import com.pridatra.npc.besthairdresser.model.HairImage;

public interface ItemSelectedListener {

    void onItemSelected(HairImage item);
}
