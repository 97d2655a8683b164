/*
 * A Serializable holder for a single image path string, listed inside ImageList.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class ImagePath implements Serializable {

	public String imgPath;
}
