package com.albetia.fullhelp.imp;

import com.albetia.hhbaseutils.imp.HHImageViewPagerImp;

/**
 * 缩略图
 * 
 */
public interface HSmallBigImageImp extends HHImageViewPagerImp {
	/**
	 * 获取加载图
	 * @return
	 */
	public String getSourceImage();
	/**
	 * 获取缩略图
	 * @return
	 */
	public String getThumbImage();
	/**
	 * 获取大图
	 * @return
	 */
	public String getBigImage();
}
