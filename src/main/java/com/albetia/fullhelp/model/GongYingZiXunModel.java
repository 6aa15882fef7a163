/*
 * Bundles one GongYingChaKanModel with a list of ZiXunLieBiaoModel records; both are created at
 * construction, so a new instance reads without null checks until a setter is handed null.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.InstanceModel;

import java.util.ArrayList;

/**
 * 供应咨询Model
 */
public class GongYingZiXunModel {
    @InstanceModel
    private GongYingChaKanModel merchant_info = new GongYingChaKanModel();
    private ArrayList<ZiXunLieBiaoModel> consult_record_list = new ArrayList<ZiXunLieBiaoModel>();

    public GongYingChaKanModel getMerchant_info() {
        return merchant_info;
    }

    public void setMerchant_info(GongYingChaKanModel merchant_info) {
        this.merchant_info = merchant_info;
    }

    public ArrayList<ZiXunLieBiaoModel> getConsult_record_list() {
        return consult_record_list;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes made through either reference
     * show up in both.
     */
    public void setConsult_record_list(ArrayList<ZiXunLieBiaoModel> consult_record_list) {
        this.consult_record_list = consult_record_list;
    }
}
