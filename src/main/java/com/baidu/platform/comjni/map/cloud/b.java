/*
 * Receives the HTTP reply for a request sent by a. A network error reports status -3 and any other
 * failure reports 1 through owner.reportFailure. A success is stored in owner.lastResponse and
 * then delivered directly when already on the main thread, or otherwise posted to the main
 * handler.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback {

    final a owner;

    b(a owner) {
        this.owner = owner;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError httpStateError) {
        if (HttpClient.HttpStateError.NETWORK_ERROR == httpStateError) {
            owner.reportFailure(-3);
        } else {
            owner.reportFailure(1);
        }
    }

    @Override
    public void onSuccess(String responseStr) {
        owner.lastResponse = responseStr;
        if (owner.isOnMainThread()) {
            owner.deliver(responseStr);
        } else {
            owner.mainHandler.post(new c(this, responseStr));
        }
    }

}
