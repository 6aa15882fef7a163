/*
 * Holds a red advert's id, title, image, merchant name, certification flag, level and visit count
 * as strings, each starting empty.
 */
package com.albetia.fullhelp.model;

public class XianShiModel {
	private String red_advert_id = "";
	private String red_advert_title = "";
	private String big_img = "";
	private String merchant_name = "";
	private String is_cert="";
/**
 * These visit_count accessors come before the field they use; Java resolves fields regardless of
 * where they are declared, so their position is only a matter of layout.
 */
public String getVisit_count() {
		return visit_count;
	}

	public void setVisit_count(String visit_count) {
		this.visit_count = visit_count;
	}

	/**
	 * Like the other fields, level starts as "" so its getter does not return null before a setter
	 * runs.
	 */
	private String level="";
	private String visit_count="";

	public String getRed_advert_id() {
		return red_advert_id;
	}

	public void setRed_advert_id(String red_advert_id) {
		this.red_advert_id = red_advert_id;
	}

	public String getRed_advert_title() {
		return red_advert_title;
	}

	public void setRed_advert_title(String red_advert_title) {
		this.red_advert_title = red_advert_title;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	public String getIs_cert() {
		return is_cert;
	}

	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
