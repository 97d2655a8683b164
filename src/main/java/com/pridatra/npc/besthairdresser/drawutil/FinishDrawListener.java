package com.pridatra.npc.besthairdresser.drawutil;

/** Told when a picture has been drawn into a SelfDrawView. */
public interface FinishDrawListener {
    void onFinishDraw();
}
