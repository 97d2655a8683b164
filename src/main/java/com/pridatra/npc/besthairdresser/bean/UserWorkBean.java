/*
 * Pairs a J_return flag with a single UrlBackCodeBean payload, in the same shape as
 * UrlBackDataBean.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class UserWorkBean implements Serializable {

    public boolean J_return;

    public UrlBackCodeBean J_data;
}
