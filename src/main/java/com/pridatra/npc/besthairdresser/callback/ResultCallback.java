/*
 * Callback contract that delivers one untyped result; receivers cast it to the expected type.
 */
package com.pridatra.npc.besthairdresser.callback;

public interface ResultCallback {

    void onResult(Object response);
}
