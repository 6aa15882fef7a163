/*
 * Holds one class entry as three text fields, id, name and image path, each starting empty so
 * getters return non-null text until a setter is handed null.
 */
package com.albetia.fullhelp.model;

/**
 * 红包的model
 */
public class HongBaoLeiXingModel {
    private String red_class_id = "";
    private String red_class_name = "";
    private String class_img = "";

    public String getRed_class_id() {
        return red_class_id;
    }

    public void setRed_class_id(String red_class_id) {
        this.red_class_id = red_class_id;
    }

    public String getRed_class_name() {
        return red_class_name;
    }

    public void setRed_class_name(String red_class_name) {
        this.red_class_name = red_class_name;
    }

    public String getClass_img() {
        return class_img;
    }

    public void setClass_img(String class_img) {
        this.class_img = class_img;
    }

}
