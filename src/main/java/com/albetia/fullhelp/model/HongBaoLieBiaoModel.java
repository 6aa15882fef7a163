/*
 * Holds seven text fields of one invite entry: its own id, thumbnail path, title, a red_advert_id,
 * an amount, an industry_id and is_take, all starting empty.
 */
package com.albetia.fullhelp.model;

/**
 * 主页邀请红包活动更多
 */
public class HongBaoLieBiaoModel {
    private String invite_advert_id = "";
    private String thumb_img = "";
    private String invite_advert_title = "";
    /**
     * red_advert_id and industry_id refer to other records by id only; this class holds no linked
     * objects, so resolving them falls to the caller.
     */
    private String red_advert_id = "";
    private String invite_red_amount = "";
    private String industry_id = "";
    /**
     * is_take is text rather than boolean, so tests on it compare strings with equals and must
     * allow for the empty default.
     */
    private String is_take = "";

    public String getInvite_advert_id() {
        return invite_advert_id;
    }

    public void setInvite_advert_id(String invite_advert_id) {
        this.invite_advert_id = invite_advert_id;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getInvite_advert_title() {
        return invite_advert_title;
    }

    public void setInvite_advert_title(String invite_advert_title) {
        this.invite_advert_title = invite_advert_title;
    }

    public String getRed_advert_id() {
        return red_advert_id;
    }

    public void setRed_advert_id(String red_advert_id) {
        this.red_advert_id = red_advert_id;
    }

    public String getInvite_red_amount() {
        return invite_red_amount;
    }

    public void setInvite_red_amount(String invite_red_amount) {
        this.invite_red_amount = invite_red_amount;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIs_take() {
        return is_take;
    }

    public void setIs_take(String is_take) {
        this.is_take = is_take;
    }
}
