/*
 * Declares a one-method callback that hands implementers an int id.
 */
package com.pridatra.npc.besthairdresser.orc;

public interface OnImgFilterListener {
   void onImgFilterListennr(int id);
}
