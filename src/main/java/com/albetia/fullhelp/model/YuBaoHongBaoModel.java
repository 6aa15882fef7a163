/*
 * Holds two lists, activity time entries and predicted red packet entries, each starting empty so
 * it can be iterated without a null check; setters replace the whole list with the reference
 * given.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

public class YuBaoHongBaoModel {

	private ArrayList<YuBaoShiJianModel> activity_time_list = new ArrayList<YuBaoShiJianModel>();
	private ArrayList<YuBaoLieBiaoModel> predict_red_list = new ArrayList<YuBaoLieBiaoModel>();

	public ArrayList<YuBaoShiJianModel> getActivity_time_list() {
		return activity_time_list;
	}

	public void setActivity_time_list(
			ArrayList<YuBaoShiJianModel> activity_time_list) {
		this.activity_time_list = activity_time_list;
	}

	public ArrayList<YuBaoLieBiaoModel> getPredict_red_list() {
		return predict_red_list;
	}

	public void setPredict_red_list(ArrayList<YuBaoLieBiaoModel> predict_red_list) {
		this.predict_red_list = predict_red_list;
	}

}
