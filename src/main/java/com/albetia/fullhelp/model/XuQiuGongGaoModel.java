/*
 * Holds a thumbnail and two lists, one of XuQiuHongBaoModel and one of IndustryListModel entries.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

public class XuQiuGongGaoModel {
	private String thumb_img ="";
	/**
	 * Both lists start empty, not null, so callers can iterate them at once; getters return the
	 * stored list itself, so adding to it changes this model, and setters keep the passed
	 * reference, which may be null.
	 */
	private ArrayList<XuQiuHongBaoModel> demandnotice_list = new ArrayList<XuQiuHongBaoModel>();
	private ArrayList<IndustryListModel> industry_list = new ArrayList<IndustryListModel>();

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public ArrayList<IndustryListModel> getIndustry_list() {
		return industry_list;
	}

	public void setIndustry_list(ArrayList<IndustryListModel> industry_list) {
		this.industry_list = industry_list;
	}

	public ArrayList<XuQiuHongBaoModel> getDemandnotice_list() {
		return demandnotice_list;
	}

	public void setDemandnotice_list(
			ArrayList<XuQiuHongBaoModel> demandnotice_list) {
		this.demandnotice_list = demandnotice_list;
	}

}
