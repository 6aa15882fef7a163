/*
 * Click callback that receives both the dialog and the view tapped inside it.
 */
package com.albetia.fullhelp.imp;

import android.app.Dialog;
import android.view.View;

/**
 * 带有操作取消的点击事件
 * 
 */
public interface OnOptionDialogClickListener {
	void onClick(Dialog dialog, View v);
}
