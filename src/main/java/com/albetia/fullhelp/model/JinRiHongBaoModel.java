/*
 * Holds nine text fields of one daily entry: two ids, title, image path, start and end distances,
 * total and sent numbers, and state, all starting empty.
 */
package com.albetia.fullhelp.model;

/**
 * 今日红包的model
 */
public class JinRiHongBaoModel {
    private String today_red_id = "";
    private String red_advert_id = "";
    private String today_red_title = "";
    private String big_img = "";
    /**
     * Both distances are plain text set by the caller; the object never updates them as time
     * passes.
     */
    private String distance_start_time = "";
    private String distance_end_time = "";
    /**
     * red_num and send_red_num are independent; no remaining count is stored, so a caller parses
     * both, e.g. 100 and 30 leave 70.
     */
    private String red_num = "";
    private String send_red_num = "";
    /**
     * state is free text with no fixed set of values checked here; compare it with equals.
     */
    private String state = "";

    public String getRed_num() {
        return red_num;
    }

    public void setRed_num(String red_num) {
        this.red_num = red_num;
    }

    public String getSend_red_num() {
        return send_red_num;
    }

    public void setSend_red_num(String send_red_num) {
        this.send_red_num = send_red_num;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRed_advert_id() {
        return red_advert_id;
    }

    public void setRed_advert_id(String red_advert_id) {
        this.red_advert_id = red_advert_id;
    }

    public String getToday_red_id() {
        return today_red_id;
    }

    public void setToday_red_id(String today_red_id) {
        this.today_red_id = today_red_id;
    }

    public String getToday_red_title() {
        return today_red_title;
    }

    public void setToday_red_title(String today_red_title) {
        this.today_red_title = today_red_title;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getDistance_start_time() {
        return distance_start_time;
    }

    public void setDistance_start_time(String distance_start_time) {
        this.distance_start_time = distance_start_time;
    }

    public String getDistance_end_time() {
        return distance_end_time;
    }

    public void setDistance_end_time(String distance_end_time) {
        this.distance_end_time = distance_end_time;
    }

}
