/*
 * Pairs an int position with two HongBaoGuangGaoModel slots, zuo_model and you_model.
 */
package com.albetia.fullhelp.model;

/**
 * 红包重购里面的左右实体类
 */
public class HongBaoChongGouModel {
    private int posi = 0;
    private HongBaoGuangGaoModel zuo_model = new
            HongBaoGuangGaoModel();
    /**
     * Unlike zuo_model, this slot starts null, so a pair filled with one model only has no second
     * one and readers must check for null.
     */
    private HongBaoGuangGaoModel you_model;

    public int getPosi() {
        return posi;
    }

    public void setPosi(int posi) {
        this.posi = posi;
    }

    public HongBaoGuangGaoModel getZuo_model() {
        return zuo_model;
    }

    public void setZuo_model(HongBaoGuangGaoModel zuo_model) {
        this.zuo_model = zuo_model;
    }

    public HongBaoGuangGaoModel getYou_model() {
        return you_model;
    }

    public void setYou_model(HongBaoGuangGaoModel you_model) {
        this.you_model = you_model;
    }
}
