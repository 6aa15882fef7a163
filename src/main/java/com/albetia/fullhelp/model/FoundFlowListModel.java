/*
 * Data holder for one account ledger entry: id, title, description, time, change amount, balance
 * after the change, and an income flag. All fields start null and are stored as text without
 * parsing.
 */
package com.albetia.fullhelp.model;

/**
 * 资金流列表
 * 
 */
public class FoundFlowListModel {

	/**流水记录id**/
	private String log_id;
	/**标题**/
	private String log_title;
	/**描述**/
	private String log_desc;
	/**时间**/
	private String add_time;
	/**账号变动金额**/
	private String account_change_fees;
	/**账号变动后余额**/
	private String account_balance;
	/**(1:收入,0:支出)**/
	private String is_income;
	
	/**
	 * A text flag: "1" marks income and "0" spending; nothing here checks that it agrees with
	 * account_change_fees.
	 */
	public String getIs_income() {
		return is_income;
	}
	public void setIs_income(String is_income) {
		this.is_income = is_income;
	}
	/**
	 * The balance after this entry's change; the class does not recompute it from the change
	 * amount.
	 */
	public String getAccount_balance() {
		return account_balance;
	}
	public void setAccount_balance(String account_balance) {
		this.account_balance = account_balance;
	}
	public String getAccount_change_fees() {
		return account_change_fees;
	}
	public void setAccount_change_fees(String account_change_fees) {
		this.account_change_fees = account_change_fees;
	}
	/**
	 * The entry time as raw text; sorting by time requires parsing it first.
	 */
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	public String getLog_desc() {
		return log_desc;
	}
	public void setLog_desc(String log_desc) {
		this.log_desc = log_desc;
	}
	public String getLog_title() {
		return log_title;
	}
	public void setLog_title(String log_title) {
		this.log_title = log_title;
	}
	public String getLog_id() {
		return log_id;
	}
	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}


}
