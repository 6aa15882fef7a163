/*
 * Data holder for one row of a cash red-packet list: merchant name, total amount, packet count,
 * image, title, id, certification flag, level and visit count. Only visit_count has a default, the
 * empty string; the rest stay null until their setters run. All amounts and counts are kept as
 * text, and the class does no arithmetic or validation.
 */
package com.albetia.fullhelp.model;

/**
 * 现金红包列表模型
 * 
 */
public class CashRedPacketListModel {

	/** 商家名称 */
	private String merchant_name;
	/** 总金额 */
	private String total_amount;
	/** 红包个数 */
	private String reward_num;
	/** 红包图片 */
	private String big_img;
	/** 红包标题 */
	private String red_advert_title;
	/** 红包id */
	private String red_advert_id;
	/** 是否项目方认证：1是，-1否 */
	private String is_cert;
	/** 等级值（以分为单位） */
	private String level;
	/** 访问数 */
	private String visit_count = "";

	public String getVisit_count() {
		return visit_count;
	}

	public void setVisit_count(String visit_count) {
		this.visit_count = visit_count;
	}

	/**
	 * The level value is kept as raw text; its unit comes from the field note, and nothing here
	 * converts it.
	 */
	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	/**
	 * Uses "1" for certified and "-1" for not; compare it as a string.
	 */
	public String getIs_cert() {
		return is_cert;
	}

	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

	/**
	 * The total amount and reward_num are unparsed text and may be null.
	 */
	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public String getReward_num() {
		return reward_num;
	}

	public void setReward_num(String reward_num) {
		this.reward_num = reward_num;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getRed_advert_title() {
		return red_advert_title;
	}

	public void setRed_advert_title(String red_advert_title) {
		this.red_advert_title = red_advert_title;
	}

	public String getRed_advert_id() {
		return red_advert_id;
	}

	public void setRed_advert_id(String red_advert_id) {
		this.red_advert_id = red_advert_id;
	}

}
