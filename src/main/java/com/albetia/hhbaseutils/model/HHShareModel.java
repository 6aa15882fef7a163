/*
 * Carries the content of one share to ShareUtils. Title, description and link go to every
 * platform. imageUrl is read only by the QQ share, and thumpBitmap only by the WeChat share, which
 * scales it into a thumbnail. Every field starts null, and the setters store values as given.
 */
package com.albetia.hhbaseutils.model;

import android.graphics.Bitmap;

/**
 * 分享的内容
 */

public class HHShareModel {
    private String title;
    private String description;
    private String linkUrl;
    /**
     * 网络缩略图
     */
    private String imageUrl;
    /**
     * 本地缩略图
     */
    private Bitmap thumpBitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Bitmap getThumpBitmap() {
        return thumpBitmap;
    }

    public void setThumpBitmap(Bitmap thumpBitmap) {
        this.thumpBitmap = thumpBitmap;
    }
}
