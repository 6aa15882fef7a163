/*
 * Describes one image of a notice gallery through two image interfaces. getDefaultImage and
 * getThumbImage both return thumb_img, getBigImage returns big_img and getSourceImage returns
 * source_img. The four-arg constructor fills four of the five fields, while the no-arg one leaves
 * all of them null.
 */
package com.albetia.fullhelp.model;

import com.albetia.fullhelp.imp.HSmallBigImageImp;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

public class NoticeGalleryListModel implements HSmallBigImageImp,HHSmallBigImageImp {

    /**
     * demand_notice_gallery_id is never set by either constructor; it stays null until
     * setDemand_notice_gallery_id runs.
     */
    private String demand_notice_gallery_id;
    private String big_img;
    private String source_img;
    private String thumb_img;
    private String demand_notice_id;

    /**
     * The argument order is thumb, source, big, id, which differs from the field order. For
     * example, new NoticeGalleryListModel("t", "s", "b", "7") stores "t" as thumb_img and "b" as
     * big_img.
     */
    public NoticeGalleryListModel(String thumb_img, String source_img, String big_img, String demand_notice_id) {
        this.big_img = big_img;
        this.source_img = source_img;
        this.thumb_img = thumb_img;
        this.demand_notice_id = demand_notice_id;
    }

    public NoticeGalleryListModel() {
        super();
    }
    public String getSource_img() {
        return source_img;
    }

    public void setSource_img(String source_img) {
        this.source_img = source_img;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public String getDemand_notice_gallery_id() {
        return demand_notice_gallery_id;
    }

    public void setDemand_notice_gallery_id(String demand_notice_gallery_id) {
        this.demand_notice_gallery_id = demand_notice_gallery_id;
    }

    public String getDemand_notice_id() {
        return demand_notice_id;
    }

    public void setDemand_notice_id(String demand_notice_id) {
        this.demand_notice_id = demand_notice_id;
    }

    @Override
    public String getDefaultImage() {
        // Shares its value with getThumbImage, so both interfaces see the same thumbnail.
        return thumb_img;
    }

    @Override
    public String getThumbImage() {
        return thumb_img;
    }

    @Override
    public String getBigImage() {
        // Unlike NewsImagesModel, the big image here is big_img and not source_img.
        return big_img;
    }

    @Override
    public String getSourceImage() {
        return source_img;
    }
}
