/*
 * A Serializable label with a lableid and a lablename, held by VideoInfo.lable.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class LabelInfo implements Serializable {

	public String lableid;
	public String lablename;
}
