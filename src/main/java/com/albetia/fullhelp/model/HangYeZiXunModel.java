/*
 * Groups three lists of label, top and regular entries, each created empty at construction so
 * callers can iterate or add without a null check.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

/**
 * 行业咨询Model
 */
public class HangYeZiXunModel {
    private ArrayList<LabelClassListModel> news_class_list = new ArrayList<LabelClassListModel>();
    private ArrayList<HangYeTouBuModel> top_news_list=new ArrayList<HangYeTouBuModel>();
    private ArrayList<HangYeXinWenModel> news_list=new ArrayList<HangYeXinWenModel>();

    public ArrayList<LabelClassListModel> getNews_class_list() {
        return news_class_list;
    }

    /**
     * Setters keep the passed list itself, and getters hand out the live list, so adding through a
     * getter changes this model directly.
     */
    public void setNews_class_list(ArrayList<LabelClassListModel> news_class_list) {
        this.news_class_list = news_class_list;
    }

    public ArrayList<HangYeTouBuModel> getTop_news_list() {
        return top_news_list;
    }

    public void setTop_news_list(ArrayList<HangYeTouBuModel> top_news_list) {
        this.top_news_list = top_news_list;
    }

    public ArrayList<HangYeXinWenModel> getNews_list() {
        return news_list;
    }

    public void setNews_list(ArrayList<HangYeXinWenModel> news_list) {
        this.news_list = news_list;
    }
}
