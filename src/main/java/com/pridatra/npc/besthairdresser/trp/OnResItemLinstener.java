/*
 * Declares a one-method callback that passes one ResBean to implementers.
 */
package com.pridatra.npc.besthairdresser.trp;

import com.pridatra.npc.besthairdresser.bean.ResBean;

/**
 * 点击服务器资源加载到surfaceView上面监听
 */
public interface OnResItemLinstener {
	void onResItemLinstener(ResBean oresBean);
}
