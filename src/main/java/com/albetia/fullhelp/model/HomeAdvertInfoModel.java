/*
 * Holds one jump target as six text fields: id, image path, type, link, key id and news type, all
 * starting empty.
 */
package com.albetia.fullhelp.model;

/**
 * 首页的id和跳转类型
 */
public class HomeAdvertInfoModel {
    /*home_advert_id 广告编号
      big_img        图片路径
      advert_type    广告类型
      link_url       链接
      key_id         咨询网页id即其它各广告链接id
      news_type      类型 */
    private String home_advert_id = "";
    private String big_img = "";
    private String advert_type = "";
    /**
     * link_url and key_id can both be filled at once; nothing here ties either to advert_type, so
     * choosing which one applies is left to the reader.
     */
    private String link_url = "";
    private String key_id = "";
    private String news_type = "";
    public String getHome_advert_id() {
        return home_advert_id;
    }
    public void setHome_advert_id(String home_advert_id) {
        this.home_advert_id = home_advert_id;
    }
    public String getBig_img() {
        return big_img;
    }
    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }
    /**
     * advert_type is text, so tests on it must use equals, since == on strings compares identity.
     */
    public String getAdvert_type() {
        return advert_type;
    }
    public void setAdvert_type(String advert_type) {
        this.advert_type = advert_type;
    }
    public String getLink_url() {
        return link_url;
    }
    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
    public String getKey_id() {
        return key_id;
    }
    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }
    public String getNews_type() {
        return news_type;
    }
    public void setNews_type(String news_type) {
        this.news_type = news_type;
    }

}
