/*
 * Describes one listed resource, video or image, with its paths, ids, cover images and a nested
 * image list. It plugs into a multi-item list adapter through getItemType.
 */
package com.pridatra.npc.besthairdresser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ResBean implements Serializable, MultiItemEntity {

    public String type;//视频类型

    public int index;//图片用
    public String listId;//id

    public String name;//name

    public String shadepath;//视频路径，或者是图片路径
    public String respath;//资源的路径
    public String shadename;
    public String imgpath;//图片路径
    public String resImg;
    public String imgTypeUrl;
    public String imgType;

    public String coverImg;
    public String thoumlimage;
    public String creatTime;

    public String imgNum;
    public String empteyimage;
    public String id;//当前资源的对应id
    public String bigimage;


    /**
     * imgName holds a ChildBean, which is a list of PiseBean image paths, not a name string.
     */
    public ChildBean imgName;

    //类型，用来多类型设置
    //是否是广告数据 0-正常数据 1-广告数据
    public boolean isAdView;
    public String typeInfo;

    @Override
    public int getItemType() {
        // Ad entries report view type 1 and all others 0, so the adapter can choose a separate
        // layout; for example, isAdView true gives 1.
        return isAdView ? 1 : 0;
    }
}
