/*
 * Holds one recharge record as five String properties, all null until set. The type is kept twice,
 * as recharge_type and recharge_type_str, and the setters do not keep the two in step.
 */
package com.albetia.fullhelp.model;

public class RechargeRecordListModel {
    private String pay_time;
    /**
     * recharge_amount is text, so sums need parsing, which fails on null.
     */
    private String recharge_amount;
    /**
     * Setting recharge_type leaves recharge_type_str unchanged; update both together.
     */
    private String recharge_type;
    private String record_id;
    private String recharge_type_str;

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getRecharge_amount() {
        return recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        this.recharge_amount = recharge_amount;
    }

    public String getRecharge_type_str() {
        return recharge_type_str;
    }

    public void setRecharge_type_str(String recharge_type_str) {
        this.recharge_type_str = recharge_type_str;
    }

    public String getRecharge_type() {
        return recharge_type;
    }

    public void setRecharge_type(String recharge_type) {
        this.recharge_type = recharge_type;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }
}
