/*
 * Carries one row of consultation history about a merchant as plain string fields with getters and
 * setters; nothing here parses, validates or converts the values.
 */
package com.albetia.fullhelp.model;

public class ZiXunJiLuModel {
    private String merchant_name;
    private String head_image;
    private String last_consult_time;
    /**
     * Counts are kept as strings, so a caller must parse them before doing arithmetic; an empty
     * string is the unset value.
     */
    private String consult_count;
    private String visit_count;
    private String merchant_user_id;

    /**
     * Every field starts as an empty string, so a fresh row can be displayed or concatenated
     * without null checks until a setter is passed null.
     */
    public ZiXunJiLuModel() {
        merchant_name = "";
        head_image = "";
        last_consult_time = "";
        consult_count = "";
        visit_count = "";
        merchant_user_id = "";
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getLast_consult_time() {
        return last_consult_time;
    }

    public void setLast_consult_time(String last_consult_time) {
        this.last_consult_time = last_consult_time;
    }

    public String getConsult_count() {
        return consult_count;
    }

    public void setConsult_count(String consult_count) {
        this.consult_count = consult_count;
    }

    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }
}
