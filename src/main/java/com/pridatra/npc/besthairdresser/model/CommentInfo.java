/*
 * A Serializable comment record holding its id, content, topic, time and ip strings, pay and
 * review status, reply count, the author's UserProfile and an isSelected flag.
 */
package com.pridatra.npc.besthairdresser.model;

import java.io.Serializable;

public class CommentInfo implements Serializable {

	public String id;
	public String monye;
	public String toppic_title;
	public String ipstr;
	public String _time;
	public String content;
	public String ip;
	public String topic_id;
	public int paystatus;
	public String type;
	public String contentType;
	public UserProfile user;
	public int reviewStatus;
	public String reviewMsg;
	public int replynum;
	public boolean isSelected;
	public String tablename;
}
