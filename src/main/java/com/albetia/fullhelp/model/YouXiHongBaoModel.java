/*
 * Holds one game's id, name, address and thumbnail with a game red packet id, browse time,
 * merchant name, red advert id, big image and receive flag, all as strings.
 */
package com.albetia.fullhelp.model;

import java.io.Serializable;

/**
 * Implements Serializable, and since every field is a String the whole object can be written by
 * Java serialization without extra work.
 */
public class YouXiHongBaoModel implements Serializable {
	/**
	 * Each field starts as "" so getters return empty text, not null, until a setter passes null.
	 */
	private String game_id = "";
	private String game_name = "";
	private String game_url = "";
	private String thumb_img = "";
	private String game_red_id = "";
	private String browse_time = "";
	private String merchant_name = "";
	private String red_advert_id = "";
	private String big_img = "";
	/**
	 * is_receive is a string flag; callers must compare its text rather than test a boolean.
	 */
	private String is_receive = "";

	
	public String getIs_receive() {
		return is_receive;
	}

	public void setIs_receive(String is_receive) {
		this.is_receive = is_receive;
	}

	public String getRed_advert_id() {
		return red_advert_id;
	}

	public void setRed_advert_id(String red_advert_id) {
		this.red_advert_id = red_advert_id;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getGame_id() {
		return game_id;
	}

	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}

	public String getGame_name() {
		return game_name;
	}

	public void setGame_name(String game_name) {
		this.game_name = game_name;
	}

	public String getGame_url() {
		return game_url;
	}

	public void setGame_url(String game_url) {
		this.game_url = game_url;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getGame_red_id() {
		return game_red_id;
	}

	public void setGame_red_id(String game_red_id) {
		this.game_red_id = game_red_id;
	}

	public String getBrowse_time() {
		return browse_time;
	}

	public void setBrowse_time(String browse_time) {
		this.browse_time = browse_time;
	}

	public String getMerchant_name() {
		return merchant_name;
	}

	public void setMerchant_name(String merchant_name) {
		this.merchant_name = merchant_name;
	}

}
