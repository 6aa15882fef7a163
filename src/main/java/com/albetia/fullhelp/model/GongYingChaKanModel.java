/*
 * Holds a merchant's contact and location details as nine string fields, each with a bare getter
 * and setter. Nothing is derived, and every field is null until it is set. Because everything is
 * text, numeric use needs parsing first.
 */
package com.albetia.fullhelp.model;

/**
 * 供应咨询页的商家信息
 */
public class GongYingChaKanModel {
    /**
     * merchant_user_id and login_name are separate values; no code here links or checks one
     * against the other.
     */
    private String merchant_user_id;
    private String merchant_name;
    private String real_name;
    private String login_name;
    private String merchant_tel;
    private String address_detail;
    private String business_scope;
    /**
     * The coordinates are strings. A caller that needs numbers must run them through
     * Double.parseDouble, which throws NumberFormatException on malformed text and
     * NullPointerException on a null value, so both cases need handling.
     */
    private String latitude;
    private String longitude;

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getMerchant_tel() {
        return merchant_tel;
    }

    public void setMerchant_tel(String merchant_tel) {
        this.merchant_tel = merchant_tel;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getBusiness_scope() {
        return business_scope;
    }

    public void setBusiness_scope(String business_scope) {
        this.business_scope = business_scope;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
