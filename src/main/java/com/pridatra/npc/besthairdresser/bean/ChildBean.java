/*
 * Wraps a list of PiseBean entries, each holding one image path.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.List;

public class ChildBean implements Serializable {

    public List<PiseBean> arr;
}
