package com.albetia.fullhelp.imp;

import android.app.Dialog;

/**
 * 菜单选择监听
 * 
 */
public interface HHDialogOperListener {
	/**
	 * 确认操作
	 * 
	 * @param dialog
	 *            当前的alertDialog
	 * @param position
	 *            当前点击的位置
	 */
	public void onClick(Dialog dialog, int position);
}
