/*
 * Shows a full-screen share popup with a preview image and five actions: moments, WeChat, QQ, Sina
 * and cancel. All five send clicks to one listener, which must tell them apart by view id. The
 * image fills the screen width minus side padding, with a height of five quarters of that width.
 */
package com.albetia.fullhelp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

/**
 * 
 * 分享弹出窗口
 *
 */
public class ShareFriendWindow extends PopupWindow {
	
	private RoundedImageView imageView;
	private TextView circleText,weChatText,qqText,sinaText,cancleText;
	@SuppressLint("InflateParams")
	public ShareFriendWindow(Context context, View.OnClickListener itemsOnClick,String image){
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.activity_share_friend, null);
		imageView = (RoundedImageView) view.findViewById(R.id.iv_share_friend);
		circleText = (TextView) view.findViewById(R.id.tv_share_friend_circle);
		weChatText = (TextView) view.findViewById(R.id.tv_share_friend_wechat);
		qqText = (TextView) view.findViewById(R.id.tv_share_friend_qq);
		sinaText = (TextView) view.findViewById(R.id.tv_share_friend_sina);
		cancleText = (TextView) view.findViewById(R.id.tv_share_friend_cancle);
		// For example, on a 1080px screen where 30dp is 90px, the width is 1080 - 180 = 900 and
		// the height is 900 * 5 / 4 = 1125.
		int padding = HHDensityUtils.dip2px(context, 30);
		int maxWidth = HHScreenUtils.getScreenWidth(context)-padding*2;
		int maxHeight = maxWidth*5/4;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(maxWidth, maxHeight);
		imageView.setLayoutParams(params);
		// default_img is shown as the placeholder for the image loaded from the given address.
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img, image, imageView);
		circleText.setOnClickListener(itemsOnClick);
		weChatText.setOnClickListener(itemsOnClick);
		qqText.setOnClickListener(itemsOnClick);
		sinaText.setOnClickListener(itemsOnClick);
		cancleText.setOnClickListener(itemsOnClick);
		this.setContentView(view);
		this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// Being focusable lets the popup receive key events. The background drawable, a
		// half-transparent black from the color resource, covers the whole screen behind the
		// content.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.hh_window_share_anim);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.ban_tou_ming_hei));
		this.setBackgroundDrawable(dw);
	}
}
