/*
 * A Serializable drawn-image entry with a time string, an image path and an mRawid int.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class DrawImage implements Serializable {

	public String datatime;
	public String imagepath;
	public int mRawid;

}
