/*
 * Holds one withdrawal account record: names, card, phone, openId, time, id and a withdrawtype
 * string.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class WithdrawBean implements Serializable {

    public String aliname;
    public String card;
    public String _time;
    public String id;
    public String phone;
    public String openId;
    public String name;
    public String withdrawtype;
}
