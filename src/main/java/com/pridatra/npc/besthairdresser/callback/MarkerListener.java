/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.pridatra.npc.besthairdresser.callback;

public interface MarkerListener {
}
