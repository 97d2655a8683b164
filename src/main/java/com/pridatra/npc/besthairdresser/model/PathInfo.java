/*
 * A Serializable holder for a single path string.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class PathInfo implements Serializable {

	public String path;
}
