/*
 * Callback contract that hands one HairImage to the implementer through onItemClick.
 */
package com.pridatra.npc.besthairdresser.callback;

import com.pridatra.npc.besthairdresser.model.HairImage;

public interface ItemClickListener {

    void onItemClick(HairImage photo);
}
