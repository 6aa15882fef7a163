/*
 * One invited user: a login name and a login time. Both are strings stored as given with no
 * parsing, so login_time must be converted before any date comparison.
 */
package com.albetia.fullhelp.model;

/**
 * 邀请的用户
 */
public class YaoQingListModel {
    private String login_name;
    private String login_time;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getLogin_time() {
        return login_time;
    }

    public void setLogin_time(String login_time) {
        this.login_time = login_time;
    }
}
