/*
 * Pairs two LingHongBaoModel values, yiModel and erModel, both null until set; nothing here
 * requires them to be filled together.
 */
package com.albetia.fullhelp.model;

public class YaoQingHongBaoModel {
	private LingHongBaoModel yiModel;
	private LingHongBaoModel erModel;

	public LingHongBaoModel getYiModel() {
		return yiModel;
	}

	public void setYiModel(LingHongBaoModel yiModel) {
		this.yiModel = yiModel;
	}

	public LingHongBaoModel getErModel() {
		return erModel;
	}

	public void setErModel(LingHongBaoModel erModel) {
		this.erModel = erModel;
	}

}
