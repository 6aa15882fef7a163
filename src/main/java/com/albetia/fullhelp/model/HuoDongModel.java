/*
 * Holds five text fields of one activity photo entry, id, title, image path, type and count_down,
 * each starting empty.
 */
package com.albetia.fullhelp.model;

/**
 * 活动的model
 */
public class HuoDongModel {
    private String activity_photo_id = "";
    private String activity_photo_title = "";
    private String big_img = "";
    private String activity_photo_type = "";
    /**
     * count_down is stored text that never changes on its own; any running countdown has to be
     * worked out by whoever reads it, e.g. by parsing it and subtracting elapsed time.
     */
    private String count_down = "";

    public String getActivity_photo_id() {
        return activity_photo_id;
    }

    public void setActivity_photo_id(String activity_photo_id) {
        this.activity_photo_id = activity_photo_id;
    }

    public String getActivity_photo_title() {
        return activity_photo_title;
    }

    public void setActivity_photo_title(String activity_photo_title) {
        this.activity_photo_title = activity_photo_title;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getActivity_photo_type() {
        return activity_photo_type;
    }

    public void setActivity_photo_type(String activity_photo_type) {
        this.activity_photo_type = activity_photo_type;
    }

    public String getCount_down() {
        return count_down;
    }

    public void setCount_down(String count_down) {
        this.count_down = count_down;
    }


}
