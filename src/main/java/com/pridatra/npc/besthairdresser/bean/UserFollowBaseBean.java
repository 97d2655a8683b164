/*
 * Pairs a J_return flag and message with a list of UserFollowBean entries.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.List;

public class UserFollowBaseBean implements Serializable {


    public boolean J_return;
    public List<UserFollowBean> J_data;
    public String msg;
}
