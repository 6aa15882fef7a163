/*
 * One entry of a demand or notice feed. It holds its own ID, name, type, content, times and
 * counts; the poster's ID, avatar, merchant name, certification, level and user type; an optional
 * link and video image; share texts; and a gallery list. All scalar values are strings as
 * received, so counts must be parsed before any arithmetic.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

/**
 * 需求、公告列表的一条
 */
public class XuQiuHongBaoModel {
    private String demand_notice_id;
    private String demand_notice_name;
    private String demand_notice_type;
    private String demand_notice_content;
    private String add_time;
    /**
     * visit_time is separate from add_time and is stored as given text, with no format enforced.
     */
    private String visit_time;
    /**
     * comment_count and praise_count are strings. To bump a count, parse with
     * TurnsUtils.getInt(count, 0), add one and set the string back: "12" becomes "13", and a null
     * count becomes "1".
     */
    private String comment_count;
    private String praise_count;
    /**
     * is_praise is a string flag paired with praise_count. Nothing here keeps the two in step, so
     * whoever toggles one must update the other.
     */
    private String is_praise;
    /**
     * demand_class is independent of demand_notice_type, and neither is checked against a fixed
     * set of values.
     */
    private String demand_class;
    private String user_id;
    private String head_image;
    private String merchant_name;
    /**
     * is_cert, level_value and user_type describe the poster, not the entry. They are plain
     * strings with no range checks.
     */
    private String is_cert;
    private String level_value;
    private String user_type;
    /**
     * link_url and link_title stay null until set, so an entry without a link returns null for
     * both.
     */
    private String link_url;
    private String link_title;
    private String video_img;
    /**
     * These share fields belong to the entry. YaoQingFenXiangModel is a separate class that holds
     * the same three names plus share_img.
     */
    private String share_title;
    private String share_content;
    private String share_url;
    /**
     * The list starts empty, so an entry without pictures returns an empty list rather than null,
     * unless setNotice_gallery_list is given null.
     */
    private ArrayList<NoticeGalleryListModel> notice_gallery_list = new ArrayList<NoticeGalleryListModel>();

    public String getDemand_notice_id() {
        return demand_notice_id;
    }

    public void setDemand_notice_id(String demand_notice_id) {
        this.demand_notice_id = demand_notice_id;
    }

    public String getDemand_notice_name() {
        return demand_notice_name;
    }

    public void setDemand_notice_name(String demand_notice_name) {
        this.demand_notice_name = demand_notice_name;
    }

    public String getDemand_notice_type() {
        return demand_notice_type;
    }

    public void setDemand_notice_type(String demand_notice_type) {
        this.demand_notice_type = demand_notice_type;
    }

    public String getDemand_notice_content() {
        return demand_notice_content;
    }

    public void setDemand_notice_content(String demand_notice_content) {
        this.demand_notice_content = demand_notice_content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getVisit_time() {
        return visit_time;
    }

    public void setVisit_time(String visit_time) {
        this.visit_time = visit_time;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public String getDemand_class() {
        return demand_class;
    }

    public void setDemand_class(String demand_class) {
        this.demand_class = demand_class;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public String getLevel_value() {
        return level_value;
    }

    public void setLevel_value(String level_value) {
        this.level_value = level_value;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_title() {
        return link_title;
    }

    public void setLink_title(String link_title) {
        this.link_title = link_title;
    }

    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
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

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public ArrayList<NoticeGalleryListModel> getNotice_gallery_list() {
        return notice_gallery_list;
    }

    public void setNotice_gallery_list(ArrayList<NoticeGalleryListModel> notice_gallery_list) {
        // The passed list itself is stored, not a copy, so later changes the caller makes to it
        // show through the getter.
        this.notice_gallery_list = notice_gallery_list;
    }
}
