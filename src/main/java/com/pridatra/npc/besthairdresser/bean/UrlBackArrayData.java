/*
 * Pairs a J_return flag with a list of VideoBean entries.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.List;

public class UrlBackArrayData implements Serializable {
    public boolean J_return;
    public List<VideoBean> J_data;
}
