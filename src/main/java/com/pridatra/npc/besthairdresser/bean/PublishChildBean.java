/*
 * Pairs an image path with a resource path for one published item.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class PublishChildBean implements Serializable {

    public String imgPath;
    public String resPath;
}
