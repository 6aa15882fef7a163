/*
 * Holds an openId, a nickname, an avatar and a LoginType, each with a bare getter and setter. The
 * class is not Serializable, so it cannot go whole into a Bundle as a Serializable extra.
 */
package com.albetia.fullhelp.model;

/**
 * 第三方登录返回的数据
 */
public class ParmInfo {
    private String openId;
    private String nickName;
    private String avatar;
    /**
     * Stays null until setType is called, so any switch on it must check for null first.
     */
    private LoginType type;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public LoginType getType() {
        return type;
    }

    public void setType(LoginType type) {
        this.type = type;
    }
}
