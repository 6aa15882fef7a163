/*
 * Carries one TiXianJiLu record as eight strings, among them an amount, an account, a type, a
 * time, a state with its text and a weekday.
 */
package com.albetia.fullhelp.model;

public class TiXianJiLuModel {
	/**
	 * Every field starts as the empty string rather than null, so a getter returns "" until a
	 * setter runs; passing null to a setter brings null back.
	 */
	private String withdrawals_id = "";
	/**
	 * The amount stays text, so any arithmetic on it needs parsing by the caller.
	 */
	private String withdrawals_amount = "";
	private String withdrawals_account = "";
	private String type = "";
	private String add_time = "";
	private String deal_state = "";
	private String deal_str = "";
	private String week_day = "";

	public String getWithdrawals_id() {
		return withdrawals_id;
	}

	public void setWithdrawals_id(String withdrawals_id) {
		this.withdrawals_id = withdrawals_id;
	}

	public String getWithdrawals_amount() {
		return withdrawals_amount;
	}

	public void setWithdrawals_amount(String withdrawals_amount) {
		this.withdrawals_amount = withdrawals_amount;
	}

	public String getWithdrawals_account() {
		return withdrawals_account;
	}

	public void setWithdrawals_account(String withdrawals_account) {
		this.withdrawals_account = withdrawals_account;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getDeal_state() {
		return deal_state;
	}

	public void setDeal_state(String deal_state) {
		this.deal_state = deal_state;
	}

	public String getDeal_str() {
		return deal_str;
	}

	public void setDeal_str(String deal_str) {
		this.deal_str = deal_str;
	}

	public String getWeek_day() {
		return week_day;
	}

	public void setWeek_day(String week_day) {
		this.week_day = week_day;
	}

}
