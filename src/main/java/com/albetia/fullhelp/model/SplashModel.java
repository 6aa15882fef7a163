/*
 * Splash advert data: the image to show, a link with its type, and the advert ID. All four are
 * strings kept exactly as set, with no checking or defaults. Every field stays null until its
 * setter runs.
 */
package com.albetia.fullhelp.model;

/**
 * 启动页广告
 */
public class SplashModel {
    private String link_url;
    private String link_type;
    private String red_advert_id;
    private String source_img;

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getRed_advert_id() {
        return red_advert_id;
    }

    public void setRed_advert_id(String red_advert_id) {
        this.red_advert_id = red_advert_id;
    }

    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }
}
