/*
 * Wraps a list of PublishChildBean entries; DymicBaseBean holds one as resInfos.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.List;

public class PublishChildArrayBean implements Serializable {

    public List<PublishChildBean> arrlist;
}
