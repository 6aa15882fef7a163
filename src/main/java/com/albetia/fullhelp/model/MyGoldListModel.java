/*
 * Holds one gold record as five strings: the change, a type label, the time, a memo and the
 * resulting balance.
 */
package com.albetia.fullhelp.model;

/**
 * 金币明细的一条，user_point为变动后的余额
 */
public class MyGoldListModel {
    /**
     * Both change_point and user_point are text, so sums or comparisons need parsing. Nothing here
     * checks that a balance matches the previous balance plus this change.
     */
    private String change_point;
    private String type_str;
    private String add_time;
    private String memo;
    private String user_point;

    public String getChange_point() {
        return change_point;
    }

    public void setChange_point(String change_point) {
        this.change_point = change_point;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getUser_point() {
        return user_point;
    }

    public void setUser_point(String user_point) {
        this.user_point = user_point;
    }
}
