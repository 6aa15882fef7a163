/*
 * Data holder for one feedback image with big, thumbnail and source URLs. It is adapted to
 * HHSmallBigImageImp, which reports the thumbnail as the default image and the source image as the
 * large one.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

/**
 * 意见反馈模型
 * 
 */
public class FeedBackModel implements HHSmallBigImageImp {

	/** 意见反馈大图 */
	private String big_image;
	/** 意见反馈缩略图 */
	private String thumb_image;
	/** 意见反馈源图 */
	private String source_image;

	public String getBig_image() {
		return big_image;
	}

	public void setBig_image(String big_image) {
		this.big_image = big_image;
	}

	public String getThumb_image() {
		return thumb_image;
	}

	public void setThumb_image(String thumb_image) {
		this.thumb_image = thumb_image;
	}

	public String getSource_image() {
		return source_image;
	}

	public void setSource_image(String source_image) {
		this.source_image = source_image;
	}

	@Override
	public String getDefaultImage() {
		return thumb_image;
	}

	/**
	 * Returns source_image, not big_image.
	 */
	@Override
	public String getBigImage() {
		return source_image;
	}

	public FeedBackModel() {
		super();
	}

	/**
	 * Constructor that sets only the thumbnail; getBigImage returns null until setSource_image is
	 * called.
	 */
	public FeedBackModel(String thumb_image) {
		super();
		this.thumb_image = thumb_image;
	}

}
