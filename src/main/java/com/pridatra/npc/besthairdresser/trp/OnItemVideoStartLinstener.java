/*
 * Declares one callback method for implementers that takes no arguments and returns nothing.
 */
package com.pridatra.npc.besthairdresser.trp;

/**
 * 点击播放停止其余播放的
 */
public interface OnItemVideoStartLinstener {
	void stopOtherVideo();
}
