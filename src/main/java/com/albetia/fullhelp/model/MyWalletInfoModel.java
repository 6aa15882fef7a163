/*
 * Holds wallet-related values as six String properties: a user id, a balance-like user_fees and
 * four is_ flags. All start as null and are read and written only through plain accessors.
 */
package com.albetia.fullhelp.model;

public class MyWalletInfoModel {
    /**
     * Each is_ field is text rather than a boolean, so tests must compare strings and must allow
     * for null.
     */
    private String is_send_red;
    private String user_id;
    /**
     * user_fees is a string; any arithmetic needs a parse step first.
     */
    private String user_fees;
    private String is_payment_pwd;
    private String is_apply_red;
    private String is_receive_red;

    public String getIs_receive_red() {
        return is_receive_red;
    }

    public void setIs_receive_red(String is_receive_red) {
        this.is_receive_red = is_receive_red;
    }

    public String getIs_apply_red() {
        return is_apply_red;
    }

    public void setIs_apply_red(String is_apply_red) {
        this.is_apply_red = is_apply_red;
    }

    public String getIs_send_red() {
        return is_send_red;
    }

    public void setIs_send_red(String is_send_red) {
        this.is_send_red = is_send_red;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_fees() {
        return user_fees;
    }

    public void setUser_fees(String user_fees) {
        this.user_fees = user_fees;
    }

    public String getIs_payment_pwd() {
        return is_payment_pwd;
    }

    public void setIs_payment_pwd(String is_payment_pwd) {
        this.is_payment_pwd = is_payment_pwd;
    }
}
