/*
 * A Serializable wrapper around a list of ImagePath entries, used as HairImage.imgName.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;
import java.util.List;

public class ImageList implements Serializable {

	public List<ImagePath> arr;
}
