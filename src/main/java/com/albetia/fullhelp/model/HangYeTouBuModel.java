/*
 * Carries three text fields, an id, an image path and a type, each starting empty so getters
 * return non-null text until a setter is handed null.
 */
package com.albetia.fullhelp.model;

/**
 * 行业咨询的头部数据model
 */
public class HangYeTouBuModel {
    private String news_id = "";
    private String big_img = "";
    private String news_type = "";

    public String getNews_id() {
        return news_id;
    }
    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
    public String getBig_img() {
        return big_img;
    }
    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }
    public String getNews_type() {
        return news_type;
    }
    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

}
