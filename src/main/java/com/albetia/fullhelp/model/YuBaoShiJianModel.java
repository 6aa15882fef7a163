/*
 * Holds one bookable time slot as two strings, an id and a display time; both start empty, so the
 * getters return empty strings rather than null until a setter changes them.
 */
package com.albetia.fullhelp.model;

/**
 * 预约时间的实体类
 */
public class YuBaoShiJianModel {

    private String activity_time_id;
    private String activity_time;

    public YuBaoShiJianModel() {
        activity_time_id = "";
        activity_time = "";
    }

    public String getActivity_time_id() {
        return activity_time_id;
    }

    public void setActivity_time_id(String activity_time_id) {
        this.activity_time_id = activity_time_id;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }
}
