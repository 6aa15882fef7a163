/*
 * Builds and shows a dialog for opening a red packet. It fills the avatar, nickname and type label
 * from the map and connects the open and close buttons to the caller's listeners. The returned
 * dialog lets the caller close it after an open click, because that click does not dismiss it.
 */
package com.albetia.fullhelp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.Map;

public class RedPacketOpenDialogUtils {
	/**
	 * 显示拆红包Dialog（拆开、关闭）
	 * 
	 * @param context
	 *            上下文
	 * @param map
	 *            头像、昵称、红包类型
	 * @param sureListener
	 *            点击拆开回调
	 * @param cancelListener
	 *            点击关闭回调
	 */
	public static Dialog showOptionDialog(Context context,Map<String,String> map,
			final OnOptionDialogClickListener sureListener,
			final OnOptionDialogClickListener cancelListener) {
		final Dialog dialog = new Dialog(context, R.style.albetia_dialog);
		View view = View.inflate(context, R.layout.dialog_red_packet_open, null);
		CircleImageView headImageView=(CircleImageView) HHViewHelper.getViewByID(view, R.id.iv_head);
		TextView nickNameTextView=(TextView) HHViewHelper.getViewByID(view, R.id.tv_nick_name);
		TextView redTypeTextView=(TextView) HHViewHelper.getViewByID(view, R.id.tv_red_packet_type);
		final TextView closeTextView=(TextView) HHViewHelper.getViewByID(view, R.id.tv_red_packet_close);
		final ImageView openImageView=(ImageView) HHViewHelper.getViewByID(view, R.id.iv_red_packet_open);
		dialog.setContentView(view);
		// Width is the screen width minus 30dp. For example, on a 1080px screen where 30dp is
		// 90px, the dialog is 990px wide. The attributes are set after setContentView so they
		// apply to the inflated window.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = HHScreenUtils.getScreenWidth(context)
				- HHDensityUtils.dip2px(context, 30);
		dialog.getWindow().setAttributes(params);
		// "image" must be present in the map. The literal "logo" selects the bundled logo; any
		// other value is loaded as an image with default_head as the placeholder.
		if (map.get("image").equals("logo")) {
			headImageView.setImageResource(R.drawable.logo);
		}else {
			HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head, map.get("image"), headImageView);
		}
		nickNameTextView.setText(map.get("nickName"));
		// "redType" must not be null, since a switch on a null String throws. Codes 1 to 6 and 10
		// map to labels; any other code leaves the label as the layout set it.
		switch (map.get("redType")) {
		case "1":
			redTypeTextView.setText(context.getString(R.string.cash_bonus));
			break;
		case "2":
			redTypeTextView.setText(context.getString(R.string.special_red_packets));
			break;
		case "3":
			redTypeTextView.setText(context.getString(R.string.jin_ri_hong_bao));
			break;
		case "4":
			redTypeTextView.setText(context.getString(R.string.chang_jing_hong_bao));
			break;
		case "5":
			redTypeTextView.setText(context.getString(R.string.xu_qiu_hong_bao));
			break;
		case "6":
			redTypeTextView.setText(context.getString(R.string.you_xi_hong_bao));
			break;
		case "10":
			redTypeTextView.setText(context.getString(R.string.zhu_ce_hong_bao));
			break;
		default:
			break;
		}
		closeTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close button always calls cancelListener, so it must not be null, and then
				// dismisses the dialog.
				cancelListener.onClick(dialog, closeTextView);
				dialog.dismiss();
			}
		});
		openImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The open listener is optional and the dialog stays open afterwards, so closing
				// it is up to the caller.
				if (sureListener != null) {
					sureListener.onClick(dialog, openImageView);
				}
			}
		});
		// With cancelable off, the back key and outside touches do not close the dialog, so the
		// close button is the only way out.
		dialog.setCancelable(false);
		// context is cast to Activity, so it must be one. If the activity is finishing, show is
		// skipped and the dialog is returned without being shown.
		if (!((Activity) context).isFinishing()) {
			dialog.show();
		}
		return dialog;
	}
}
