/*
 * Holds a ResBean list and an isRequest flag; here J_data is a plain string.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.List;

public class UrlBaseBean implements Serializable {

    public List<ResBean> data;
    public boolean isRequest;//是否是请求下
    public boolean J_return;
    public String J_data;
}
