/*
 * Holds a head image, a nickname, a total amount and a total count, all as strings, each with a
 * bare getter and setter. Every field is null until it is set.
 */
package com.albetia.fullhelp.model;

/**
 * 我的红包页头部的用户信息
 */
public class MyRedPacketUserInfoModel {
    private String head_image;
    private String nick_name;
    /**
     * Amount and count are text; they must be parsed before any display formatting or arithmetic,
     * and parsing throws on null.
     */
    private String total_amount;
    private String total_count;

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
