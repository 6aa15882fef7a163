/*
 * Holds one industry entry: an id, a name and an is_new string, together with a checked flag. The
 * checked flag carries the Ignore annotation, which sets it apart from the three string fields.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.Ignore;

/**
 * 地区下的行业列表的一条，checked为本地的选中状态
 */
public class IndustryListModel {
    private String industry_id;
    private String industry_name;
    /**
     * A string rather than a boolean, so callers must compare it against the expected text value.
     */
    private String is_new;
    @Ignore
    private boolean checked;

    public String getIndustry_id() {
        return industry_id;
    }

    public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
