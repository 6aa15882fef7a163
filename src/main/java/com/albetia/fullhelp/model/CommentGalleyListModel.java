/*
 * Data holder for one image attached to a comment, with its id and its thumbnail, big and source
 * URLs. It is adapted to HHSmallBigImageImp, which reports the thumbnail as the default image and
 * the source image, not big_img, as the large one.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

/**
 * 评论图片列表
 * 
 */
public class CommentGalleyListModel implements HHSmallBigImageImp{
	/**
	 * 评论图片id
	 */
	private String comment_gallery_id;
	/**
	 * 缩略图
	 */
	private String thumb_img;
	/**
	 * 大图
	 */
	private String big_img;
	/**
	 * 原图
	 */
	private String source_img;
	
	
	public String getSource_img() {
		return source_img;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getComment_gallery_id() {
		return comment_gallery_id;
	}

	public void setComment_gallery_id(String comment_gallery_id) {
		this.comment_gallery_id = comment_gallery_id;
	}

	/**
	 * Creates an entry with every field null.
	 */
	public CommentGalleyListModel() {
		super();
	}

	/**
	 * Creates an entry with only a thumbnail; getBigImage returns null until setSource_img is
	 * called.
	 */
	public CommentGalleyListModel(String thumb_image) {
		super();
		this.thumb_img = thumb_image;
	}

	@Override
    public String getDefaultImage() {
	    return thumb_img;
    }

	/**
	 * Returns source_img, so a value set only through setBig_img does not reach this method.
	 */
	@Override
    public String getBigImage() {
	    return source_img;
    }

	
}
