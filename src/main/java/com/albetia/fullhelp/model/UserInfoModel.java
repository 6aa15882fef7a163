/*
 * Profile data for one user: avatar, names, birthday, location names, industry, merchant data,
 * address, coordinates, business scope, login name and a flag. All sixteen fields are plain
 * strings with no parsing or checks. Every field stays null until its setter runs.
 */
package com.albetia.fullhelp.model;

/**
 * 个人资料
 */
public class UserInfoModel {
    private String head_image;
    private String nick_name;
    private String real_name;
    /**
     * The birthday is stored as the given text; no date format is enforced.
     */
    private String birth_day;
    /**
     * Province, city and district are kept as names only. Unlike RegionModel, no region ID is
     * stored here.
     */
    private String province_name;
    private String city_name;
    private String district_name;
    private String industry_name;
    private String merchant_name;
    /**
     * The address detail and the house number are separate fields; nothing here joins them.
     */
    private String address_detail;
    private String house_number;
    /**
     * Latitude and longitude are strings. Convert them with TurnsUtils.getDouble, which returns
     * the given default when the value is null or not a number; for example, getDouble(null, 0)
     * gives 0.
     */
    private String latitude;
    private String longitude;
    private String business_scope;
    private String login_name;
    /**
     * This flag is a string rather than a boolean, so callers must compare its text. No value is
     * checked here.
     */
    private String is_open_apply_red;

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getMerchant_name() {
        return merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getHouse_number() {
        return house_number;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getBusiness_scope() {
        return business_scope;
    }

    public void setBusiness_scope(String business_scope) {
        this.business_scope = business_scope;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getIs_open_apply_red() {
        return is_open_apply_red;
    }

    public void setIs_open_apply_red(String is_open_apply_red) {
        this.is_open_apply_red = is_open_apply_red;
    }
}
