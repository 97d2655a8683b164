/*
 * Pairs a J_return flag with a list of DymicBaseBean feed posts.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UrlDymicBaseBean implements Serializable {

    public boolean J_return;
    public ArrayList<DymicBaseBean> J_data;
}
