/*
 * A Serializable wrapper for an arrlist of ResourcePath entries, held by VideoInfo.resInfos.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;
import java.util.List;

public class ResourceWrapper implements Serializable {

	public List<ResourcePath> arrlist;
}
