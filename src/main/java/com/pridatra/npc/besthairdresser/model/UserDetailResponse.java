/*
 * A Serializable response that pairs a J_return flag with a UserDetailResult in J_data.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class UserDetailResponse implements Serializable {

	public boolean J_return;
	public UserDetailResult J_data;
}
