/*
 * A Serializable login context with an openId, an isSelf flag, an int type and a titleName.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class LoginInfo implements Serializable {

	public String openId;
	public boolean isSelf;
	public int type;
	public String titleName;

}
