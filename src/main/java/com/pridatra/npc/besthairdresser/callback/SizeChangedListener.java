package com.pridatra.npc.besthairdresser.callback;

public interface SizeChangedListener {
    /**
     * Receives the tapped position and the flag of the strip it was tapped in.
     */
    void onSizeChanged(int position, int flag);
}
