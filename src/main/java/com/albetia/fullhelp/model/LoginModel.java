/*
 * Holds user details from a login or registration reply as nine string fields, each with a bare
 * getter and setter. It is Serializable, so it can be passed whole in an Intent or Bundle. Nothing
 * is derived, and every field stays null until it is set.
 */
package com.albetia.fullhelp.model;

import java.io.Serializable;

/**
 * 登录、注册返回的用户信息，每个非空字段以字段名存入配置文件
 */
public class LoginModel implements Serializable {
    /**
     * The class declares no serialVersionUID, so the JVM computes one from the class shape.
     * Adding, removing or renaming a field changes that value, and instances serialized before the
     * change can no longer be read back.
     */
    private String user_id;
    private String user_type;
    private String nick_name;
    private String head_image;
    private String industry_id;
    private String industry_name;
    private String province_id;
    private String province_name;
    /**
     * Kept as text; arithmetic on it needs Integer.parseInt, which throws on null or on
     * non-numeric values.
     */
    private String remain_red_num;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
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

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getRemain_red_num() {
        return remain_red_num;
    }

    public void setRemain_red_num(String remain_red_num) {
        this.remain_red_num = remain_red_num;
    }
}
