package com.albetia.fullhelp.constant;

import android.os.Environment;

/**
 * 常量
 */
public class ConstantParam {
	/**
	 * 应用在存储卡上的根目录
	 */
	public static final String BASE_CACHE = Environment.getExternalStorageDirectory() + "/fullhelp/";
	/**
	 * 图片保存的目录
	 */
	public static final String IMAGE_SAVE_CACHE = BASE_CACHE + "image/";
	/**
	 * 视频保存的目录
	 */
	public static final String VIDEO_SAVE_CACHE = BASE_CACHE + "video/";
	/**
	 * 新版本安装包的下载地址
	 */
	public static final String APK_DOWNLOAD_PATH = BASE_CACHE + "fullhelp.apk";
}
