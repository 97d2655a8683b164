package com.pridatra.npc.besthairdresser.orc;

/** Told which entry of the filter strip was tapped. */
public interface FilterChangeListener {
    void applyFilter(int index);
}
