/*
 * Carries a list of image URLs and the index of the image to show first, both settable. It is
 * Serializable, so it can be passed as one object.
 */
package com.drataren.mobile.autoworld.bean;

import java.io.Serializable;
import java.util.List;

/** 大图浏览 */
public class ImagePagerBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> imageList;
	/** 当前显示的图片 */
	private int index;

	public List<String> getImageList() {
		return imageList;
	}

	public void setImageList(List<String> imageList) {
		this.imageList = imageList;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * No range check is made; the index is stored as given.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

}
