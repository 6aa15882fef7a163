/*
 * Holds an id and a name as text with no initial value, so both getters return null until their
 * setters run.
 */
package com.albetia.fullhelp.model;

/**
 * 需求的类型
 */
public class MainDemandClassListModel {
    private String red_class_id ;
    private String red_class_name ;

    public String getRed_class_name() {
        return red_class_name;
    }

    public void setRed_class_name(String red_class_name) {
        this.red_class_name = red_class_name;
    }

    public String getRed_class_id() {
        return red_class_id;
    }

    public void setRed_class_id(String red_class_id) {
        this.red_class_id = red_class_id;
    }

}
