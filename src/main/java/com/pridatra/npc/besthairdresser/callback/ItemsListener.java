package com.pridatra.npc.besthairdresser.callback;

import com.pridatra.npc.besthairdresser.model.HairImage;

import java.util.List;

/**
 * Reports a changing item count and delivers the loaded list of HairImage.
 */
public interface ItemsListener {

    void onCountChanged(int count);

    void onItemsLoaded(List<HairImage> photos);
}
