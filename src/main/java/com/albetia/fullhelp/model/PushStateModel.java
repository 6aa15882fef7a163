/*
 * Holds a user id and a push flag, both as Strings that start as null.
 */
package com.albetia.fullhelp.model;

public class PushStateModel {
    private String is_push;
    private String user_id;

    public String getIs_push() {
        return is_push;
    }

    public void setIs_push(String is_push) {
        this.is_push = is_push;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
