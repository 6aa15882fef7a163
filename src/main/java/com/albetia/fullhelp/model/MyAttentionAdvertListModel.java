/*
 * Holds one followed-advert entry: six String values plus two boolean flags, isShow and isChoose.
 * The flags are marked with the library's @Ignore annotation and start as false. The getters and
 * setters only read and write fields, so no call order is required.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.Ignore;

/**
 * 我的关注典型信息
 */

public class MyAttentionAdvertListModel {
    private String thumb_img;
    /**
     * Both counts are strings, so any arithmetic or comparison on them needs parsing first, and
     * parsing fails on null or non-numeric text.
     */
    private String collect_count;
    private String praise_count;
    private String merchant_name;
    private String collect_id;
    private String red_advert_id;

    /**
     * isShow starts false; with its accessors it forms a JavaBeans boolean property named "show"
     * (isShow/setShow).
     */
    @Ignore
    private boolean isShow;
    /**
     * isChoose likewise starts false and is read through isChoose and written through setChoose.
     */
    @Ignore
    private boolean isChoose;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getRed_advert_id() {
        return red_advert_id;
    }

    public void setRed_advert_id(String red_advert_id) {
        this.red_advert_id = red_advert_id;
    }
}
