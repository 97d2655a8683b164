/*
 * A Serializable general item record with id, text, time, image and range strings plus an int
 * mark.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class ItemInfo implements Serializable {

	public String id;
	public String content;
	public String type;
	public String Name;
	public String time;
	public String thumbimage;
	public String image;
	public String start;
	public String end;
	public String image_url;
	public String ipstr;
	public String ip;
	public String chat;
	/**
	 * TagListAdapter shows this string as the row label and hides the label when it is null or
	 * empty.
	 */
	public String flag;
	public int mark;
}
