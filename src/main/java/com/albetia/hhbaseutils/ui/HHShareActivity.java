/*
 * A page that can share, built on the image page. showShareWindow and share call ShareUtils with
 * one listener that forwards results to onShareFinishListener. onActivityResult hands each result
 * to ShareUtils after image handling, so QQ shares can report back.
 */
package com.albetia.hhbaseutils.ui;

import android.content.Intent;
import android.os.Message;

import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.share.ShareUtils;

/**
 * 可以分享的页面，分享的结果通过 onShareFinishListener 返回
 */
public abstract class HHShareActivity extends HHBaseImageActivity {
    private ShareUtils.OnShareFinishListener shareListener = new ShareUtils.OnShareFinishListener() {
        @Override
        public void onShareFinish(int type, int state) {
            onShareFinishListener(type, state);
        }
    };

    /**
     * 分享结束
     *
     * @param type  0:微信好友 1:朋友圈 2:QQ 3:新浪微博
     * @param state ShareUtils.STATE_SUCCESS, STATE_CANCEL, STATE_FAILED
     */
    protected abstract void onShareFinishListener(int type, int state);

    /**
     * 显示分享的窗口
     */
    protected void showShareWindow(HHShareModel model) {
        ShareUtils.getInstance().showShareWindow(this, model, shareListener);
    }

    /**
     * 直接分享到某个平台
     *
     * @param type 0:微信好友 1:朋友圈 2:QQ 3:新浪微博
     */
    protected void share(int type, HHShareModel model) {
        ShareUtils.getInstance().share(this, type, model, shareListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Image results are handled first; ShareUtils then passes the same result to the QQ SDK
        // once a QQ share has been started.
        super.onActivityResult(requestCode, resultCode, data);
        ShareUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void processHandlerMsg(Message msg) {
    }
}
