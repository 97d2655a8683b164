/*
 * Pairs a J_return flag with a single UrlBackCodeBean payload.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

/**
 * 返回的json给客户端
 */
public class UrlBackDataBean implements Serializable {


    public boolean J_return;
    public UrlBackCodeBean J_data;
}
