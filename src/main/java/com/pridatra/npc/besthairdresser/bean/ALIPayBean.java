/*
 * Models a payment reply: an int code and message, a payBean string, and a nested WxpayBean of
 * signed prepay fields.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class ALIPayBean implements Serializable {
    public int code;
    public String msg;
    public String payBean;
    public WxpayBean wxpayBean;

    /**
     * WxpayBean is a non-static inner class, so each instance must be built from an enclosing
     * ALIPayBean.
     */
    public class WxpayBean implements Serializable{
        public String noncestr;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }

}
