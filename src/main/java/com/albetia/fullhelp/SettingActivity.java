/*
 * Settings screen that routes taps to message settings, cache clearing, contact, help, feedback,
 * withdrawal-password setup and logout. Message settings and withdrawal-password setup open only
 * when UserInfoUtils.deng returns true. Logout asks for confirmation, then calls
 * UserDataManager.updateToken on a background thread. Only response code 100 resets stored user
 * info, clears the main screen's message flag, opens the login screen and closes this one. The
 * logout entry is hidden when no user was logged in at startup.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.utils.ClearUtils;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 设置页面
 *
 */
public class SettingActivity extends HHBaseActivity implements View.OnClickListener{

	/**
	 * The only message kind posted here; processHandlerMsg ignores any other what value.
	 */
	private static final int UPDATE_TOKEN = 3;
	private LinearLayout clearLayout;
	private TextView clearTextView;
	private TextView msgSettingTextView;
	private TextView contactTextView;
	private TextView useHelpTextView;
	private TextView feedBackTextView;
	private TextView pwdTextView;
	private TextView exitTextView;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_setting, null);
		msgSettingTextView = getViewByID(view, R.id.tv_setting_msg);
		clearLayout = getViewByID(view, R.id.ll_clear);
		clearTextView = getViewByID(view, R.id.tv_clear);
		contactTextView = getViewByID(view, R.id.tv_contact_my);
		useHelpTextView = getViewByID(view, R.id.tv_use_help);
		feedBackTextView = getViewByID(view, R.id.tv_feed_back);
		pwdTextView = getViewByID(view, R.id.tv_deposit_pwd);
		exitTextView = getViewByID(view, R.id.tv_exit);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.setting);
		// 获取缓存大小
		ClearUtils.getInstance().getCacheSize(ConstantParam.IMAGE_SAVE_CACHE, clearTextView, getPageContext());
		// Checked once at startup, so exitLogin can only be reached if a user was logged in when
		// the screen opened.
		if (!UserInfoUtils.isLogin(getPageContext())) {
			exitTextView.setVisibility(View.GONE);
		}

	}

	@Override
	public void initListeners() {
		msgSettingTextView.setOnClickListener(this);
		clearLayout.setOnClickListener(this);
		contactTextView.setOnClickListener(this);
		useHelpTextView.setOnClickListener(this);
		feedBackTextView.setOnClickListener(this);
		exitTextView.setOnClickListener(this);
		pwdTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_setting_msg:
			//跳转消息设置页面
			if(UserInfoUtils.deng(getPageContext())){
				intent = new Intent(getPageContext(), SettingMsgActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_clear:
			// 清理缓存
			ClearUtils.getInstance().clear(ConstantParam.IMAGE_SAVE_CACHE, clearTextView, getPageContext(), true);
			break;
			case R.id.tv_contact_my:
				//跳转至联系我们页面
				intent = new Intent(getPageContext(), ContactMyRegionListActivity.class);
				// mark is sent as the int 5 here but as the string "3" to the help page, so each
				// target must read it with the matching getter.
				intent.putExtra("mark", 5);
				startActivity(intent);
				break;
			case R.id.tv_use_help:
				//使用帮助
				intent = new Intent(getPageContext(), WebViewUseHelpActivity.class);
				intent.putExtra("mark", "3");
				intent.putExtra("title", getString(R.string.use_help));
				startActivity(intent);
				
				break;
				case R.id.tv_feed_back:
					//意见反馈
					intent = new Intent(getPageContext(), FeedBackActivity.class);
					startActivity(intent);
					break;
				case R.id.tv_deposit_pwd:
					//跳转提现密码设置页面
					if(UserInfoUtils.deng(getPageContext())){
						intent = new Intent(getPageContext(), MyDepositSettingPwdActivity.class);
						startActivity(intent);
					}
					break;
			case R.id.tv_exit:
				exitLogin();
				break;

		default:
			break;
		}
	}
	public void exitLogin(){
		// The first listener confirms and starts updateToken before closing the dialog; the second
		// only closes it.
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.sure_exit), new OnOptionDialogClickListener() {
			
			@Override
			public void onClick(Dialog dialog, View view) {
				updateToken();
				dialog.dismiss();
				
			}
		}, new OnOptionDialogClickListener() {
			
			@Override
			public void onClick(Dialog dialog, View view) {
				dialog.dismiss();
				
			}
		}, true);
	}
	/**
	 * 更新推送token
	 */
	private void updateToken() {
		// client_id is read on the main thread and sent with the literal "0".
		final String deviceToken = UserInfoUtils.getUserInfo(getPageContext(), "client_id");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = UserDataManager.updateToken(deviceToken, "0");
				int code = JsonParse.getResponceCode(result);
				Message message = getNewHandlerMessage();
				message.what = UPDATE_TOKEN;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
		
	}
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		
		switch (msg.what) {
		case UPDATE_TOKEN:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
			
				// Logout happens locally only after the server accepts the token update. On -1 or
				// any other code the user stays logged in and only sees a toast.
				UserInfoUtils.resetUserInfo(getPageContext());
				MainActivity.getInstance().setMsg(false);
				Intent intent = new Intent(getPageContext(), LoginActivity.class);
				startActivity(intent);
				finish();
				break;

			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.login_out_fa);
				break;
			}
			break;

		default:
			break;
		}
	}
}
