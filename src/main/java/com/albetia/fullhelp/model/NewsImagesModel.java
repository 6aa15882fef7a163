/*
 * Describes one gallery image: five String fields that all start as "". It implements
 * HHSmallBigImageImp by mapping the default image to thumb_img and the big image to source_img. It
 * is also Serializable, which lets NewsInfoModel's list carry instances of it.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.io.Serializable;

/**
 * @说明：资讯详情中，图片实体类
 */

public class NewsImagesModel implements HHSmallBigImageImp,Serializable {
    /**
     * Starting every field at "" means each getter returns "" rather than null until a setter
     * stores null.
     */
    private String news_gallery_id = "";
    private String thumb_img = "";
    private String source_img = "";
    private String big_img = "";
    private String img_desc = "";


    public String getImg_desc() {
        return img_desc;
    }

    public void setImg_desc(String img_desc) {
        this.img_desc = img_desc;
    }

    public String getNews_gallery_id() {
        return news_gallery_id;
    }

    public void setNews_gallery_id(String news_gallery_id) {
        this.news_gallery_id = news_gallery_id;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    /**
     * 下面是方法的覆写
     */
    @Override
    public String getDefaultImage() {
        // An unset thumbnail yields "" here, because thumb_img starts empty.
        return thumb_img;
    }

    @Override
    public String getBigImage() {
        // The interface's big image comes from source_img; the big_img field is reachable only
        // through getBig_img.
        return source_img;
    }


}
