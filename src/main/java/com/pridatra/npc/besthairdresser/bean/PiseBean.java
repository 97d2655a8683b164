/*
 * Holds one image path; ChildBean keeps a list of these.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class PiseBean implements Serializable {

    public String imgPath;
}
