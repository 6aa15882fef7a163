// Stand-in for the Alipay SDK's PayTask: answers unpaid (resultStatus 6001) unless a test sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer with ("9000" is paid). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * Returns at once; Alipay's own pay() runs the payment and blocks.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
