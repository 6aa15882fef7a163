/*
 * Holds a login name and an invite count as strings. The count must be parsed before any
 * arithmetic, and both fields are null until set.
 */
package com.albetia.fullhelp.model;

/**
 * 领红包的用户
 */
public class LingHongBaoModel {
    private String login_name;
    private String invite_user_count;

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getInvite_user_count() {
        return invite_user_count;
    }

    public void setInvite_user_count(String invite_user_count) {
        this.invite_user_count = invite_user_count;
    }
}
