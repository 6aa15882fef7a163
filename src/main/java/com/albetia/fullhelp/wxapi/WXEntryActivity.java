/*
 * Handles WeChat SDK callbacks for login and sharing. A successful login starts a two-step chain:
 * getToken exchanges the code on a background thread, stores the openid in parmInfo and posts
 * message 1 with the access token. The handler then starts getUserInfo, which stores avatar and
 * nickname in parmInfo and posts message 2, after which parmInfo is passed to LoginActivity.
 * Because getUserInfo starts only from message 1, the openid is always set before it is read.
 * Share results become one of three broadcasts.
 */
package com.albetia.fullhelp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.albetia.fullhelp.LoginActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.ParmInfo;
import com.albetia.hhbaseutils.HHTipUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信的回调Activity，该类需要放置到包名.wxapi下面，注意包名一定要一致。
 * 
 * @ClassName: WXEntryActivity
 * 
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Created in onCreate and reused by onNewIntent, so a re-delivered intent depends on onCreate
	 * having run first.
	 */
	private IWXAPI wxapi;
	private HHTipUtils tipUtils;
	/**
	 * Filled in two stages by worker threads (openid, then avatar and nickname) and handed whole
	 * to LoginActivity once message 2 arrives.
	 */
	private ParmInfo parmInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parmInfo = new ParmInfo();
		tipUtils = HHTipUtils.getInstance();
		wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// Parses the launching intent and dispatches to onReq or onResp on this activity.
		wxapi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the new one; otherwise the old
		// callback would be parsed again.
		setIntent(intent);
		wxapi.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	/**
	 * 如果是成功回调，信息储存在response.code中
	 */
	@Override
	public void onResp(BaseResp response) {
		// 微信登录
		if (response instanceof SendAuth.Resp) {
			SendAuth.Resp newResp = (SendAuth.Resp) response;
			// 获取微信传回的code
			String code = newResp.code;
			// Only errCode 0 carries a usable code; cancel and every other code show a toast and
			// close the activity.
			if (newResp.errCode == 0) {
				// 拿到CODE请求token
				getToken(code);
			} else if (newResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
				tipUtils.showToast(this, R.string.cancel_login);
				finish();
			} else {
				tipUtils.showToast(this, R.string.privilege_grant_failed);
				finish();
			}
		} else if (response instanceof SendMessageToWX.Resp) {
			// 2：发送消息到微信（分享）
			if (response.getType() == 2) {
				// 分享 类型
				Intent intent;
				// Each outcome maps to its own broadcast action string, which receivers elsewhere
				// must match exactly.
				switch (response.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					// 分享成功
					intent = new Intent("action_share_success");
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					// 分享取消
					intent = new Intent("action_share_cancel");
					break;
				default:
					// 分享失败
					intent = new Intent("action_share_failed");
					break;
				}
				sendBroadcast(intent);
				// Finishing happens only inside the type 2 branch, so other SendMessageToWX
				// response types leave the activity open.
				finish();
			}
		}
	}

	/**
	 * 根据微信返回的code获取Token
	 * 
	 * @Title: getToken
	 */
	private void getToken(final String code) {
		// The network call runs off the main thread; its result goes back through handler so the
		// next step runs on the handler's thread.
		new Thread(new Runnable() {
			public void run() {
				String token = UserDataManager.getToken(code);
				// 得到openId
				String openId = JsonParse.getParamInfo(token, "openid");
				// Set before the message is sent, so getUserInfo, started only from message 1,
				// sees the openid.
				parmInfo.setOpenId(openId);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = JsonParse.getParamInfo(token, "access_token");
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 根据Token和openId获取用户信息
	 * 
	 * @Title: getUserInfo
	 */
	private void getUserInfo(final String access_token) {
		new Thread(new Runnable() {
			public void run() {
				// Relies on the openid stored by getToken in the shared parmInfo.
				String userInfo = UserDataManager.getUserInfo(access_token, parmInfo.getOpenId());
				// 用户头像
				String avatar = JsonParse.getParamInfo(userInfo, "headimgurl");
				// 用户名
				String nickName = JsonParse.getParamInfo(userInfo, "nickname");
				parmInfo.setAvatar(avatar);
				parmInfo.setNickName(nickName);
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Created during construction, so it binds to the main thread's looper; message 1 carries the
	 * access token and message 2 signals that user info is stored.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// An empty access token ends the login with a network-error toast instead of
				// fetching user info.
				if (!TextUtils.isEmpty(msg.obj.toString())) {
					// 得到access_token,根据accesstoken得到用户信息
					getUserInfo(msg.obj.toString());
				} else {
					// Both ending paths close the progress dialog before finishing.
					tipUtils.dismissProgressDialog();
					tipUtils.showToast(WXEntryActivity.this, R.string.net_error);
					finish();
				}
				break;
			case 2:
				tipUtils.dismissProgressDialog();
				LoginActivity.getInstance().loginsecond(parmInfo);
				finish();
				break;
			default:
				break;
			}
		}
	};
}
