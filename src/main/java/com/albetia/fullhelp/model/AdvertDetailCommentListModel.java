/*
 * Data holder for one merchant comment: the author's avatar and nickname, text, time, score,
 * author and merchant ids, comment id, and a list of attached images. Every field except the image
 * list is a String, and all fields, the list included, start null. The getters and setters only
 * store and return references, with no validation or copying.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

/**
 * 商户评论列表实体类
 * 
 */
public class AdvertDetailCommentListModel {


	/**评论人头像*/
	private String head_image;
	/**
	 * 用户名称
	 */
	private String nick_name;
	/**评论内容*/
	private String comment_content;
	/**评论时间*/
	private String add_time;
	/**评论星级*/
	private String comment_score;
	/**用户id，为空代表客服发的评论*/
	private String user_id;
	/**商家id,可为空*/
	private String merchant_user_id;
	/**评论id*/
	private String comment_id;
	/**评论图片列表*/
	private ArrayList<CommentGalleyListModel> gallery_list;

	/**
	 * Returns null unless setGallery_list has been called, so check before iterating.
	 */
	public ArrayList<CommentGalleyListModel> getGallery_list() {
    	return gallery_list;
    }
	/**
	 * Stores the given list itself, so later changes to that list show up here.
	 */
	public void setGallery_list(ArrayList<CommentGalleyListModel> gallery_list) {
    	this.gallery_list = gallery_list;
    }
	public String getNick_name()
    {
        return nick_name;
    }
	public void setNick_name(String nick_name)
    {
        this.nick_name = nick_name;
    }
	public String getHead_image() {
    	return head_image;
    }
	public void setHead_image(String head_image) {
    	this.head_image = head_image;
    }
	public String getComment_content() {
    	return comment_content;
    }
	public void setComment_content(String comment_content) {
    	this.comment_content = comment_content;
    }
	public String getAdd_time() {
    	return add_time;
    }
	public void setAdd_time(String add_time) {
    	this.add_time = add_time;
    }
	/**
	 * The score is held as text; parse it before any numeric use.
	 */
	public String getComment_score() {
    	return comment_score;
    }
	public void setComment_score(String comment_score) {
    	this.comment_score = comment_score;
    }
	public String getUser_id() {
    	return user_id;
    }
	public void setUser_id(String user_id) {
    	this.user_id = user_id;
    }
	public String getMerchant_user_id() {
    	return merchant_user_id;
    }
	public void setMerchant_user_id(String merchant_user_id) {
    	this.merchant_user_id = merchant_user_id;
    }
	/**
	 * The comment id is raw text and may be null until it is set.
	 */
	public String getComment_id() {
    	return comment_id;
    }
	public void setComment_id(String comment_id) {
    	this.comment_id = comment_id;
    }
	
}
