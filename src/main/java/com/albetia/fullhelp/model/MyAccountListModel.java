/*
 * Holds one account record as seven String properties, each with a plain getter and setter and
 * each null until set. It implements Serializable, so a whole instance can go wherever Java
 * serialization is used. MyDepositDefaultInfoModel nests one of these as its account_info.
 */
package com.albetia.fullhelp.model;

import java.io.Serializable;

/**
 * 我的 充值和提现账户信息
 */

public class MyAccountListModel implements Serializable{
    private String bank_name;
    /**
     * is_default is text, not a boolean, so code that tests it must compare string values; no
     * accepted values are fixed here.
     */
    private String is_default;
    private String user_account_id;
    private String card_master;
    /**
     * account_type is also kept as a String, and nothing in this class checks or limits what it
     * holds.
     */
    private String account_type;
    private String user_account;
    private String user_id;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public String getUser_account_id() {
        return user_account_id;
    }

    public void setUser_account_id(String user_account_id) {
        this.user_account_id = user_account_id;
    }

    public String getCard_master() {
        return card_master;
    }

    public void setCard_master(String card_master) {
        this.card_master = card_master;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
