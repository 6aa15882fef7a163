/*
 * Holds an app version's number, name, update time, update content and download address, and hands
 * out a copy of itself through the HHVersionConvertImp contract, which convertToVersionModel
 * fulfils by building a new instance with newModel.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.HHVersionImp;
import com.albetia.hhbaseutils.model.HHVersionConvertImp;

/**
 * 版本实体
 * 
 */
public class VersionModel implements HHVersionConvertImp {
	private String version_num;// 版本号
	private String version_name;// 版本名
	private String update_time;// 更新时间
    private String update_content;//更新内容
    private String itunes_url;//地址

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getItunes_url() {
        return itunes_url;
    }

    public void setItunes_url(String itunes_url) {
        this.itunes_url = itunes_url;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public String getVersion_num() {
        return version_num;
    }

    public void setVersion_num(String version_num) {
        this.version_num = version_num;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    @SuppressWarnings("unchecked")
    @Override
    public HHVersionImp convertToVersionModel() {
        VersionModel model = newModel();
        return (HHVersionImp) model;
    }

    /**
     * Copies the five fields one by one; a field added to the class stays null in the copy unless
     * a matching line is added here. Strings are immutable, so the two objects can share them
     * without one's edits reaching the other.
     */
    private VersionModel newModel(){
        VersionModel model = new VersionModel();
        model.setVersion_num(this.version_num);
        model.setVersion_name(this.version_name);
        model.setUpdate_time(this.update_time);
        model.setUpdate_content(this.update_content);
        model.setItunes_url(this.itunes_url);
        return model;

    }
}
