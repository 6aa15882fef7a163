/*
 * Holds a user's id, head image, nick name, fees, points, level, certification and apply flags,
 * cash amount and count, login name and two message counts, each as a nullable string with a plain
 * getter and setter.
 */
package com.albetia.fullhelp.model;

/**
 * 用户首页model
 * 
 */
public class UserIndexModel {
	/**
	 * No field has an initializer, so each getter returns null until its setter has run; callers
	 * that show these values should guard against that.
	 */
	private String user_id;
	private String head_image;
	private String nick_name;
	private String user_fees;
	private String user_points;
	private String level_value;
	private String is_cert;
	/**
	 * Flags such as this one and is_cert are strings, not booleans, so a check must compare
	 * against whatever text the sender puts in them.
	 */
	private String is_open_apply_red;
	private String cash_amount;
	private String cash_red_num;
	private String login_name;
	/**
	 * The message counts are text too; a badge that hides at zero must parse them, and an absent
	 * count arrives as null rather than "0".
	 */
	private String system_msg_count;
	private String wallet_msg_count;

	public String getWallet_msg_count() {
		return wallet_msg_count;
	}

	public void setWallet_msg_count(String wallet_msg_count) {
		this.wallet_msg_count = wallet_msg_count;
	}

	public String getSystem_msg_count() {
		return system_msg_count;
	}

	public void setSystem_msg_count(String system_msg_count) {
		this.system_msg_count = system_msg_count;
	}

	public String getLogin_name() {
		return login_name;
	}

	public void setLogin_name(String login_name) {
		this.login_name = login_name;
	}

	public String getCash_red_num() {
		return cash_red_num;
	}

	public void setCash_red_num(String cash_red_num) {
		this.cash_red_num = cash_red_num;
	}

	public String getCash_amount() {
		return cash_amount;
	}

	public void setCash_amount(String cash_amount) {
		this.cash_amount = cash_amount;
	}

	public String getIs_open_apply_red() {
		return is_open_apply_red;
	}

	public void setIs_open_apply_red(String is_open_apply_red) {
		this.is_open_apply_red = is_open_apply_red;
	}

	public String getIs_cert() {
		return is_cert;
	}

	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}

	public String getLevel_value() {
		return level_value;
	}

	public void setLevel_value(String level_value) {
		this.level_value = level_value;
	}

	public String getUser_points() {
		return user_points;
	}

	public void setUser_points(String user_points) {
		this.user_points = user_points;
	}

	public String getUser_fees() {
		return user_fees;
	}

	public void setUser_fees(String user_fees) {
		this.user_fees = user_fees;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
