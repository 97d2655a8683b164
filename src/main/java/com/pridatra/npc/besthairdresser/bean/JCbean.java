/*
 * Flat record of string fields, such as name, content, image urls, start and end, plus an integer
 * mark; JbaseBean carries a list of these.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class JCbean implements Serializable {
    public int mark;
    public String Name;
    public String ip;
    public String start;
    public String image;
    public String type;
    public String id;
    public String time;
    public String chat;
    public String ipstr;
    public String content;
    public String flag;
    public String image_url;
    public String end;
    public String thumbimage;
}
