/*
 * A Serializable pair of an image path and a resource path for one resource entry.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class ResourcePath implements Serializable {

	public String imgPath;
	public String resPath;
}
