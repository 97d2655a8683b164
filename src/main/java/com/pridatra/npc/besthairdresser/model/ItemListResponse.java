/*
 * A Serializable response that pairs a J_return flag with a J_data list of ItemInfo.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;
import java.util.List;

public class ItemListResponse implements Serializable {

	public boolean J_return;
	public List<ItemInfo> J_data;
}
