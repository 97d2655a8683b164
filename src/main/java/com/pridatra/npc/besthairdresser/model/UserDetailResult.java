/*
 * A Serializable user detail with a code and msg, the UserProfile and its OrderInfo, an ishow
 * flag, and follow, fan, good and bad counts.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class UserDetailResult implements Serializable {

	public int code;
	public UserProfile user;
	public OrderInfo order;
	public String msg;
	public boolean ishow;
	public int followNum;
	public int fansNum;
	public int good;
	public int bad;
}
