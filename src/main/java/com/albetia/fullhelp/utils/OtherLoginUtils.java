/*
 * Runs QQ and WeChat third-party login through one shared instance that is created on first use.
 * init must run before thirdLogin, because it stores the activity and the LoginImg callback and
 * builds the Tencent and WeChat API objects. For QQ, the activity's result is passed into
 * getAuthorizeResult. That hands it to AuthorizeListener, which stores the token and openid and
 * then requests the user profile. UserInfoListener then fills the shared ParmInfo and reports
 * through LoginImg. For WeChat, this class only sends the auth request.
 */
package com.albetia.fullhelp.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.LoginImg;
import com.albetia.fullhelp.model.LoginType;
import com.albetia.fullhelp.model.ParmInfo;
import com.albetia.hhbaseutils.HHTipUtils;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 第三方登录
 */
public class OtherLoginUtils {
	private Activity mActivity;// 主Activity 上下文
	private Tencent mTencent;// qq相关
	private AuthorizeListener loginListener;// qq授权回调
	private UserInfoListener userInfoListener;// 用户信息回调
	private LoginImg mLoginImg;// 登录成功返回一些信息的回调
	private ParmInfo mParmInfo = new ParmInfo();// 返回的登录数据
	private static OtherLoginUtils utils;
	private LoginType loginType;// 当前登录类型
	private Oauth2AccessToken mAccessToken;// 新浪token
	private IWXAPI wxapi;
	private boolean loginAuto = false;

	/**
	 * The first call creates the instance and later calls return the same one, so the listeners,
	 * the SDK objects and mParmInfo carry over from one login to the next.
	 */
	public static OtherLoginUtils getInstence() {
		if (utils == null) {
			utils = new OtherLoginUtils();
		}
		return utils;
	}

	/**
	 * 初始化登录
	 */
	public void init(Activity activity, LoginImg loginImg) {
		// The activity and callback are replaced on every call, but the SDK objects and listeners
		// below are built only once and keep the activity from the first call.
		this.mActivity = activity;
		this.mLoginImg = loginImg;
		if(mTencent == null)
		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
		if (loginListener == null) {
			loginListener = new AuthorizeListener();
		}

		if (userInfoListener == null) {
			userInfoListener = new UserInfoListener();
		}
		
		if(wxapi == null){
			wxapi = WXAPIFactory.createWXAPI(mActivity,
					"YOUR_WECHAT_APP_ID", false);
			wxapi.registerApp("YOUR_WECHAT_APP_ID");
		}
	}

	/**
	 * 第三方登录
	 * 
	 * @param loginType
	 */
	public void thirdLogin(LoginType loginType) { 
		// Stored so that getAuthorizeResult knows which SDK should receive the activity result.
		this.loginType = loginType;
		switch (loginType) {
		case QQ:
			mTencent.login(mActivity, "all", loginListener);
			break;
		case Wechat:
			if (wxapi.isWXAppInstalled()) {
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo"; 
				req.state = "clothing_wechat_sdk";
				wxapi.sendReq(req);
			} else {
				// When WeChat is not installed, no request is sent: any progress dialog is closed
				// and a toast asks the user to install the app.
				HHTipUtils.getInstance().dismissProgressDialog();
				HHTipUtils.getInstance().showToast(mActivity,
						R.string.please_install_the_wechat_application_first);
			}
			break;
		}
	}

	/**
	 * 获取授权结果
	 * 
	 * @param resuestCode
	 * @param resultCode
	 * @param data
	 */
	public void getAuthorizeResult(int resuestCode, int resultCode, Intent data) {
		// loginType is null until thirdLogin has run, so results that arrive before any login are
		// ignored. Only QQ results are routed.
		if (loginType != null)
			switch (loginType) {
			case QQ:// qq
				// qq登录和应用吧的请求码
				if (resuestCode == 11101
						|| resuestCode == 10102) {
					Tencent.onActivityResultData(resuestCode, resultCode, data,
							loginListener);
				}
				break;

			default:
				break;
			}
	}

	public void onDestory() {
		// Clears the QQ session; mTencent is only set by init, so init must have run first.
		mTencent.logout(mActivity);
	}
	
		public   void isLoginAuto(boolean b){
		loginAuto = b;
		}

	/**
	 * 得到qq授权结果监听者
	 * 
	 */
	class AuthorizeListener implements IUiListener {
		/**
		 * 授权成功
		 */
		@Override
		public void onComplete(Object response) {

			// A null response or an empty JSON object counts as a failed authorization. The
			// message joins a fixed prefix with the localized failure text.
			if (response == null) {
				mLoginImg
						.loginFaild("AuthorizeListener response== null"+mActivity
								.getString(R.string.privilege_grant_failed));
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			if (jsonResponse != null && jsonResponse.length() == 0) {
				mLoginImg.loginFaild("AuthorizeListener response length==0"+mActivity
						.getString(R.string.privilege_grant_failed));
				return;
			}
			// The token and openid must be set on mTencent before UserInfo is built from
			// getQQToken, or the profile request is made without them.
			initOpenidAndToken(jsonResponse);
			UserInfo info = new UserInfo(
					mActivity.getApplicationContext(), mTencent.getQQToken());
			info.getUserInfo(userInfoListener);
		}

		/**
		 * 授权出错
		 */
		@Override
		public void onError(UiError error) {
			mLoginImg.loginFaild(mActivity
					.getString(R.string.privilege_grant_failed)+error.errorDetail);
		}

		/**
		 * 授权取消
		 */
		@Override
		public void onCancel() {
			mLoginImg.loginCancel();
		}

		/**
		 * 解析授权结果
		 * 
		 * @param jsonObject
		 */
		private void initOpenidAndToken(JSONObject jsonObject) {
			try {
				// If any key is missing, getString throws and the catch ends the method, leaving
				// mTencent and mParmInfo unchanged; the caller still goes on to request the
				// profile.
				String token = jsonObject.getString("access_token");
				String expires = jsonObject
						.getString("expires_in");
				String openId = jsonObject.getString("openid");
				// All three values must be non-empty before anything is stored, so a token is
				// never saved without its openid.
				if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
						&& !TextUtils.isEmpty(openId)) {
					mTencent.setAccessToken(token, expires);
					mTencent.setOpenId(openId);
					mParmInfo.setOpenId(openId);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 得到用户信息
	 */
	class UserInfoListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			if (response == null) {
				mLoginImg
						.loginFaild(mActivity
								.getString(R.string.privilege_grant_failed));
				return;
			}
			try {
				// mParmInfo already holds the openid from authorization. This adds the avatar,
				// nickname and type and passes the same object to loginSuccess. A missing key or a
				// response that is not JSON goes to the catch and is reported as a failure with
				// the exception message.
				JSONObject jo = (JSONObject) response;
				String avatar = jo.getString("figureurl_qq_2");
				String nickName = jo.getString("nickname");
				mParmInfo.setAvatar(avatar);
				mParmInfo.setNickName(nickName);
				mParmInfo.setType(LoginType.QQ);
				mLoginImg.loginSuccess(mParmInfo);
			} catch (Exception e) {
				mLoginImg.loginFaild(mActivity
						.getString(R.string.privilege_grant_failed)
						+ "e==" + e.getMessage());
			}
		}

		@Override
		public void onError(UiError e) {
			mLoginImg.loginFaild(mActivity
					.getString(R.string.privilege_grant_failed)
					+ e.errorDetail);
		}

		@Override
		public void onCancel() {
			mLoginImg.loginCancel();
		}
	}
}
