/*
 * Holds one chosen place as five strings and a show flag. It is Serializable, so it can be passed
 * whole between screens.
 */
package com.albetia.fullhelp.model;

import java.io.Serializable;

/**
 * 发布时选择的位置：名字、地址、纬度、经度、城市
 */
public class NewStoryPosiInfoModel implements Serializable {
    private String name;
    private String info;
    private String la;
    private String lo;
    private String city;
    private boolean show;

    /**
     * Leaves every string null and show false; the setters fill the fields in afterwards.
     */
    public NewStoryPosiInfoModel() {
    }

    /**
     * Arguments are assigned in order as name, info, la, lo, city and show. la and lo are both
     * String, so swapping them still compiles, and nothing here catches the mistake.
     */
    public NewStoryPosiInfoModel(String name, String info, String la, String lo, String city, boolean show) {
        this.name = name;
        this.info = info;
        this.la = la;
        this.lo = lo;
        this.city = city;
        this.show = show;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLa() {
        return la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getLo() {
        return lo;
    }

    public void setLo(String lo) {
        this.lo = lo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
