// Stand-in for the Baidu SDK's HttpClient: the auth token is the setting fullhelp.baidu.token (empty means none).
package com.baidu.mapapi.http;

import android.os.Build;

public class HttpClient {

    public enum HttpStateError {
        NETWORK_ERROR, SERVER_ERROR
    }

    public static abstract class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }

    /** Null when the system property fullhelp.baidu.token is set empty. */
    public static String getAuthToken() {
        String token = System.getProperty("fullhelp.baidu.token", "fullhelp-standin-token");
        return token.isEmpty() ? null : token;
    }

    public static String getPhoneInfo() {
        return "&os=android" + Build.VERSION.SDK_INT;
    }
}
