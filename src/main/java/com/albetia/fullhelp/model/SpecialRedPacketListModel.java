/*
 * Holds one entry of a special red packet listing as plain strings: an image, title and id, the
 * merchant's name, certification flag, level and head image, a state, two packet counts, a start
 * and end time and a visit count. Every field starts as null and is only read or replaced through
 * its getter and setter, with no parsing or checks.
 */
package com.albetia.fullhelp.model;

public class SpecialRedPacketListModel {
	private String big_img;// 专场图片
	private String red_advert_title;// 名称
	private String red_advert_id;// 专场id
	private String merchant_name;// 商家名称
	private String is_cert;// 认证
	private String level;// v数
	private String head_image;// 头像
	private String state;// 状态
	/**
	 * Both counts are kept as text, so a caller that compares them or works out how many are left
	 * must parse them itself and handle null or non-numeric values.
	 */
	private String special_red_num;// 专场红包数量
	private String special_send_red_num;// 已领取红包数量
	/**
	 * Times are strings in whatever format the sender used; nothing here converts them or checks
	 * that start comes before end.
	 */
	private String end_time;//结束时间
	private String start_time;//开始时间
	private String visit_count;

	public String getVisit_count() {
		return visit_count;
	}

	public void setVisit_count(String visit_count) {
		this.visit_count = visit_count;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSpecial_red_num() {
		return special_red_num;
	}

	public void setSpecial_red_num(String special_red_num) {
		this.special_red_num = special_red_num;
	}

	public String getSpecial_send_red_num() {
		return special_send_red_num;
	}

	public void setSpecial_send_red_num(String special_send_red_num) {
		this.special_send_red_num = special_send_red_num;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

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
