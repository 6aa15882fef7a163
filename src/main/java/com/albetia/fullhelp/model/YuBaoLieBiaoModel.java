/*
 * Holds one predicted red packet row: id, activity time, packet count, total amount and supplier
 * name, each a string starting as "".
 */
package com.albetia.fullhelp.model;

public class YuBaoLieBiaoModel {
	private String predict_red_id = "";
	private String activity_time = "";
	/**
	 * Count and total are text; a caller working out an average per packet, say total "100" over
	 * count "20" giving 5, must parse both and guard against empty or zero.
	 */
	private String red_num = "";
	private String total_red_amount = "";
	private String supplier_name = "";

	public String getPredict_red_id() {
		return predict_red_id;
	}

	public void setPredict_red_id(String predict_red_id) {
		this.predict_red_id = predict_red_id;
	}

	public String getActivity_time() {
		return activity_time;
	}

	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}

	public String getRed_num() {
		return red_num;
	}

	public void setRed_num(String red_num) {
		this.red_num = red_num;
	}

	public String getTotal_red_amount() {
		return total_red_amount;
	}

	public void setTotal_red_amount(String total_red_amount) {
		this.total_red_amount = total_red_amount;
	}

	public String getSupplier_name() {
		return supplier_name;
	}

	public void setSupplier_name(String supplier_name) {
		this.supplier_name = supplier_name;
	}

}
