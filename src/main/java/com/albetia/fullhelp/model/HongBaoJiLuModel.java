/*
 * Holds eight text fields of one add record: id, time, type text, title, number, current and old
 * amount, and weekday, each starting empty.
 */
package com.albetia.fullhelp.model;

/**
 * 添加红包记录
 */
public class HongBaoJiLuModel {
    private String red_add_record_id = "";
    private String add_time = "";
    private String red_type_str = "";
    private String red_title = "";
    private String red_num = "";
    private String red_amount = "";
    /**
     * old_red_amount sits beside red_amount with no stored difference; a caller wanting the change
     * parses both, e.g. old 10 and new 15 give 5.
     */
    private String old_red_amount = "";
    /**
     * week_day is kept apart from add_time and never derived from it, so setting add_time alone
     * leaves week_day as it was.
     */
    private String week_day = "";

    public String getRed_add_record_id() {
        return red_add_record_id;
    }

    public void setRed_add_record_id(String red_add_record_id) {
        this.red_add_record_id = red_add_record_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRed_type_str() {
        return red_type_str;
    }

    public void setRed_type_str(String red_type_str) {
        this.red_type_str = red_type_str;
    }

    public String getRed_title() {
        return red_title;
    }

    public void setRed_title(String red_title) {
        this.red_title = red_title;
    }

    public String getRed_num() {
        return red_num;
    }

    public void setRed_num(String red_num) {
        this.red_num = red_num;
    }

    public String getRed_amount() {
        return red_amount;
    }

    public void setRed_amount(String red_amount) {
        this.red_amount = red_amount;
    }

    public String getOld_red_amount() {
        return old_red_amount;
    }

    public void setOld_red_amount(String old_red_amount) {
        this.old_red_amount = old_red_amount;
    }

    public String getWeek_day() {
        return week_day;
    }

    public void setWeek_day(String week_day) {
        this.week_day = week_day;
    }


}
