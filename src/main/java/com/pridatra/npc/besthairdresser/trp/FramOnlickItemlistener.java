/*
 * Declares a one-method callback that passes a String path to implementers.
 */
package com.pridatra.npc.besthairdresser.trp;

public interface FramOnlickItemlistener {
  void onlickitemfileimage(String path);
}
