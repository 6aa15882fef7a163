/*
 * Holds one application record as eleven String fields, all null until set and each with a plain
 * getter and setter. The state is stored twice, once in apply_red_state and once in
 * apply_red_state_str, and nothing here keeps the two in step. Setting one leaves the other as it
 * was. Because red_advert_id and merchant_user_id have no start value here, they are null until
 * set, unlike the fields of the same names in MyRedPacketListModel.
 */
package com.albetia.fullhelp.model;

public class MyRewardApplyListModel {
    private String applyred_id;
    /**
     * applyred_amount is text, so totals need parsing first, and a null value fails to parse.
     */
    private String applyred_amount;
    /**
     * Changing apply_red_state does not update apply_red_state_str; a caller that changes one must
     * set the other as well.
     */
    private String apply_red_state;
    private String add_time;
    private String apply_red_state_str;
    private String head_image;
    private String nick_name;
    private String login_name;
    /**
     * no_pass_reason is a separate field; this class does not tie it to any value of the state
     * fields.
     */
    private String no_pass_reason;
    private String red_advert_id;
    private String merchant_user_id;

    public String getMerchant_user_id() {
        return merchant_user_id;
    }

    public void setMerchant_user_id(String merchant_user_id) {
        this.merchant_user_id = merchant_user_id;
    }

    public String getRed_advert_id() {
        return red_advert_id;
    }

    public void setRed_advert_id(String red_advert_id) {
        this.red_advert_id = red_advert_id;
    }

    public String getNo_pass_reason() {
        return no_pass_reason;
    }

    public void setNo_pass_reason(String no_pass_reason) {
        this.no_pass_reason = no_pass_reason;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getApply_red_state_str() {
        return apply_red_state_str;
    }

    public void setApply_red_state_str(String apply_red_state_str) {
        this.apply_red_state_str = apply_red_state_str;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getApply_red_state() {
        return apply_red_state;
    }

    public void setApply_red_state(String apply_red_state) {
        this.apply_red_state = apply_red_state;
    }

    public String getApplyred_amount() {
        return applyred_amount;
    }

    public void setApplyred_amount(String applyred_amount) {
        this.applyred_amount = applyred_amount;
    }

    public String getApplyred_id() {
        return applyred_id;
    }

    public void setApplyred_id(String applyred_id) {
        this.applyred_id = applyred_id;
    }

}
