package com.pridatra.npc.besthairdresser.callback;

/**
 * Delivers a chosen path together with a count for that path.
 */
public interface PathSelectedListener {

    void onPathSelected(String path, int count);
}
