package com.pridatra.npc.besthairdresser.callback;

public interface SizeChangedListener {
    /**
     * Receives the new width and height whenever the observed size changes.
     */
    void onSizeChanged(int width, int height);
}
