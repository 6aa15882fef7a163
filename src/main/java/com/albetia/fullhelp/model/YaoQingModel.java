/*
 * Holds counts, an image, share fields, a rule address and two lists of red packets and users,
 * plus hongBaoModels, a list of YaoQingHongBaoModel pairs that is the only field carrying the
 * library's Ignore annotation.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.Ignore;

import java.util.ArrayList;

public class YaoQingModel {
	/**
	 * All string fields start as "" and all three lists start empty, so getters never return null
	 * until a setter passes null in.
	 */
	private String left_red_num = "";
	private String red_count = "";
	private String invite_count = "";
	private String big_img = "";
	private String share_title = "";
	private String share_content = "";
	private String share_url = "";
	private String share_img = "";

	public String getShare_img() {
		return share_img;
	}

	public void setShare_img(String share_img) {
		this.share_img = share_img;
	}

	/**
	 * These accessors sit above the field they expose; Java allows this, and the field's
	 * empty-list initializer still runs before the new object is returned.
	 */
	public ArrayList<YaoQingHongBaoModel> getHongBaoModels() {
		return hongBaoModels;
	}

	public void setHongBaoModels(
			ArrayList<YaoQingHongBaoModel> hongBaoModels) {
		this.hongBaoModels = hongBaoModels;
	}

	private String red_rule_url = "";
	private ArrayList<HongBaoLieBiaoModel> red_list = new ArrayList<HongBaoLieBiaoModel>();
	private ArrayList<LingHongBaoModel> red_user_list = new ArrayList<LingHongBaoModel>();

	/**
	 * Each entry here holds two LingHongBaoModel slots, while red_user_list holds LingHongBaoModel
	 * directly; nothing in this class moves values from one to the other, so any grouping is done
	 * by callers.
	 */
	@Ignore
	private ArrayList<YaoQingHongBaoModel> hongBaoModels = new ArrayList<YaoQingHongBaoModel>();

	public String getLeft_red_num() {
		return left_red_num;
	}

	public void setLeft_red_num(String left_red_num) {
		this.left_red_num = left_red_num;
	}

	public String getRed_count() {
		return red_count;
	}

	public void setRed_count(String red_count) {
		this.red_count = red_count;
	}

	public String getInvite_count() {
		return invite_count;
	}

	public void setInvite_count(String invite_count) {
		this.invite_count = invite_count;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	public String getShare_title() {
		return share_title;
	}

	public void setShare_title(String share_title) {
		this.share_title = share_title;
	}

	public String getShare_content() {
		return share_content;
	}

	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getRed_rule_url() {
		return red_rule_url;
	}

	public void setRed_rule_url(String red_rule_url) {
		this.red_rule_url = red_rule_url;
	}

	public ArrayList<HongBaoLieBiaoModel> getRed_list() {
		return red_list;
	}

	public void setRed_list(ArrayList<HongBaoLieBiaoModel> red_list) {
		this.red_list = red_list;
	}

	public ArrayList<LingHongBaoModel> getRed_user_list() {
		return red_user_list;
	}

	public void setRed_user_list(ArrayList<LingHongBaoModel> red_user_list) {
		this.red_user_list = red_user_list;
	}

}
