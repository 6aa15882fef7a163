/*
 * Holds one bank name as a string, which is null until set.
 */
package com.albetia.fullhelp.model;

/**
 * 银行名称
 */
public class MyBankNameListModel {
    private String bank_name;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }
}
