/*
 * Shares an HHShareModel to WeChat friends, WeChat Moments, QQ or Sina Weibo, either from a popup
 * at the bottom of the screen or by a direct call to share. share picks a per-platform method by
 * type, and each method builds that SDK's request and sends it. Every outcome ends in finish,
 * which shows a toast and calls the optional OnShareFinishListener with the type and one of the
 * STATE_ codes. WeChat results come back as broadcasts caught by a one-shot receiver. QQ results
 * arrive only when the page forwards its onActivityResult here, and Weibo counts a sent request as
 * success.
 */
package com.albetia.hhbaseutils.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * 分享到微信好友、朋友圈、QQ、新浪微博，结果以提示告诉用户并回调给页面
 */
public class ShareUtils {
    /**
     * Share targets passed as type to share and handed back to OnShareFinishListener; share sends
     * every value other than 0, 1 and 2 to Weibo.
     */
    public static final int SHARE_WECHAT = 0;
    public static final int SHARE_WECHAT_MOMENTS = 1;
    public static final int SHARE_QQ = 2;
    public static final int SHARE_SINA = 3;

    /**
     * Outcome codes given to OnShareFinishListener; finish maps each one to its toast text.
     */
    public static final int STATE_SUCCESS = 0;
    public static final int STATE_CANCEL = 1;
    public static final int STATE_FAILED = 2;

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";

    /**
     * Created lazily by getInstance; because that method is synchronized, two threads cannot each
     * build their own instance.
     */
    private static ShareUtils instance;
    /** 最后一次QQ分享的回调，QQ的结果通过页面的 onActivityResult 返回 */
    private IUiListener qqListener;

    /**
     * 分享结束的回调
     */
    public interface OnShareFinishListener {
        /**
         * @param type  SHARE_WECHAT...
         * @param state STATE_SUCCESS, STATE_CANCEL, STATE_FAILED
         */
        void onShareFinish(int type, int state);
    }

    public static synchronized ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /**
     * Same as the three-argument form with no listener, so results are shown only as toasts.
     */
    public void showShareWindow(Activity activity, HHShareModel model) {
        showShareWindow(activity, model, null);
    }

