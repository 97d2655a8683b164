package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

/**
 * The fields are public and start as 0, false and null until set.
 */
public class AnchorHomeBean implements Serializable {

    /**
     * isSelf为false的时候
     * openId 用户id
     * titleName 用户名
     */

    public int type;//跳转的类型
    public boolean isSelf;//数据的来源
    public String openId;

    public String titleName;

}
