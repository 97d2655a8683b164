/*
 * Describes one comment: its author, text, time, location, and the id of the video it belongs to.
 * It also carries a reply count, pay and review status fields, and an isSelected flag.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

/**
 * 评论bean
 */
public class CommentBean implements Serializable {
    public UserBean user;
    public String id;//评论唯一id
    public String ip;
    public String ipstr;//评论所在地址
    public String topic_id;//视频的唯一id
    public String content;//评论内容
    public String _time;//评论时间
    public String monye;

    public int replynum;//回复数
    public String toppic_title;
    public int paystatus;
    public String tablename;
    /**
     * type is a string code, so compare it with "0" or "1" rather than as a number.
     */
    public String type;//视频类型 0-普通视频 1-图片视频
    public String contentType;
    public int reviewStatus;
    public String reviewMsg;

    public boolean isSelected;
}
