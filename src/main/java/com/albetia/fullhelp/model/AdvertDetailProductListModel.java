/*
 * Data holder for one advert label, made of a name and an id. AdvertDetailModel keeps these in its
 * label list.
 */
package com.albetia.fullhelp.model;

/**
 * 商品详情列表实体类
 * 
 */
public class AdvertDetailProductListModel {

	/**
	 * 标签名称
	 */
	private String  red_advert_label_name;
	/**
	 * 标签id
	 */
	private String red_advert_label_id;
	
	/**
	 * Both fields start null until their setters run.
	 */
	public String getRed_advert_label_name() {
    	return red_advert_label_name;
    }
	public void setRed_advert_label_name(String red_advert_label_name) {
    	this.red_advert_label_name = red_advert_label_name;
    }
	public String getRed_advert_label_id() {
	    return red_advert_label_id;
    }
	public void setRed_advert_label_id(String red_advert_label_id) {
	    this.red_advert_label_id = red_advert_label_id;
    }
	
	
}