    /**
     * 底部弹出分享的窗口
     */
    public void showShareWindow(final Activity activity, final HHShareModel model, final OnShareFinishListener listener) {
        View view = View.inflate(activity, R.layout.hh_window_share, null);
        // Full width and the height of its content, and focusable so the popup takes key and touch
        // input while it is shown.
        final PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAnimationStyle(R.style.hh_window_share_anim);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before any sharing starts. The cancel view is wired to this
                // listener too and matches no branch, so tapping it only closes the popup.
                window.dismiss();
                int id = v.getId();
                if (id == R.id.hh_tv_share_wechat) {
                    share(activity, SHARE_WECHAT, model, listener);
                } else if (id == R.id.hh_tv_share_moments) {
                    share(activity, SHARE_WECHAT_MOMENTS, model, listener);
                } else if (id == R.id.hh_tv_share_qq) {
                    share(activity, SHARE_QQ, model, listener);
                } else if (id == R.id.hh_tv_share_sina) {
                    share(activity, SHARE_SINA, model, listener);
                }
            }
        };
        int[] ids = {R.id.hh_tv_share_wechat, R.id.hh_tv_share_moments, R.id.hh_tv_share_qq,
                R.id.hh_tv_share_sina, R.id.hh_tv_share_cancel};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(clickListener);
        }
        // Anchored to the activity's decor view so it sits at the bottom of the screen whatever
        // the page layout is, using the animation style set above.
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 分享
     *
     * @param type 0:微信好友 1:朋友圈 2:QQ 3:新浪微博
     */
    public void share(Activity activity, int type, HHShareModel model, OnShareFinishListener listener) {
        // WeChat friends and Moments share one method, which picks the scene from type.
        switch (type) {
            case SHARE_WECHAT:
            case SHARE_WECHAT_MOMENTS:
                shareToWeChat(activity, type, model, listener);
                break;
            case SHARE_QQ:
                shareToQQ(activity, model, listener);
                break;
            default:
                shareToWeibo(activity, model, listener);
                break;
        }
    }

    /**
     * 页面的 onActivityResult 中调用，接收QQ分享的结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the listener from the most recent shareToQQ is kept, so results go to that share;
        // before any QQ share this call does nothing.
        if (qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
    }

    private void shareToWeChat(Activity activity, final int type, HHShareModel model, final OnShareFinishListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
        // Without the WeChat app, the toast is shown here and finish gets a null context, so it
        // adds no second toast and only calls the listener.
        if (!api.isWXAppInstalled()) {
            HHTipUtils.getInstance().showToast(activity, R.string.hh_share_not_installed);
            finish(null, type, STATE_FAILED, listener);
            return;
        }
        api.registerApp(WX_APP_ID);
        // The page link is sent as a webpage object, with title and description as its text.
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(model.getLinkUrl()));
        message.title = model.getTitle();
        message.description = model.getDescription();
        // The bitmap is scaled to 120 x 120 pixels, ignoring its aspect ratio, and encoded as JPEG
        // at quality 85 into thumbData; without a bitmap the message goes out with no thumbnail.
        if (model.getThumpBitmap() != null) {
            // 微信的缩略图不能超过32k
            Bitmap thumb = Bitmap.createScaledBitmap(model.getThumpBitmap(), 120, 120, true);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
            message.thumbData = out.toByteArray();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A time-based transaction id gives each request its own tag, prefixed with the object
        // type.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Moments uses the timeline scene; the friend type uses a chat session.
        req.scene = type == SHARE_WECHAT_MOMENTS ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        // A false return means the request never reached WeChat, so no receiver is registered and
        // failure is reported at once.
        if (!api.sendReq(req)) {
            finish(activity, type, STATE_FAILED, listener);
            return;
        }
        // 微信的结果由 WXEntryActivity 广播出来
        final Context context = activity.getApplicationContext();
        // The receiver is registered on the application context captured above, so it can outlive
        // the activity that started the share while WeChat is in front.
        IntentFilter filter = new IntentFilter("action_share_success");
        filter.addAction("action_share_cancel");
        filter.addAction("action_share_failed");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Unregistering on the first broadcast makes each receiver handle exactly one
                // result; each successful sendReq registers a receiver of its own.
                context.unregisterReceiver(this);
                String action = intent.getAction();
                // Success and cancel map to their own states; any other filtered action, here
                // action_share_failed, maps to STATE_FAILED.
                finish(context, type, "action_share_success".equals(action) ? STATE_SUCCESS
                        : "action_share_cancel".equals(action) ? STATE_CANCEL : STATE_FAILED, listener);
            }
        };
        // From API 33 a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private void shareToQQ(final Activity activity, HHShareModel model, final OnShareFinishListener listener) {
        Bundle params = new Bundle();
        // The default QQ share type is a titled link with summary, target URL and network image; a
        // null imageUrl is put into the bundle as is.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, model.getTitle());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, model.getDescription());
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, model.getLinkUrl());
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, model.getImageUrl());
        final Context context = activity.getApplicationContext();
        // Replaces any previous listener, so onActivityResult routes results to this share only.
        qqListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                finish(context, SHARE_QQ, STATE_SUCCESS, listener);
            }

            @Override
            public void onError(UiError error) {
                finish(context, SHARE_QQ, STATE_FAILED, listener);
            }

            @Override
            public void onCancel() {
                finish(context, SHARE_QQ, STATE_CANCEL, listener);
            }
        };
        // The result arrives later through onActivityResult and Tencent.onActivityResultData,
        // which call one of the three methods above.
        Tencent.createInstance(QQ_APP_ID, activity).shareToQQ(activity, params, qqListener);
    }

    private void shareToWeibo(Activity activity, HHShareModel model, OnShareFinishListener listener) {
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(activity, WEIBO_APP_KEY);
        // As with WeChat, a missing app is toasted here and finish gets no context, so no second
        // toast appears.
        if (!api.isWeiboAppInstalled()) {
            HHTipUtils.getInstance().showToast(activity, R.string.hh_share_not_installed);
            finish(null, SHARE_SINA, STATE_FAILED, listener);
            return;
        }
        api.registerApp();
        TextObject textObject = new TextObject();
        // Weibo gets plain text only: title, description and link joined by single spaces. The
        // thumbnail and image URL are not sent.
        textObject.text = model.getTitle() + " " + model.getDescription() + " " + model.getLinkUrl();
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // A millisecond timestamp serves as the transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        // 微博客户端不把结果返回给分享的页面，发送成功即算分享完成
        finish(activity, SHARE_SINA, api.sendRequest(activity, request) ? STATE_SUCCESS : STATE_FAILED, listener);
    }

    /**
     * 提示分享的结果并回调
     *
     * @param context null 时不提示(已经提示过)
     */
    private void finish(Context context, int type, int state, OnShareFinishListener listener) {
        // The toast text follows the state: success, cancel, or failed for any other value.
        if (context != null) {
            HHTipUtils.getInstance().showToast(context, state == STATE_SUCCESS ? R.string.hh_share_success
                    : state == STATE_CANCEL ? R.string.hh_share_cancel : R.string.hh_share_failed);
        }
        // A null listener is allowed; the toast is then the only feedback.
        if (listener != null) {
            listener.onShareFinish(type, state);
        }
    }
}
