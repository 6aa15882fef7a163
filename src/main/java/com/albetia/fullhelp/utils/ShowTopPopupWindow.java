/*
 * A top popup with collect, like and share actions. The collect and like icons come from the
 * model's flags, and all three actions send clicks to one listener. A finger lifted on an empty
 * part of the popup closes it.
 */
package com.albetia.fullhelp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.XuQiuXiangQingModel;

public class ShowTopPopupWindow extends PopupWindow{
private TextView cangText,zanText,fenText;
@SuppressLint("InflateParams")
public ShowTopPopupWindow(Context context,View.OnClickListener clickListener,XuQiuXiangQingModel model){
	super(context);
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View view = inflater.inflate(R.layout.item_top_popup_window, null);
			cangText=(TextView) view.findViewById(R.id.tv_shou_cang);
			zanText=(TextView) view.findViewById(R.id.tv_dian_zan);
			fenText=(TextView) view.findViewById(R.id.tv_fen_xiang);
			// 根据是否已收藏设置收藏按钮的图片　1：已收藏 0:未收藏
			if (model.getIs_collect().equals("1")) {
				cangText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_detail_click, 0, 0, 0);
			}else {
				cangText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_detail, 0, 0, 0);
			}
			// 根据是否已点赞设置点赞按钮的图片　1：已点赞 0:未点赞
			if (model.getIs_praise().equals("1")) {
				zanText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_detail_click, 0, 0, 0);
			}else {
				zanText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.praise_detail, 0, 0, 0);
			}
			cangText.setOnClickListener(clickListener);
			zanText.setOnClickListener(clickListener);
			fenText.setOnClickListener(clickListener);
			// 设置弹出窗体的View
			this.setContentView(view);
			// 设置弹出窗体的宽
			this.setWidth(LayoutParams.MATCH_PARENT);
			// 设置弹出窗体的高
			this.setHeight(LayoutParams.WRAP_CONTENT);
			// 设置弹出窗体可点击
			this.setFocusable(true);
			// 设置弹出窗体的背景
			ColorDrawable dw = new ColorDrawable(0x00000000);
			// A fully transparent background is set so the popup shows only its own layout over
			// the screen.
			this.setBackgroundDrawable(dw);
			// 手指抬起时关闭弹窗
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, MotionEvent event) {


					int height = view.findViewById(R.id.pop_layout).getTop();
					int y = (int) event.getY();
					// The listener returns true and so consumes every touch on the root view.
					// Touches on the three text views are handled by their own click listeners, so
					// lifting a finger anywhere else dismisses the popup.
					if (event.getAction() == MotionEvent.ACTION_UP) {
					dismiss();
					}
					return true;
				}
			});
	}

}
