/*
 * Holds one published-notice entry as five String properties with plain accessors, all null until
 * set.
 */
package com.albetia.fullhelp.model;

public class MyPublishListModel {

    private String thumb_img;
    private String demand_notice_name;
    /**
     * add_time is stored as raw text and never parsed here.
     */
    private String add_time;
    /**
     * collect_count is a string, so numeric use needs a parse that breaks on null or non-numeric
     * text.
     */
    private String collect_count;
    private String demand_notice_id;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getDemand_notice_name() {
        return demand_notice_name;
    }

    public void setDemand_notice_name(String demand_notice_name) {
        this.demand_notice_name = demand_notice_name;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getDemand_notice_id() {
        return demand_notice_id;
    }

    public void setDemand_notice_id(String demand_notice_id) {
        this.demand_notice_id = demand_notice_id;
    }
}
