/*
 * A Serializable response with a J_return flag, a J_data string, a list of HairImage records and
 * an isRequest flag.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;
import java.util.List;

public class ImageListResponse implements Serializable {

	public String J_data;
	public boolean J_return;
	public List<HairImage> data;
	public boolean isRequest;
}
