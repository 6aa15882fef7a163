/*
 * Data holder for one image in an advert gallery, with its type, jump link, load image, big image
 * and entry id. It implements HHSmallBigImageImp by exposing the load image as the default image
 * and big_img as the large image. All fields start null.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

/**
 * 红包图片列表实体类
 * 
 */
public class AdvertDetailGalleryListModel implements HHSmallBigImageImp {


	/**图片类型(1:常规大图,2:首页滚动大图)*/
	private String gallery_type;
	/**链接跳转地址*/
	private String link_url;
	//加载图
	private String source_img;
	/**
	 * 大图url
	 */
	private String big_img;
	/**
	 * 条目id
	 */
	private String red_advert_gallery_id;
	
	/**
	 * The type code is text; its field note describes only 1 and 2.
	 */
	public String getGallery_type() {
    	return gallery_type;
    }
	public void setGallery_type(String gallery_type) {
    	this.gallery_type = gallery_type;
    }
	public String getLink_url() {
    	return link_url;
    }
	public void setLink_url(String link_url) {
    	this.link_url = link_url;
    }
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
	public String getRed_advert_gallery_id() {
		return red_advert_gallery_id;
	}
	public void setRed_advert_gallery_id(String red_advert_gallery_id) {
		this.red_advert_gallery_id = red_advert_gallery_id;
	}
	/**
	 * Returns source_img, because this model has no thumbnail field.
	 */
	@Override
    public String getDefaultImage() {
	    return source_img;
    }
	/**
	 * Returns big_img, whereas CommentGalleyListModel and FeedBackModel return their source image
	 * here.
	 */
	@Override
    public String getBigImage() {
	    return big_img;
    }
}
