/*
 * Holds the detail of one news item. That covers content, type, link, collect flag, share text and
 * a gallery of NewsImagesModel. The gallery starts as an empty ArrayList, so getNews_gallery_list
 * returns a usable list until setNews_gallery_list replaces it. That replacement can also be null.
 * The String fields start as null.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

public class NewsInfoModel {
    private String news_id;//资讯ID
    private String news_content;//资讯详情信息text，html
    private String publish_time;//发布时间
    /**
     * news_type is kept as text; code that branches on it compares strings such as "1" and "2".
     */
    private String news_type;//1普通article资讯文章，2链接资讯文章
    private String link_url;//news_type = 2 时，此链接有效
    /**
     * is_collect is text too, so tests compare it against "1" or "0" rather than reading a
     * boolean.
     */
    private String is_collect;//1已关注，0为未关注
    /**
     * big_img has no start value, so it is null until set.
     */
    private String big_img;
    private String share_url;//资讯地址url，wap网址
    private String share_title;//资讯标题
    private String share_content;//资讯内容
    /**
     * The getter returns this same list instance, so items the caller adds or removes change the
     * model's gallery directly.
     */
    private ArrayList<NewsImagesModel> news_gallery_list=new ArrayList<>();

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public ArrayList<NewsImagesModel> getNews_gallery_list() {
        return news_gallery_list;
    }

    public void setNews_gallery_list(ArrayList<NewsImagesModel> news_gallery_list) {
        // The list passed in is stored as the reference given, and a null argument leaves the
        // getter returning null.
        this.news_gallery_list = news_gallery_list;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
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

    public String getNews_content() {
        return news_content;
    }

    public void setNews_content(String news_content) {
        this.news_content = news_content;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }
}
