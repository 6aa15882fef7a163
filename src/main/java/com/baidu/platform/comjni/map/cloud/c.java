/*
 * A runnable that carries one reply string and, when run, passes it to deliver on the owner held
 * by its callback.
 */
package com.baidu.platform.comjni.map.cloud;

/**
 * Hands a reply that arrived off the main thread to the owning a, run on a's main-looper handler.
 */
class c implements Runnable {

    final b callback;
    final String responseStr;

    c(b callback, String responseStr) {
        this.callback = callback;
        this.responseStr = responseStr;
    }

    @Override
    public void run() {
        callback.owner.deliver(responseStr);
    }
}
