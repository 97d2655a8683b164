package com.pridatra.npc.besthairdresser.callback;

import com.pridatra.npc.besthairdresser.model.HairImage;

import java.util.List;

/**
 * Reports the tapped position and delivers the loaded list of HairImage.
 */
public interface ItemsListener {

    void onCountChanged(int position);

    void onItemsLoaded(List<HairImage> photos);
}
