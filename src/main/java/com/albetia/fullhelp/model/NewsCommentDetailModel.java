/*
 * Extends NewsCommentModel with a list of replies that are themselves NewsCommentModel objects.
 * Together they describe a comment and the replies under it.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

/**
 * 评论详情：评论和它的回复列表
 */
public class NewsCommentDetailModel extends NewsCommentModel {
    /**
     * Starts as an empty list, so the getter is non-null unless null is passed to the setter,
     * which stores whatever reference it gets.
     */
    private ArrayList<NewsCommentModel> comment_reply_list = new ArrayList<NewsCommentModel>();

    public ArrayList<NewsCommentModel> getComment_reply_list() {
        return comment_reply_list;
    }

    public void setComment_reply_list(ArrayList<NewsCommentModel> comment_reply_list) {
        this.comment_reply_list = comment_reply_list;
    }
}
