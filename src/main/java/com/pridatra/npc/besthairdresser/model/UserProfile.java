/*
 * A Serializable user profile shared by comments, follows, videos and user details, holding the
 * openId, image, nickname, king, sex, monye, follow and fan counts, and isFollow.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class UserProfile implements Serializable {

	public String openId;
	public String image;
	public String nickname;
	public String king;
	public int follow;
	public int fans;
	public String monye;
	public String sex;
	public boolean isFollow;
}
