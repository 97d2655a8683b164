/*
 * Describes a local file: its path, name, preview image, list of sound images, and a selection
 * flag.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.List;

public class FileBean implements Serializable {

    public String path;
    public String filename;
    public String imagepath;

    public List<DrawImageBean> drawImageBeenlist;

    //用来标识是否选中的标志
    public boolean isCheck;
}
