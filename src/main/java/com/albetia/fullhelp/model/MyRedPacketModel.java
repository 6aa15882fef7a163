/*
 * Pairs one MyRedPacketUserInfoModel with a list of MyRedPacketListModel records. Both start as
 * null and are replaced only through their setters. The getters return the held references, not
 * copies.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

public class MyRedPacketModel {
    @InstanceModel
    private MyRedPacketUserInfoModel user_info;
    private ArrayList<MyRedPacketListModel> red_record_list;

    public MyRedPacketUserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(MyRedPacketUserInfoModel user_info) {
        this.user_info = user_info;
    }

    public ArrayList<MyRedPacketListModel> getRed_record_list() {
        return red_record_list;
    }

    public void setRed_record_list(ArrayList<MyRedPacketListModel> red_record_list) {
        this.red_record_list = red_record_list;
    }
}
