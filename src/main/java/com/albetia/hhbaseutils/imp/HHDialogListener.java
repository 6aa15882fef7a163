/*
 * Dialog button callback that receives both the dialog and the clicked view.
 */
package com.albetia.hhbaseutils.imp;

import android.app.Dialog;
import android.view.View;

/**
 * dialog 按钮的点击事件，dialog由监听者自己关闭
 */

public interface HHDialogListener {
    void onClick(Dialog dialog, View view);
}
