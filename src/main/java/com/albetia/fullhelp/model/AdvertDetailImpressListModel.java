/*
 * Data holder for one merchant impression tag: its name, its id, how many people commented on it,
 * and a praise flag. All four fields are text and start null.
 */
package com.albetia.fullhelp.model;

/**
 * 商户印象列表实体类
 * 
 */
public class AdvertDetailImpressListModel {
	/**
	 * 商户印象名称
	 */
	private String impress_name;
	/**
	 * 商户印象id
	 */
	private String impress_id;
	/**
	 * 总共有多少人评论
	 */
	private String count_comment;
	/**
	 * 是否夸赞(1:是,0:否)
	 */
	private String  is_comment;
	
	/**
	 * The flag is text; its field note gives "1" for yes and "0" for no, so compare it as a
	 * string.
	 */
	public String getIs_comment() {
    	return is_comment;
    }
	public void setIs_comment(String is_comment) {
    	this.is_comment = is_comment;
    }
	public String getImpress_name() {
    	return impress_name;
    }
	public void setImpress_name(String impress_name) {
    	this.impress_name = impress_name;
    }
	public String getImpress_id() {
    	return impress_id;
    }
	public void setImpress_id(String impress_id) {
    	this.impress_id = impress_id;
    }
	/**
	 * The comment count is raw text; parse it before any arithmetic.
	 */
	public String getCount_comment() {
    	return count_comment;
    }
	public void setCount_comment(String count_comment) {
    	this.count_comment = count_comment;
    }
	
	
}
