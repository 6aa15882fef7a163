/*
 * Holds one notice entry as three strings: an id, a title and a type. Each has a plain getter and
 * setter, nothing is checked, and every field stays null until it is set.
 */
package com.albetia.fullhelp.model;

/**
 * 首页公告（广播）的一条
 */
public class GongGaoModel {
    private String news_id;
    private String news_title;
    private String news_type;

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

    public String getNews_type() {
        return news_type;
    }

    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }
}
