/*
 * Adds the invited-user list to the inherited share fields, so one object holds both. The list
 * starts empty, not null.
 */
package com.albetia.fullhelp.model;

import java.util.ArrayList;

/**
 * 邀请列表：分享信息和邀请的用户
 */
public class YaoQingLieBiaoModel extends YaoQingFenXiangModel {
    private ArrayList<YaoQingListModel> user_list = new ArrayList<YaoQingListModel>();

    public ArrayList<YaoQingListModel> getUser_list() {
        return user_list;
    }

    public void setUser_list(ArrayList<YaoQingListModel> user_list) {
        this.user_list = user_list;
    }
}
