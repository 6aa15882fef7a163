/*
 * Holds a region, an industry and an unread message count, all as strings, each with a bare getter
 * and setter. Every field is null until it is set, and nothing checks that the ids and names agree
 * with each other.
 */
package com.albetia.fullhelp.model;

/**
 * 首页当前地区和行业
 */
public class HangYeModel {
    private String region_id;
    private String region_name;
    private String industry_id;
    private String industry_name;
    /**
     * Kept as text, so showing a badge or comparing it with zero needs an Integer.parseInt, and
     * that throws on null or on non-numeric values.
     */
    private String no_read_msg_count;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getNo_read_msg_count() {
        return no_read_msg_count;
    }

    public void setNo_read_msg_count(String no_read_msg_count) {
        this.no_read_msg_count = no_read_msg_count;
    }
}
