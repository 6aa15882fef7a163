// Stand-in for the QQ SDK's Tencent: QQ sign-in never completes, so nobody signs in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Starts nothing: no listener is ever called back. */
    public int login(Activity activity, String scope, IUiListener listener) {
        return -1;
    }

    /** Shares nothing: no listener is ever called back. */
    public void shareToQQ(Activity activity, android.os.Bundle params, IUiListener listener) {
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void logout(Context context) {
    }

    /**
     * Ignored, as is setOpenId, so getQQToken keeps an empty token; the SDK stores both in it.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public void setOpenId(String openId) {
    }

    public QQToken getQQToken() {
        return token;
    }
}
