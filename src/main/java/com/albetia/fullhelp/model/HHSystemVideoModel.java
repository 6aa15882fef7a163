/*
 * Describes one video by file path and thumbnail path, together with a duration and a selection
 * flag. It is Serializable, and all of its fields are String, int or boolean, so every value
 * survives serialization.
 */
package com.albetia.fullhelp.model;

import java.io.Serializable;

/**
 * 系统中的视频
 */
public class HHSystemVideoModel implements Serializable {
    private String filePath;
    private String thumbImage;
    /**
     * A primitive int that defaults to 0 when it is never set; no unit is enforced here.
     */
    private int duration;
    /**
     * Defaults to false. It is the only mutable flag in the class, and the setter overwrites it
     * without any check.
     */
    private boolean select;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
