/*
 * A Serializable holder that pairs an int color with Txt text and an untyped tag.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class ColorTextItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public int color;
	public String Txt;
	public Object tag;
}
