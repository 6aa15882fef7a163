/*
 * Holds one pushed message as five strings: title, content, type, id and logid. Each has a bare
 * getter and setter. Nothing is checked, and every field is null until it is set.
 */
package com.albetia.fullhelp.model;

/**
 * 推送的消息
 */
public class PushModel {
    private String title;
    private String content;
    /**
     * type and id are text, so any dispatch on them compares strings, and a missing value arrives
     * as null.
     */
    private String type;
    private String id;
    private String logid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }
}
