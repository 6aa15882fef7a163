/*
 * Holds twelve text fields of one red advert entry: an id, a title, an image path, an amount, four
 * counts (praise, collect, visit, apply), a merchant name, a level, an is_cert value and a type.
 * All start empty and setters store values unchanged, so a partly filled instance still returns
 * non-null text.
 */
package com.albetia.fullhelp.model;

/**
 * 红包广告的实体类
 */
public class HongBaoGuangGaoModel {
    private String red_advert_id = "";
    private String red_advert_title = "";
    private String index_big_img = "";
    /**
     * The amount is text; this class neither parses nor validates it, so "12.50" and "abc" are
     * stored alike.
     */
    private String apply_red_amount = "";
    /**
     * The four counts are independent fields; nothing keeps them in any relation to one another or
     * checks that they are numeric.
     */
    private String count_praise = "";
    private String count_collect = "";
    private String visit_count = "";
    private String count_apply_red = "";
    private String merchant_name = "";
    private String level_value = "";
    /**
     * is_cert and level_value are raw text, so comparisons against them must use equals rather
     * than ==.
     */
    private String is_cert = "";
    /**
     * red_advert_type is free text; no set of allowed values is checked here.
     */
    private String red_advert_type = "";

    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }

    public String getRed_advert_id() {
        return red_advert_id;
    }

    public void setRed_advert_id(String red_advert_id) {
        this.red_advert_id = red_advert_id;
    }

    public String getRed_advert_title() {
        return red_advert_title;
    }

    public void setRed_advert_title(String red_advert_title) {
        this.red_advert_title = red_advert_title;
    }

    public String getIndex_big_img() {
        return index_big_img;
    }

    public void setIndex_big_img(String index_big_img) {
        this.index_big_img = index_big_img;
    }

    public String getApply_red_amount() {
        return apply_red_amount;
    }

    public void setApply_red_amount(String apply_red_amount) {
        this.apply_red_amount = apply_red_amount;
    }

    public String getCount_praise() {
        return count_praise;
    }

    public void setCount_praise(String count_praise) {
        this.count_praise = count_praise;
    }

    public String getCount_collect() {
        return count_collect;
    }

    public void setCount_collect(String count_collect) {
        this.count_collect = count_collect;
    }

    public String getCount_apply_red() {
        return count_apply_red;
    }

    public void setCount_apply_red(String count_apply_red) {
        this.count_apply_red = count_apply_red;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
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

    public String getRed_advert_type() {
        return red_advert_type;
    }

    public void setRed_advert_type(String red_advert_type) {
        this.red_advert_type = red_advert_type;
    }

}
