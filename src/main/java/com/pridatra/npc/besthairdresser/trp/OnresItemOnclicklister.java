/*
 * Declares a one-method callback that passes a String path to implementers.
 */
package com.pridatra.npc.besthairdresser.trp;

/**
 * 点击服务器资源回传到制作页面
 */
public interface OnresItemOnclicklister {
	void onresitemonclicklistenler(String path);
}
