/*
 * Describes a post to publish: owner openId, title, label id, content type, and its resource
 * entries.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.io.Serializable;
import java.util.List;

public class PublishBean implements Serializable {

    public String openId;
    public String title;
    public String lable;//对应的是lableId
    /**
     * The default "0" is the image-text type; set "1" for video.
     */
    public String type = "0";
//    0-图文 ,1-视频
    public List<PublishChildBean> jsonContent;
}
