/*
 * Callback passing a path and an int tag; interface fields are implicitly public static final.
 */
package com.pridatra.npc.besthairdresser.trp;

public interface OnclickItemBackImagepathLinstener {

    public static int BEIJING_TAG=0;
    public static int QIANJING_TAG=1;

    void onClickItemBackImagepathLinstener(String path,int tag_id);
}
