/*
 * A Serializable video post record with id, time, type and title strings, a LabelInfo, the
 * author's UserProfile, a path and a ResourceWrapper, follow and ad flags, fan and message counts,
 * and errmsg, share, good and bad strings.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class VideoInfo implements Serializable {

	public String videoid;
	public String _time;
	public String type;
	public String title;
	public LabelInfo lable;
	public UserProfile user;
	public String path;
	public ResourceWrapper resInfos;
	public boolean isFollow;
	public boolean isAdView;
	public int fanNum;
	public int msgNum;
	public String errmsg;
	public String share;
	public String good;
	public String bad;
}
