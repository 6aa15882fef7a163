/*
 * Adds a collect id and two flags to XuQiuHongBaoModel, so one object carries both the inherited
 * data and the list's editing state.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.Ignore;

/**
 * 我关注的需求、公告的一条（需求的字段加收藏id），show为编辑时显示选择框，choose为已选中
 */
public class MyAttentionDemandListModel extends XuQiuHongBaoModel {
    private String collect_id;
    /**
     * Both flags carry the Ignore annotation and default to false. A fresh instance therefore
     * starts neither shown nor chosen until the setters are called.
     */
    @Ignore
    private boolean show;
    @Ignore
    private boolean choose;

    public String getCollect_id() {
        return collect_id;
    }

    public void setCollect_id(String collect_id) {
        this.collect_id = collect_id;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
