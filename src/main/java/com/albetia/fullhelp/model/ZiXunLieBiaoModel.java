/*
 * One consultation record: its ID, a memo text and the time it was added, all plain strings. No
 * parsing is done, so add_time stays in whatever format was set. Unset fields remain null.
 */
package com.albetia.fullhelp.model;

/**
 * 咨询记录
 */
public class ZiXunLieBiaoModel {
    private String consult_record_id;
    private String memo;
    private String add_time;

    public String getConsult_record_id() {
        return consult_record_id;
    }

    public void setConsult_record_id(String consult_record_id) {
        this.consult_record_id = consult_record_id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
