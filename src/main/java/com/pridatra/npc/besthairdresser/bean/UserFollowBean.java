/*
 * Holds one follow record: its id, time, the user, and an isFollow flag.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class UserFollowBean implements Serializable {

    public String id;
    public String _time;
    public UserBean user;


    //用户自己的关注，是不是通过关注列表的数据
    public boolean isFollow;
}
