package com.pridatra.npc.besthairdresser.callback;

/**
 * Delivers a chosen path together with a flag that tells which list it came from.
 */
public interface PathSelectedListener {

    void onPathSelected(String path, int flag);
}
