/*
 * Stores an id and a name for one choice, and exposes the same two fields through HHBaseTextImp so
 * generic list code can read them.
 */
package com.albetia.fullhelp.model;

import com.albetia.fullhelp.imp.HHBaseTextImp;

/**
 * 文字选择列表的一条
 */
public class HHBaseSelectModel implements HHBaseTextImp {
    private String select_id;
    private String select_name;

    public String getSelect_id() {
        return select_id;
    }

    public void setSelect_id(String select_id) {
        this.select_id = select_id;
    }

    public String getSelect_name() {
        return select_name;
    }

    public void setSelect_name(String select_name) {
        this.select_name = select_name;
    }

    /**
     * getId and getName read the same fields as the setters write, so a setter call changes what
     * the interface reports.
     */
    @Override
    public String getId() {
        return select_id;
    }

    @Override
    public String getName() {
        return select_name;
    }
}
