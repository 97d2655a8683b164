/*
 * Callback the HTML-parsing tasks use to deliver their ResBean lists.
 */
package com.pridatra.npc.besthairdresser.trp;

public interface OnBackBjLinstener {
    void BackOBj(Object obj);
}
