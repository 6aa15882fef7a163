/*
 * Bundles three String values with a list of MyGoldListModel entries. The list starts as null, and
 * the getter hands back the same list instance it holds, so changes the caller makes to that list
 * show up in this model.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

public class MyGoldModel {
    private String is_sign;
    /**
     * few_days and user_points are strings, so any numeric use needs parsing first.
     */
    private String few_days;
    private String user_points;
    private ArrayList<MyGoldListModel> user_points_list;

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getFew_days() {
        return few_days;
    }

    public void setFew_days(String few_days) {
        this.few_days = few_days;
    }

    public String getUser_points() {
        return user_points;
    }

    public void setUser_points(String user_points) {
        this.user_points = user_points;
    }

    public ArrayList<MyGoldListModel> getUser_points_list() {
        return user_points_list;
    }

    public void setUser_points_list(ArrayList<MyGoldListModel> user_points_list) {
        this.user_points_list = user_points_list;
    }
}
