/*
 * Shows a full-screen popup with a ten-digit keypad and six dot indicators, and collects a
 * six-digit numeric password from it. putInPsw builds the popup, resets the entered digits and
 * points the dot fields at the new view, so it must run before any click reaches onClick. Digit
 * taps go through addPsw, which appends to psw and fills the next dot; the delete button goes
 * through delPsw, which clears the last dot and trims psw. When the sixth digit arrives, psw and
 * the popup are handed to the subclass's onPswInPutComplete, and the forgot button calls
 * forgetPSw.
 */
package com.albetia.fullhelp;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

public abstract class BaseInputPswActivity extends HHBaseDataActivity
		implements View.OnClickListener {
	/**输入的密码*/
	private String psw;
	/**
	 * Number of digits entered, kept equal to psw.length() and to the count of filled dots, within
	 * 0 to 6.
	 */
	private int length;
	/**
	 * Created on the first putInPsw and reused afterwards; each call gives it a freshly inflated
	 * content view.
	 */
	private PopupWindow popupWindow;
	/**
	 * The six dot indicators, reassigned on every putInPsw so addPsw and delPsw change the dots of
	 * the view currently shown.
	 */
	private ImageView imageView1, imageView2, imageView3, imageView4,
			imageView5, imageView6;

	public BaseInputPswActivity() {
		length = 0;
		psw = "";
	}

	/**
	 * 输入密码
	 */
	protected void putInPsw() {
		// 重置密码和输入长度
		psw = "";
		length = 0;
		// 显示输入密码窗体
		View view = View.inflate(getPageContext(), R.layout.window_input_psw,
				null);
		// Only the first call creates the window; later calls keep it and swap in the new view
		// through setContentView below.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(view);
		}
		// 根据id找出控件
		TextView cancelTextView = (TextView) getViewByID(view,
				R.id.tv_putin_cancel);
		TextView textView1 = (TextView) getViewByID(view, R.id.tv_psw_1);
		TextView textView2 = (TextView) getViewByID(view, R.id.tv_psw_2);
		TextView textView3 = (TextView) getViewByID(view, R.id.tv_psw_3);
		TextView textView4 = (TextView) getViewByID(view, R.id.tv_psw_4);
		TextView textView5 = (TextView) getViewByID(view, R.id.tv_psw_5);
		TextView textView6 = (TextView) getViewByID(view, R.id.tv_psw_6);
		TextView textView7 = (TextView) getViewByID(view, R.id.tv_psw_7);
		TextView textView8 = (TextView) getViewByID(view, R.id.tv_psw_8);
		TextView textView9 = (TextView) getViewByID(view, R.id.tv_psw_9);
		TextView textView0 = (TextView) getViewByID(view, R.id.tv_psw_0);
		TextView findTextView = (TextView) getViewByID(view, R.id.tv_psw_find);
		imageView1 = (ImageView) getViewByID(view, R.id.img_psw1);
		imageView2 = (ImageView) getViewByID(view, R.id.img_psw2);
		imageView3 = (ImageView) getViewByID(view, R.id.img_psw3);
		imageView4 = (ImageView) getViewByID(view, R.id.img_psw4);
		imageView5 = (ImageView) getViewByID(view, R.id.img_psw5);
		imageView6 = (ImageView) getViewByID(view, R.id.img_psw6);
		// Splits the screen width, less 104dp, into six equal square dots with integer division,
		// e.g. 1080px wide at density 3 gives (1080 - 312) / 6 = 128px per side.
		int psw_width = (HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils
				.dip2px(getPageContext(), 104)) / 6;
		// One params object sized width by width is shared by all six dots, so each dot is square.
		LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(psw_width,
				psw_width);
		imageView1.setLayoutParams(ll);
		imageView2.setLayoutParams(ll);
		imageView3.setLayoutParams(ll);
		imageView4.setLayoutParams(ll);
		imageView5.setLayoutParams(ll);
		imageView6.setLayoutParams(ll);
		ImageView delImageView = (ImageView) getViewByID(view, R.id.img_psw_del);
		// 设置监听器
		cancelTextView.setOnClickListener(this);
		cancelTextView.setOnClickListener(this);
		textView1.setOnClickListener(this);
		textView2.setOnClickListener(this);
		textView3.setOnClickListener(this);
		textView4.setOnClickListener(this);
		textView5.setOnClickListener(this);
		textView6.setOnClickListener(this);
		textView7.setOnClickListener(this);
		textView8.setOnClickListener(this);
		textView9.setOnClickListener(this);
		textView0.setOnClickListener(this);
		delImageView.setOnClickListener(this);
		findTextView.setOnClickListener(this);
		imageView1 = (ImageView) getViewByID(view, R.id.img_psw1);
		// 给窗体设置布局view
		popupWindow.setContentView(view);
		// 不让popMenu获得焦点
		popupWindow.setFocusable(false);
		// 设置外部不可点击
		popupWindow.setOutsideTouchable(false);
		// 弹出框大小
		popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
		// MATCH_PARENT in both directions lets the popup cover the whole screen, with the keypad
		// shown from the bottom by the gravity below.
		popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置背景
		ColorDrawable colorDrawable = new ColorDrawable(R.color.half_transparent);
		popupWindow.setBackgroundDrawable(colorDrawable);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 在底部显示
		popupWindow.showAtLocation(getBaseBottomLayout(),
				Gravity.BOTTOM, 0, 0);
		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.my_popwindow_anim_style);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id; each digit key passes its own digit as a
		// one-character string to addPsw.
		switch (v.getId()) {
		case R.id.tv_putin_cancel:
			// Only hides the window; psw and length keep their values until the next putInPsw
			// resets them.
			popupWindow.dismiss();
			break;
		case R.id.tv_psw_find:
			forgetPSw();
			break;
		case R.id.tv_psw_1:
			// 添加密码
			addPsw("1");
			break;
		case R.id.tv_psw_2:
			addPsw("2");
			break;
		case R.id.tv_psw_3:
			addPsw("3");
			break;
		case R.id.tv_psw_4:
			addPsw("4");
			break;
		case R.id.tv_psw_5:
			addPsw("5");
			break;
		case R.id.tv_psw_6:
			addPsw("6");
			break;
		case R.id.tv_psw_7:
			addPsw("7");
			break;
		case R.id.tv_psw_8:
			addPsw("8");
			break;
		case R.id.tv_psw_9:
			addPsw("9");
			break;
		case R.id.tv_psw_0:
			addPsw("0");
			break;
		case R.id.img_psw_del:
			// 删除密码
			delPsw();
			break;
		default:
			break;
		}
	}

	/**
	 * 删除密码
	 */
	private void delPsw() {
		// Clears the dot at position length, the last filled one, before length is lowered, e.g.
		// length 3 clears imageView3, psw "123" becomes "12" and length becomes 2; at length 0
		// nothing changes.
		switch (length) {
		case 1:
			imageView1.setImageResource(R.drawable.psw_round_no);
			break;

		case 2:
			imageView2.setImageResource(R.drawable.psw_round_no);
			break;
		case 3:
			imageView3.setImageResource(R.drawable.psw_round_no);
			break;
		case 4:
			imageView4.setImageResource(R.drawable.psw_round_no);
			break;
		case 5:
			imageView5.setImageResource(R.drawable.psw_round_no);
			break;
		case 6:
			imageView6.setImageResource(R.drawable.psw_round_no);
			break;
		default:
			break;
		}
		if (length > 0) {
			psw = psw.substring(0, psw.length() - 1);
			length--;
		}
	}

	/**
	 * 添加密码
	 */
	private void addPsw(String num) {
		// Input is capped at six digits; a tap at length 6 leaves psw unchanged, but the switch
		// still reaches case 6 and calls onPswInPutComplete again with the same psw.
		if (length < 6) {
			psw += num;
			length++;
		}
		switch (length) {
		case 1:
			imageView1.setImageResource(R.drawable.psw_round);
			break;
		case 2:
			imageView2.setImageResource(R.drawable.psw_round);
			break;
		case 3:
			imageView3.setImageResource(R.drawable.psw_round);
			break;
		case 4:
			imageView4.setImageResource(R.drawable.psw_round);
			break;
		case 5:
			imageView5.setImageResource(R.drawable.psw_round);
			break;
		case 6:
			imageView6.setImageResource(R.drawable.psw_round);
			// Fires on the sixth digit, e.g. "12345" plus "6" gives length 6, fills imageView6 and
			// passes "123456" with the still-shown popup.
			onPswInPutComplete(psw, popupWindow);
			break;
		default:
			break;
		}
	}

	

	/**
	 * 输入完成后
	 */
	protected abstract void onPswInPutComplete(String psw,
			PopupWindow popupWindow);
	
	/**
	 * 忘记密码
	 */
	protected abstract void forgetPSw();

}
