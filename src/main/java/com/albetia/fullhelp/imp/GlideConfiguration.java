/*
 * Glide module that sets the preferred bitmap decode format to ARGB_8888 and registers no extra
 * components.
 */
package com.albetia.fullhelp.imp;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

/**
 * 图片加载配置类
 * 
 */
public class GlideConfiguration implements GlideModule {

	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		//使用ARGB_8888解码图片，保证图片质量
		builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
	}

	/**
	 * Left empty, so this module adds no loaders or decoders of its own to Glide.
	 */
	@Override
	public void registerComponents(Context context, Glide glide) {
		// nothing to do
		
	}
}
