/*
 * Flash-sale group: a start countdown string plus the list of XianShiModel items it covers.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

/**
 * 限时抢购：start_time为距开始的秒数，"0"为已开始
 */
public class XianShiQiangGouModel {
    private String start_time;
    /**
     * The list starts empty rather than null, so getRed_advert_list returns non-null unless
     * setRed_advert_list is given null.
     */
    private ArrayList<XianShiModel> red_advert_list = new ArrayList<XianShiModel>();

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public ArrayList<XianShiModel> getRed_advert_list() {
        return red_advert_list;
    }

    public void setRed_advert_list(ArrayList<XianShiModel> red_advert_list) {
        this.red_advert_list = red_advert_list;
    }
}
