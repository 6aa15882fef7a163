/*
 * Holds one record as seven String properties. The values set up front differ: red_advert_id and
 * merchant_user_id start as "", while the other five start as null. Because of that, only those
 * two getters return a non-null value before any set call.
 */
package com.albetia.fullhelp.model;

public class MyRedPacketListModel {
    private String add_time;
    private String red_record_id;
    /**
     * red_type_str is passed through as given; this class holds no logic that turns a type into
     * text.
     */
    private String red_type_str;
    /**
     * red_amount is a string, so any sum or comparison needs parsing first.
     */
    private String red_amount;
    private String merchant_name;
    /**
     * The "" start value makes getRed_advert_id return "" rather than null when nothing was set; a
     * null passed to the setter is still stored as null.
     */
    private String red_advert_id="";
    private String merchant_user_id="";

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getRed_advert_id() {
        return red_advert_id;
    }

    public void setRed_advert_id(String red_advert_id) {
        this.red_advert_id = red_advert_id;
    }

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public String getRed_record_id() {
        return red_record_id;
    }

    public void setRed_record_id(String red_record_id) {
        this.red_record_id = red_record_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRed_type_str() {
        return red_type_str;
    }

    public void setRed_type_str(String red_type_str) {
        this.red_type_str = red_type_str;
    }

    public String getRed_amount() {
        return red_amount;
    }

    public void setRed_amount(String red_amount) {
        this.red_amount = red_amount;
    }
}
