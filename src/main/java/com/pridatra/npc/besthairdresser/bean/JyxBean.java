/*
 * Holds a text, an integer color and an untyped tag, with serialVersionUID fixed at 1.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class JyxBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public JyxBean() {

    }

    public String Txt;
    public int color;

    public Object tag;
}
