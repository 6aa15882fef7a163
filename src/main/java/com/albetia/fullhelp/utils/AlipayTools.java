/*
 * Runs an Alipay payment on a background thread and posts the raw result string to the caller's
 * Handler under ALIPAY_RESULT. isSuccess then reads status 9000 from that string.
 */
package com.albetia.fullhelp.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝相关的类
 */
public class AlipayTools {
    public static final int ALIPAY_RESULT = 10000;
    public static void pay(final Activity activity, final Handler handler, final String orderInfo){
        Thread payThread = new Thread() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // PayTask.pay blocks until the payment flow ends, which is why it runs on this
                // worker thread and not the main thread.
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = ALIPAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };
        payThread.start();
    }

    /**
     * Splits the result on ';', takes the text after "resultStatus=" and strips its first and last
     * characters. For example resultStatus={9000} yields 9000 and returns true. An empty string or
     * a missing field returns false.
     */
    public static boolean isSuccess(String str){
        boolean flag = false;
        if (!TextUtils.isEmpty(str)){
            String[] part = str.split(";");
            String resultStatus="";
            for (int i = 0; i < part.length; i++) {
                if (part[i].startsWith("resultStatus=")) {
                    String[] strings = part[i].split("=");
                    String str_rs = strings[1];
                    resultStatus = str_rs.substring(1, str_rs.length() - 1);
                    break;
                }
            }
            if (resultStatus.equals("9000")){
                flag = true;
            }
        }
        return flag;
    }
}
