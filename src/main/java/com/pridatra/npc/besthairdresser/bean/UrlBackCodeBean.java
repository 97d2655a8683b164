/*
 * Carries a server reply code and message, along with good, bad, fan and follow counts, a show
 * flag, an order and a user.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

/**
 * 服务器返回码
 */
public class UrlBackCodeBean implements Serializable {

    public int code;
    public String msg;
    public int bad;
    public int good;
    public boolean ishow;


    public int fansNum;
    public int followNum;

    public OrderBean order;
    public UserBean user;
}
