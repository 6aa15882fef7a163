/*
 * Carries one advert entry as String properties with plain accessors. Unlike the other fields,
 * which stay null until set, the two tips fields start as empty strings. The class is not
 * Serializable, unlike MyAccountListModel.
 */
package com.albetia.fullhelp.model;

/**
 * 我的 广告信息
 */

public class MyAdvertListModel {
    private String red_advert_id;
    private String big_img;
    private String red_advert_type;
    /**
     * start_time and end_time are stored as raw strings; nothing here parses, compares or orders
     * them.
     */
    private String start_time;
    private String end_time;

    /**
     * Starting at "" means getTel_red_tips returns "" rather than null when nothing was set;
     * calling the setter with null still stores null.
     */
    private String tel_red_tips="";
    private String special_red_tips="";

    public String getTel_red_tips() {
        return tel_red_tips;
    }

    public void setTel_red_tips(String tel_red_tips) {
        this.tel_red_tips = tel_red_tips;
    }

    public String getSpecial_red_tips() {
        return special_red_tips;
    }

    public void setSpecial_red_tips(String special_red_tips) {
        this.special_red_tips = special_red_tips;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getRed_advert_type() {
        return red_advert_type;
    }

    public void setRed_advert_type(String red_advert_type) {
        this.red_advert_type = red_advert_type;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getRed_advert_id() {
        return red_advert_id;
    }

    public void setRed_advert_id(String red_advert_id) {
        this.red_advert_id = red_advert_id;
    }
}
