package com.albetia.fullhelp.model;

import java.util.ArrayList;

/**
 * 邀请列表：分享信息和邀请的用户
 */
public class YaoQingLieBiaoModel {
    private String share_title;
    private String share_content;
    private String share_url;
    private String share_img;
    private ArrayList<YaoQingListModel> user_list = new ArrayList<YaoQingListModel>();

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

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public ArrayList<YaoQingListModel> getUser_list() {
        return user_list;
    }

    public void setUser_list(ArrayList<YaoQingListModel> user_list) {
        this.user_list = user_list;
    }
}
