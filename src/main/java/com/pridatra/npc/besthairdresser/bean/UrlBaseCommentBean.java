/*
 * Pairs a J_return flag and message with a list of CommentBean entries.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UrlBaseCommentBean implements Serializable {

    public boolean J_return;
    public String msg;
    public ArrayList<CommentBean> J_data;
}
