/*
 * Holds one image path with an integer raw id and a time string.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

/**
 * 表示视频的所带声音特征图片
 */
public class DrawImageBean implements Serializable {
    public int mRawid;
    public String imagepath;
    public String datatime;
}
