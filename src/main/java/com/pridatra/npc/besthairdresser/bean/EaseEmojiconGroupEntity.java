/*
 * Groups emoji strings under a name through plain getters and setters. The no-argument constructor
 * leaves both fields null until the setters run.
 */
package com.pridatra.npc.besthairdresser.bean;

import java.util.List;

public class EaseEmojiconGroupEntity {
    private String name;
    private List<String> emojiconList;

    public EaseEmojiconGroupEntity() {
    }

    /**
     * The list reference is kept as given, so later changes to the caller's list show through
     * getEmojiconList.
     */
    public EaseEmojiconGroupEntity(String name, List<String> emojiconList) {
        this.name = name;
        this.emojiconList = emojiconList;
    }

    public List<String> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<String> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
