/*
 * Holds one region entry: an id, a name and a new-industry count as strings, together with a
 * checked flag. The checked flag carries the Ignore annotation, which sets it apart from the three
 * string fields.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.Ignore;

/**
 * 地区列表的一条，checked为本地的选中状态
 */
public class RegionListModel {
    private String region_id;
    private String region_name;
    /**
     * The count is text, so showing it only when it is above zero needs Integer.parseInt first,
     * and that throws on null.
     */
    private String new_industry_count;
    @Ignore
    private boolean checked;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getNew_industry_count() {
        return new_industry_count;
    }

    public void setNew_industry_count(String new_industry_count) {
        this.new_industry_count = new_industry_count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
