/*
 * Holds one followed-news entry: eight String values plus the same two boolean flags, isShow and
 * isChoose, as MyAttentionAdvertListModel. The flags are marked @Ignore and start as false, and
 * the String fields start as null. Every method only reads or writes one field.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.Ignore;

/**
 * 我的关注资讯信息
 */

public class MyAttentionNewsListModel {
    /**
     * visit_count and collect_count are strings, so totals or sorting by count need a parse step
     * that breaks on null or non-numeric text.
     */
    private String visit_count;
    private String collect_id;
    private String collect_count;
    private String thumb_img;
    private String news_title;
    private String news_id;
    /**
     * publish_time is kept as raw text; nothing here parses it.
     */
    private String publish_time;
    /**
     * news_type is text, and this class places no limit on its values.
     */
    private String news_type;

    /**
     * isShow starts false and is exposed as the boolean property "show" through isShow and
     * setShow.
     */
    @Ignore
    private boolean isShow;
    /**
     * isChoose starts false and is set only through setChoose.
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

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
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

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
}
