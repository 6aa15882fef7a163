/*
 * Stores an industry id and name and exposes them through BaseRegionClassImp, so shared region and
 * industry code can handle this type.
 */
package com.albetia.fullhelp.model;

import com.albetia.fullhelp.imp.BaseRegionClassImp;

/**
 * 行业
 */
public class IndustryModel implements BaseRegionClassImp {
    private String industry_id;
    private String industry_name;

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

    /**
     * getID and getName return industry_id and industry_name directly, so the interface view and
     * the setters always agree.
     */
    @Override
    public String getID() {
        return industry_id;
    }

    @Override
    public String getName() {
        return industry_name;
    }
}
