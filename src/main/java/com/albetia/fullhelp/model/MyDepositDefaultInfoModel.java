/*
 * Groups four String values with one nested MyAccountListModel. The nested account starts as null
 * and is only assigned through setAccount_info, so its fields can be read only after a non-null
 * account has been set.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

public class MyDepositDefaultInfoModel {
    private String login_name;
    private String rate;
    private String user_fees;
    /**
     * is_set_pay_pwd is a String flag, not a boolean, so tests on it compare text.
     */
    private String is_set_pay_pwd;
    @InstanceModel
    private MyAccountListModel account_info;

    public MyAccountListModel getAccount_info() {
        return account_info;
    }

    public void setAccount_info(MyAccountListModel account_info) {
        this.account_info = account_info;
    }

    public String getIs_set_pay_pwd() {
        return is_set_pay_pwd;
    }

    public void setIs_set_pay_pwd(String is_set_pay_pwd) {
        this.is_set_pay_pwd = is_set_pay_pwd;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getUser_fees() {
        return user_fees;
    }

    public void setUser_fees(String user_fees) {
        this.user_fees = user_fees;
    }
}
