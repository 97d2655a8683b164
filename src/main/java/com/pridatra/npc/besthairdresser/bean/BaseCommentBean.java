/*
 * Pairs a J_return flag with a list of CommentBean entries.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaseCommentBean implements Serializable {

    public boolean J_return;
    public ArrayList<CommentBean> J_data;
}
