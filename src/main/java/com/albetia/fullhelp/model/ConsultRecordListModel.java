/*
 * Carries one consult record as plain string fields, each with a bare getter and setter. No value
 * is checked, trimmed or derived, and every field is null until it is set.
 */
package com.albetia.fullhelp.model;

/**
 * 咨询记录列表的一条
 */
public class ConsultRecordListModel {
    /**
     * Both ids here are text, so they must be compared with equals rather than as numbers.
     */
    private String consult_record_id;
    private String add_time;
    private String head_image;
    private String nick_name;
    private String login_name;
    /**
     * Stored exactly as given; nothing formats or checks the phone value.
     */
    private String tel_phone;
    private String red_advert_id;

    /**
     * Unlike CommentAddModel, the class is not Serializable, so an instance cannot be put whole
     * into a Bundle as a Serializable extra.
     */
    public String getConsult_record_id() {
        return consult_record_id;
    }

    public void setConsult_record_id(String consult_record_id) {
        this.consult_record_id = consult_record_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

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

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getTel_phone() {
        return tel_phone;
    }

    public void setTel_phone(String tel_phone) {
        this.tel_phone = tel_phone;
    }

    public String getRed_advert_id() {
        return red_advert_id;
    }

    public void setRed_advert_id(String red_advert_id) {
        this.red_advert_id = red_advert_id;
    }
}
