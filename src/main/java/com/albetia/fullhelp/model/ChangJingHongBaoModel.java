/*
 * Data holder for one standing password red packet: its id, title, image, start and end times,
 * total and remaining counts, industry id and linked red-packet id. Every field starts as an empty
 * string, so no getter returns null on a freshly built object. Values are stored exactly as given,
 * with no parsing and no check that the remaining count stays within the total.
 */
package com.albetia.fullhelp.model;

/**
 * 常驻口令实体类
 * 
 */
public class ChangJingHongBaoModel {
	/**
	 * 口令id
	 */
	private String password_red_id  = "";
	/**
	 * 标题
	 */
	private String password_red_title  = "";
	/**
	 * 图片
	 */
	private String big_img  = "";
	/**
	 * 开始时间
	 */
    private String distance_start_time  = "";
    /**
     * 结束时间
     */
    private String distance_end_time  = "";
    /**
     * 口令总量
     */
    private String red_num  = "";
	/**
	 * 剩余数量
	 */
    private String send_red_num  = "";
    /**
     * 行业id
     */
    private String industry_id  = "";
    /**
     * 红包id
     */
    private String red_advert_id  = "";
	
	public String getPassword_red_id() {
    	return password_red_id;
    }
	public void setPassword_red_id(String password_red_id) {
    	this.password_red_id = password_red_id;
    }
	public String getPassword_red_title() {
    	return password_red_title;
    }
	public void setPassword_red_title(String password_red_title) {
    	this.password_red_title = password_red_title;
    }
	public String getBig_img() {
    	return big_img;
    }
	public void setBig_img(String big_img) {
    	this.big_img = big_img;
    }
	/**
	 * The start time as raw text; comparing it with the end time requires parsing both first.
	 */
	public String getDistance_start_time() {
    	return distance_start_time;
    }
	public void setDistance_start_time(String distance_start_time) {
    	this.distance_start_time = distance_start_time;
    }
	public String getDistance_end_time() {
    	return distance_end_time;
    }
	public void setDistance_end_time(String distance_end_time) {
    	this.distance_end_time = distance_end_time;
    }
	/**
	 * The total count as text; with send_red_num as the remaining count, a total of "100" with
	 * "30" left means 70 are taken once both are parsed.
	 */
	public String getRed_num() {
    	return red_num;
    }
	public void setRed_num(String red_num) {
    	this.red_num = red_num;
    }
	public String getSend_red_num() {
    	return send_red_num;
    }
	public void setSend_red_num(String send_red_num) {
    	this.send_red_num = send_red_num;
    }
	public String getIndustry_id() {
    	return industry_id;
    }
	public void setIndustry_id(String industry_id) {
    	this.industry_id = industry_id;
    }
	/**
	 * Links this password packet to a red-packet advert by id.
	 */
	public String getRed_advert_id() {
    	return red_advert_id;
    }
	public void setRed_advert_id(String red_advert_id) {
    	this.red_advert_id = red_advert_id;
    }
	
	

}
