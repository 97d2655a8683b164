/*
 * Describes one feed post: author, label, title, video id, and share, good and bad counts kept as
 * strings. It also holds the attached resource list, follow, fan and message data, and an ad-slot
 * flag.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class DymicBaseBean implements Serializable {
    public String path;
    public String type;
    public String _time;
    public String errmsg;
    public UserBean user;
    public LableBean lable;
    public String title;
    public String videoid;

    public String share;
    public String good;
    public String bad;
    public PublishChildArrayBean resInfos;

    public boolean isFollow;
    public int fanNum;
    public int msgNum;

    public boolean isAdView;
}
