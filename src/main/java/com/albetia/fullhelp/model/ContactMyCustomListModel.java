/*
 * Carries one customer-service contact as six string fields, each with a bare getter and setter.
 * Nothing is validated or combined, and any field left unset stays null, so display code has to
 * handle null itself.
 */
package com.albetia.fullhelp.model;

/**
 * 联系客服列表的一条
 */
public class ContactMyCustomListModel {
    /**
     * Phone, address and the three account fields are independent strings, and any of them may be
     * null when the others are set.
     */
    private String custom_name;
    private String custom_tel;
    private String custom_address;
    private String custom_qq;
    private String custom_webo;
    private String custom_wechat;

    public String getCustom_name() {
        return custom_name;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public String getCustom_tel() {
        return custom_tel;
    }

    public void setCustom_tel(String custom_tel) {
        this.custom_tel = custom_tel;
    }

    public String getCustom_address() {
        return custom_address;
    }

    public void setCustom_address(String custom_address) {
        this.custom_address = custom_address;
    }

    public String getCustom_qq() {
        return custom_qq;
    }

    public void setCustom_qq(String custom_qq) {
        this.custom_qq = custom_qq;
    }

    public String getCustom_webo() {
        return custom_webo;
    }

    public void setCustom_webo(String custom_webo) {
        this.custom_webo = custom_webo;
    }

    public String getCustom_wechat() {
        return custom_wechat;
    }

    public void setCustom_wechat(String custom_wechat) {
        this.custom_wechat = custom_wechat;
    }
}
