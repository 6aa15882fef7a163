/*
 * Region record with an ID and a display name, both strings. getID and getName satisfy
 * BaseRegionClassImp by returning the same two fields, so region lists can be handled through that
 * interface. setRegion_id therefore changes both getRegion_id and getID.
 */
package com.albetia.fullhelp.model;

import com.albetia.fullhelp.imp.BaseRegionClassImp;

/**
 * 地区
 */
public class RegionModel implements BaseRegionClassImp {
    private String region_id;
    private String region_name;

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

    @Override
    public String getID() {
        return region_id;
    }

    @Override
    public String getName() {
        return region_name;
    }
}
