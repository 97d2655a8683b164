/*
 * Holds a log tag constant and a private Intent with a fixed action string.
 */
package com.pridatra.npc.besthairdresser.trp;

import android.content.Intent;

public class MessageReceiver {
    public static final String LogTag = "aa";


    private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");

}
