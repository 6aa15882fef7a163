/*
 * Holds eight text fields of one recommended entry: image path, level, is_cert value, sent amount
 * and number, merchant name, advert id and visit count.
 */
package com.albetia.fullhelp.model;

/**
 * 主页广告热点推荐页
 */
public class HotRecommendListModel {
    /**
     * Unlike the sibling models, these fields have no initial value, so each getter returns null
     * until its setter runs, and calling a String method on an unset field throws
     * NullPointerException.
     */
    private String big_img ;
    private String level_value ;
    private String is_cert ;
    /**
     * sendred_amount and sendred_number are separate text values; nothing computes one from the
     * other or checks that they are numeric.
     */
    private String sendred_amount ;
    private String sendred_number ;
    private String merchant_name ;
    private String red_advert_id ;
    private String visit_count ;

    /**
     * Getters and setters only pass references along; a setter given null brings the field back to
     * its unset state.
     */
    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getLevel_value() {
        return level_value;
    }

    public void setLevel_value(String level_value) {
        this.level_value = level_value;
    }

    public String getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public String getSendred_amount() {
        return sendred_amount;
    }

    public void setSendred_amount(String sendred_amount) {
        this.sendred_amount = sendred_amount;
    }

    public String getSendred_number() {
        return sendred_number;
    }

    public void setSendred_number(String sendred_number) {
        this.sendred_number = sendred_number;
    }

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

}
