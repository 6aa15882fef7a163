/*
 * Shows short toasts, and one progress dialog at a time, through a shared instance.
 * showProgressDialog closes any dialog still held before creating a new one, and
 * dismissProgressDialog closes it and forgets it.
 */
package com.albetia.hhbaseutils;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * 提示的工具类：toast 和 进度框（同时只显示一个进度框）
 */

public class HHTipUtils {
    private static HHTipUtils instance;
    /**
     * Holds the dialog created most recently, or null after it has been dismissed.
     */
    private ProgressDialog progressDialog;

    private HHTipUtils() {
    }

    public static synchronized HHTipUtils getInstance() {
        if (instance == null) {
            instance = new HHTipUtils();
        }
        return instance;
    }

    public void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示进度框，可以取消
     *
     * @param context
     * @param msgResId 提示语
     */
    public void showProgressDialog(Context context, int msgResId) {
        // Defaults to a dialog that the back key can cancel.
        showProgressDialog(context, msgResId, true);
    }

    /**
     * 显示进度框，已经显示的进度框先关闭
     *
     * @param context
     * @param msgResId   提示语
     * @param cancelable 是否可以取消
     */
    public void showProgressDialog(Context context, int msgResId, boolean cancelable) {
        // Closing the previous dialog first ensures that at most one is on screen.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(msgResId));
        progressDialog.setCancelable(cancelable);
        // Touches outside the dialog never cancel it; the back key cancels it only when cancelable
        // is true.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * 关闭进度框，没有显示时不做处理
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was already hidden, for example after the user
            // cancelled it, so the next call starts fresh.
            progressDialog = null;
        }
    }
}
