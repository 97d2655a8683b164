/*
 * Holds a label id and its name.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class LableBean implements Serializable {
    public String lableid;
    public String lablename;
}
