/*
 * Groups a type name with its list of HHSystemVideoModel entries. The list is stored and returned
 * as the same reference, so changes made through the getter show up in this model.
 */
package com.albetia.fullhelp.model;

import java.util.List;

/**
 * 视频相册：名字和其中的视频
 */
public class HHSelectVideoTypeModel {
    private String typeName;
    /**
     * Stays null until setPhotoList is called; callers must check before iterating.
     */
    private List<HHSystemVideoModel> photoList;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<HHSystemVideoModel> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<HHSystemVideoModel> photoList) {
        this.photoList = photoList;
    }
}
