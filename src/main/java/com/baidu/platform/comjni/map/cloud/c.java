package com.baidu.platform.comjni.map.cloud;

/**
 * Hands a reply that arrived off the main thread to the owning a, run on a's main-looper handler.
 */
class c implements Runnable {

    final b b_4;
    final String responseStr;

    c(b callback, String responseStr) {
        this.b_4 = callback;
        this.responseStr = responseStr;
    }

    @Override
    public void run() {
        b_4.a_4.f(responseStr);
    }
}
