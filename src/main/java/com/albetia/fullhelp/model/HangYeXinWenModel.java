/*
 * Holds seven text fields of one list entry: id, title, thumbnail path, publish time, type and two
 * counts, all starting empty and stored by the setters unchanged.
 */
package com.albetia.fullhelp.model;

/**
 * 行业咨询信息list
 */
public class HangYeXinWenModel {
    private String news_id = "";
    private String news_title = "";
    private String thumb_img = "";
    /**
     * Publish time is plain text; no date format is parsed or enforced here.
     */
    private String publish_time = "";
    private String news_type = "";
    /**
     * Both counts are text rather than numbers, so a caller that sorts or adds them must parse
     * them and deal with the empty default first.
     */
    private String visit_count = "";
    private String collect_count = "";

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

}
