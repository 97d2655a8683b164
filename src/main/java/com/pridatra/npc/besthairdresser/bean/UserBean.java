/*
 * Describes a user: openId, nickname, image, sex, follow and fan counts, a monye string, and an
 * isFollow flag marking whether this user is followed.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class UserBean implements Serializable {

    public String openId;

    public String nickname;//昵称

    public String image;
    public String king;
    public String sex;
    public int follow;//关注
    public int fans;//粉丝数

    //用户自定义数据，当前的用户是否被关注
    public boolean isFollow;
    public String monye;
}
