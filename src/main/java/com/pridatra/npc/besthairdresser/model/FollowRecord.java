/*
 * A Serializable follow entry that links an id and a time to a UserProfile and an isFollow flag.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class FollowRecord implements Serializable {

	public String id;
	public String _time;
	public UserProfile user;
	public boolean isFollow;

}
