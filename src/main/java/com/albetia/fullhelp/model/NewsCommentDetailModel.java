package com.albetia.fullhelp.model;

import java.util.ArrayList;

/**
 * 评论详情：评论和它的回复列表
 */
public class NewsCommentDetailModel {
    private String comment_id;
    private String user_id;
    private String nick_name;
    private String user_image;
    private String content;
    private String add_time;
    private String comment_count;
    private ArrayList<NewsCommentModel> comment_reply_list = new ArrayList<NewsCommentModel>();

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getUser_image() {
        return user_image;
    }

    public void setUser_image(String user_image) {
        this.user_image = user_image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public ArrayList<NewsCommentModel> getComment_reply_list() {
        return comment_reply_list;
    }

    public void setComment_reply_list(ArrayList<NewsCommentModel> comment_reply_list) {
        this.comment_reply_list = comment_reply_list;
    }
}
