package com.pridatra.npc.besthairdresser.trp;

import com.pridatra.npc.besthairdresser.bean.ResBean;

import java.util.List;

/**
 * 加载服务器数据回调接口
 */
public interface OnBjTypeLinsenter {
	/**
	 * 为加载 资源
	 * @param oresBeans
	 */
	void OnBjinitTypeLinsenter(List<ResBean> oresBeans);

	/**
	 * 点击进入资源
	 * @param position 点击的视频的位置
	 */
	void OnBjTypeOnclickLinsenter(int position);
}
