/*
 * Describes one selectable sound: a title, an Android Uri and a text choice flag. The no-arg
 * constructor sets the flag to "0", while the full constructor stores whatever flag it is given.
 */
package com.albetia.fullhelp.model;

import android.net.Uri;

public class SettingMsgVoiceListModel {
    private String title;
    private Uri soundsUri;
    /**
     * isChoose is a String, so selection checks compare text such as "0".
     */
    private String isChoose;

    public SettingMsgVoiceListModel() {
        isChoose = "0";
    }

    public SettingMsgVoiceListModel(String title, Uri soundsUri, String isChoose) {
        this.title = title;
        this.soundsUri = soundsUri;
        // Unlike the no-arg constructor, this one applies no default, so a null flag is stored as
        // null.
        this.isChoose = isChoose;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Uri getSoundsUri() {
        return soundsUri;
    }

    public void setSoundsUri(Uri soundsUri) {
        this.soundsUri = soundsUri;
    }

    public String getIsChoose() {
        return isChoose;
    }

    public void setIsChoose(String isChoose) {
        this.isChoose = isChoose;
    }
}
