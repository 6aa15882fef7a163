package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

/**
 * HTTP callback that sends results back to its owning a, always on the main thread.
 */
class b extends HttpClient.ProtoResultCallback {

    final a a_4;

    b(a owner) {
        this.a_4 = owner;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError httpStateError) {
        // Only network errors map to -3; every other failure is reported as status 1.
        if (HttpClient.HttpStateError.NETWORK_ERROR == httpStateError) {
            a_4.a(-3);
        } else {
            a_4.a(1);
        }
    }

    @Override
    public void onSuccess(String responseStr) {
        a_4.g = responseStr;
        // If the callback already runs on the main looper, the result is handled at once;
        // otherwise it is posted there.
        if (a_4.a()) {
            a_4.f(responseStr);
        } else {
            a_4.f.post(new c(this, responseStr));
        }
    }

}
