/*
 * A Serializable group that holds a list of DrawImage entries along with a filename, two path
 * strings and an isCheck flag.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;
import java.util.List;

public class DrawImageGroup implements Serializable {

	public String filename;
	public String imagepath;
	public String path;
	public List<DrawImage> drawImageBeenlist;
	public boolean isCheck;
}
