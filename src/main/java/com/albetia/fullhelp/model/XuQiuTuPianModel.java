/*
 * Holds the thumbnail, source and big image addresses of one gallery picture with its gallery and
 * notice ids, and exposes two of them through HHSmallBigImageImp.
 */
package com.albetia.fullhelp.model;

import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

public class XuQiuTuPianModel implements HHSmallBigImageImp {
	private String demand_notice_gallery_id = "";
	private String thumb_img = "";
	private String source_img = "";
	private String big_img = "";

	public XuQiuTuPianModel() {

	}

	/**
	 * Arguments map in order: url to thumb_img, imgurl to source_img, bigurl to big_img;
	 * demand_notice_id is declared further down, but its "" initializer runs before this body, so
	 * the passed id is kept.
	 */
	public XuQiuTuPianModel(String url, String imgurl, String bigurl, String galleryId,
			String id) {
		super();
		this.big_img = bigurl;
		this.source_img = imgurl;
		this.thumb_img = url;
		this.demand_notice_gallery_id = galleryId;
		this.demand_notice_id = id;
	}

	public String getDemand_notice_gallery_id() {
		return demand_notice_gallery_id;
	}

	public void setDemand_notice_gallery_id(String demand_notice_gallery_id) {
		this.demand_notice_gallery_id = demand_notice_gallery_id;
	}

	public String getThumb_img() {
		return thumb_img;
	}

	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}

	public String getSource_img() {
		return source_img;
	}

	public void setSource_img(String source_img) {
		this.source_img = source_img;
	}

	public String getBig_img() {
		return big_img;
	}

	public void setBig_img(String big_img) {
		this.big_img = big_img;
	}

	private String demand_notice_id = "";

	public String getDemand_notice_id() {
		return demand_notice_id;
	}

	public void setDemand_notice_id(String demand_notice_id) {
		this.demand_notice_id = demand_notice_id;
	}

	@Override
	public String getDefaultImage() {
		return thumb_img;
	}

	@Override
	public String getBigImage() {
		return source_img;
	}

}
