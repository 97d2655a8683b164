/*
 * A Serializable hairstyle image record with many path and name strings, which also serves as a
 * multi-type list entity whose item type comes from isAdView.
 */
package com.pridatra.npc.besthairdresser.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class HairImage implements Serializable, MultiItemEntity {

	public String id;
	public String name;
	public String imgNum;
	public String creatTime;
	public String coverImg;
	public String imgType;
	public String imgpath;
	public String imgTypeUrl;
	/**
	 * SelectableImageAdapter passes this string to Glide as the picture for each row.
	 */
	public String thoumlimage;
	/**
	 * A nested ImageList that holds the ImagePath entries for this record.
	 */
	public ImageList imgName;
	public String bigimage;
	public String empteyimage;
	public String type;
	public String typeInfo;
	public String resImg;
	public String listId;
	public String respath;
	public String shadepath;
	public String shadename;
	public boolean isAdView;
	public int index;

	// 1 marks an ad item, 0 a normal image item
	@Override
	public int getItemType() {
		return this.isAdView ? 1 : 0;
	}
}
