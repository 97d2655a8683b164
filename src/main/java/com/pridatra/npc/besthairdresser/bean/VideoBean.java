/*
 * Describes one video entry, keeping title, time, path, id, status, label, type, error message,
 * file size and file time as strings. It also holds the owner user, a follow flag and an ad-slot
 * flag.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

/**
 * 视频封面
 */

public class VideoBean implements Serializable {


    public String title;
    public String _time;
    public String path;
    public String videoid;
    public String status;

    public String lable;
    public String type;

    public String errmsg;
    public String filesize;
    public String filetime;

    public String king;
    public String image;

    //自定义的参数
    public UserBean user;
    //用户自己的关注，是不是通过关注列表的数据
    public boolean isFollow;


    //是否是广告数据 0-正常数据 1-广告数据
    public boolean isAdView;

}
