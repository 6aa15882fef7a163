/*
 * Holder for one system message: ID, title, time added, state, type with a separate display
 * string, a logo ID, an image and a link. Every value is a string stored as set, with no parsing
 * or validation. Numeric or time values must be converted by the caller, for example with
 * TurnsUtils.getInt. Unset fields stay null.
 */
package com.albetia.fullhelp.model;

/**
 * 系统消息
 */
public class SystemMsgModel {
    private String system_id;
    private String title;
    private String add_time;
    private String state;
    /**
     * type and type_str are independent fields. Setting one never updates the other, so keep them
     * consistent when building instances by hand.
     */
    private String type;
    private String type_str;
    private String logo_id;
    private String system_img;
    private String link_url;

    public String getSystem_id() {
        return system_id;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_str() {
        return type_str;
    }

    public void setType_str(String type_str) {
        this.type_str = type_str;
    }

    public String getLogo_id() {
        return logo_id;
    }

    public void setLogo_id(String logo_id) {
        this.logo_id = logo_id;
    }

    public String getSystem_img() {
        return system_img;
    }

    public void setSystem_img(String system_img) {
        this.system_img = system_img;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
