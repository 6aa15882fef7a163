/*
 * A shared singleton runs a 120-second countdown on a "send code" text view. It keeps the view
 * unclickable and shows the seconds left while counting, then restores the text and clickability
 * when the countdown ends.
 */
package com.albetia.fullhelp.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.albetia.fullhelp.R;

/**
 * 
 * 获取验证码倒计时
 * 
 *
 */
public class ShowTimerUtils {
private  CountDownTimer countDownTimer;
private static ShowTimerUtils timerUtils;
/**
 * 得到单例
 * @return
 */
public static ShowTimerUtils getInstence(){
	if(timerUtils == null){
		timerUtils = new ShowTimerUtils();
	}
	return timerUtils;
}
	/**
	 * 显示计时器
	 */
	public void showTimer(final TextView view,final Context context) {
		// Ticks every second for 120000 ms; millisUntilFinished / 1000 gives whole seconds, so
		// 119500 shows as 119. cancelTimer stops only the timer stored by the latest call.
		countDownTimer = new CountDownTimer(120000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				view.setClickable(false);
				String show = String.format(context.getString(R.string.get_code_latter), millisUntilFinished/1000);
				view.setText(show);
			}

			@Override
			public void onFinish() {
				view.setText(R.string.user_send_code);
				view.setClickable(true);
			}
		}.start();
	}
	
	public void cancelTimer(){
		if(countDownTimer!= null){
			countDownTimer.cancel();
		}
	}
}
