package com.pridatra.npc.besthairdresser.multi_image_selector.bean;

import java.util.ArrayList;
import java.util.List;

/** A folder of images: its name, path, cover and images. */
public class Folder {

    public String name;
    public String path;
    public Image cover;
    public List<Image> images = new ArrayList<>();
}
