/*
 * A Serializable pairing of an image name string with an int image id.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class ImageItem implements Serializable {

	public String imgName;
	public int imgId;

}
