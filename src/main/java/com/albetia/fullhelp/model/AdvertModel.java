/*
 * Data holder for one advert banner: its jump link, jump key, jump type, title, id and large
 * image. Every field starts as an empty string, so the getters return an empty string rather than
 * null unless null is set.
 */
package com.albetia.fullhelp.model;

/**
 * 广告对象
 * 
 */
public class AdvertModel {
	/** 跳转链接 */
	private String link_url = "";
	/** 跳转键值 */
	private String key_id = "";
	/** 点击跳转类型(1：跳转项目详情，2：跳转积分兑换页面，3:外部URL跳转) */
	private String advert_type = "";
	/** 广告标题 */
	private String advert_title = "";
	/** 广告id */
	private String advert_id = "";
	/** 广告大图 */
	private String big_img="";

	public String getLink_url() {
		return link_url;
	}

	public void setLink_url(String link_url) {
		this.link_url = link_url;
	}

	public String getKey_id() {
		return key_id;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	/**
	 * Held as text; per its field note, 1, 2 and 3 select the kind of jump target, and other
	 * values are not described.
	 */
	public String getAdvert_type() {
		return advert_type;
	}

	public void setAdvert_type(String advert_type) {
		this.advert_type = advert_type;
	}

	public String getAdvert_title() {
		return advert_title;
	}

	public void setAdvert_title(String advert_title) {
		this.advert_title = advert_title;
	}

	public String getAdvert_id() {
		return advert_id;
	}

	public void setAdvert_id(String advert_id) {
		this.advert_id = advert_id;
	}

	public String getBig_img() {
    	return big_img;
    }

	public void setBig_img(String big_img) {
    	this.big_img = big_img;
    }
	
}
