/*
 * Declares a one-method callback that delivers any Object to implementers.
 */
package com.pridatra.npc.besthairdresser.trp;

public interface ObjectCallBack {
	void callBack(Object object);
}
