/*
 * Holds a single image path string and nothing else.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;

public class Image implements Serializable {


    /**
     * 图片路径
     *
     */

    public String path;

}
