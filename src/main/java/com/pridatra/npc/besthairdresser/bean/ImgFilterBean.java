/*
 * Pairs a filter image name with an integer image id.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

/**
 * 滤镜图片
 */
public class ImgFilterBean implements Serializable {

    public String imgName;
    public int imgId;
}
