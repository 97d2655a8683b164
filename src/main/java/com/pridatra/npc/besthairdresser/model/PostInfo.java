/*
 * A Serializable post payload made of ResourcePath entries, a title, a lable, an openId and a
 * type.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;
import java.util.List;

public class PostInfo implements Serializable {

	public List<ResourcePath> jsonContent;
	/**
	 * Unless a caller replaces it, type is the string "0".
	 */
	public String type = "0";
	public String title;
	public String lable;
	public String openId;
}
