/*
 * Registration screen that checks phone, verification code, password, confirmation and the
 * agreement box, then registers on a background thread. On success it saves the returned login
 * model and opens the main screen as a fresh task. Region and industry ids come in through a local
 * broadcast with the action "regist_industry". They stay in fields until register() sends them.
 * Both network calls post a Message: what is GET_CODE or REGISTER, and arg1 is the parsed response
 * code. processHandlerMsg then closes the progress dialog and picks a toast for that code. The
 * receiver is registered in initValues and unregistered in onDestroy.
 */
package com.albetia.fullhelp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.utils.RegexUtils;
import com.albetia.fullhelp.utils.ShowTimerUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 首页注册页面
 *
 */
public class RegisterActivity extends HHBaseActivity implements View.OnClickListener {

	/**
	 * Handler message kinds: REGISTER is GET_CODE + 1, so the two values are 0 and 1 and never
	 * collide in processHandlerMsg.
	 */
	private static final int GET_CODE = 0;
	private static final int REGISTER = GET_CODE + 1;
	private EditText telEditText;
	private EditText codeEditText;
	private EditText pswEditText;
	private EditText pswsureEditText;
	private TextView getCodeTextView;
	private TextView haveTextView;
	private TextView sureTextView;
	private TextView agreeTextView;
	private CheckBox box;
	private RelativeLayout hangLayout;
	private TextView hangText;
	private Receiver receiver;
	private IntentFilter filter;
	private LocalBroadcastManager localBroadcastManager;
	/**
	 * Set only by Receiver from broadcast extras; they stay null until a selection arrives, and
	 * register() passes them on as they are.
	 */
	private String province_id;
	private String city_id;
	private String district_id;
	private String industry_id;
	/**
	 * Trimmed phone number, written by getcode() and register() before their thread starts, read
	 * inside that thread, and saved as login_name after a successful registration.
	 */
	private String shou;
	/**
	 * Filled on the register thread before the REGISTER message is posted, and read in
	 * processHandlerMsg only for response code 100.
	 */
	private LoginModel model;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_register, null);
		telEditText = getViewByID(view, R.id.et_register_tel);
		codeEditText = getViewByID(view, R.id.et_register_code);
		pswEditText = getViewByID(view, R.id.et_register_psw);
		pswsureEditText = getViewByID(view, R.id.et_register_psw_sure);
		getCodeTextView = getViewByID(view, R.id.et_register_get_code);
		haveTextView = getViewByID(view, R.id.et_register_have);
		sureTextView = getViewByID(view, R.id.et_register_sure);
		agreeTextView = getViewByID(view, R.id.et_register_agree);
		box = getViewByID(view, R.id.et_register_box);
		hangLayout = getViewByID(view, R.id.rl_zhu_ce_hang);
		hangText = getViewByID(view, R.id.tv_zhu_ce_hang);
		return view;
	}

	@Override
	public void initValues() {
		// 添加activity到记录中
		HHActivityUtils.getInstance().addActivity(this);
		setPageTitle(R.string.title_register);
		// 注册接收者
		filter = new IntentFilter();
		filter.addAction("regist_industry");
		receiver = new Receiver();
		localBroadcastManager = LocalBroadcastManager.getInstance(getPageContext());
		// Registered on the same LocalBroadcastManager instance that onDestroy uses to unregister,
		// so the pair must stay together.
		localBroadcastManager.registerReceiver(receiver, filter);
	}

	@Override
	public void initListeners() {
		getCodeTextView.setOnClickListener(this);
		haveTextView.setOnClickListener(this);
		agreeTextView.setOnClickListener(this);
		box.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
		hangLayout.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterLocalBroadcastReceiver();
	}

	/**
	 * 注销广播
	 */
	private void unRegisterLocalBroadcastReceiver() {
		// Covers the case where the activity is destroyed before initValues has set these fields.
		if (localBroadcastManager != null && receiver != null) {
			localBroadcastManager.unregisterReceiver(receiver);
		}
	}

	@Override
	public void onClick(View v) {
		// Created on every click but only used by the industry row and agreement branches.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.et_register_get_code:
			getcode();
			break;
		case R.id.et_register_have:
			finish();
			break;// 点击有，跳转至登录界面
		case R.id.rl_zhu_ce_hang:
			// 点击行业线，跳转至地区选择界面
			intent.setClass(getPageContext(), BaseRegionClassListActivity.class);
			// No result is awaited from this screen; in this class the region and industry ids
			// come back only through Receiver.
			intent.putExtra("isThJi", true);
			intent.putExtra("user_type", "1");
			intent.putExtra("mark", 3);
			startActivity(intent);
			break;
		case R.id.et_register_sure:
			// 点击注册按钮，判断各项参数
			register();
			break;
		case R.id.et_register_agree:
			// 点击已阅读跳转
			intent.setClass(getPageContext(), WebViewUseHelpActivity.class);
			intent.putExtra("mark", "2");
			intent.putExtra("title", getString(R.string.agree_2));
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * 完成注册
	 */
	private void register() {
		// Checks run in field order and stop at the first failure with one toast: empty phone,
		// phone rejected by RegexUtils.isMobileExact, empty code, empty password, password under 6
		// characters, empty or mismatched confirmation, unchecked box. For example, "12345" as
		// password stops at the length check.
		shou = telEditText.getText().toString().trim();
		if (TextUtils.isEmpty(shou)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
			return;
		} else if (!RegexUtils.isMobileExact(shou)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
			return;
		}

		final String code = codeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
			return;
		}

		// Trimmed before the length check, so "  abcde  " counts as 5 characters and is rejected,
		// and the trimmed value is what gets sent.
		final String psw = pswEditText.getText().toString().trim();
		if (TextUtils.isEmpty(psw)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_login_pwd);
			return;
		} else if (psw.length() < 6) {
			HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.mima_weishu));
			return;
		}

		String pswsure = pswsureEditText.getText().toString().trim();
		if (TextUtils.isEmpty(pswsure)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_login_psw_sure);
			return;
		} else if (!pswsure.equals(psw)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.psw_sure_error);
			return;
		}

		if (!box.isChecked()) {
			HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.hint_agree));
			return;
		}

		// The push client id stored under client_id is read on the main thread and sent with the
		// registration.
		final String device_token = UserInfoUtils.getUserInfo(getPageContext(), "client_id");
		// The dialog stays up until processHandlerMsg handles the REGISTER message.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The literal "1" matches the user_type extra sent to the region screen; the
				// region and industry ids are null if no broadcast was received.
				String result = UserDataManager.userRegister("1", province_id, city_id, industry_id, shou, psw, code,
						device_token, district_id);
				// 将数据解析成模型
				model = HHModelUtils.getModel("code", "result", LoginModel.class, result, true);
				// The code travels in arg1; processHandlerMsg shows -1 as a network error.
				int responseCode = JsonParse.getResponceCode(result);

				Message message = getNewHandlerMessage();
				message.what = REGISTER;
				message.arg1 = responseCode;
				sendHandlerMessage(message);
			}
		}).start();

	}

	/**
	 * 获取验证码
	 */
	private void getcode() {
		// Unlike register(), only the length is checked here: any 11-character input passes, and a
		// bad format is left to the server's code 103.
		shou = telEditText.getText().toString().trim();
		if (TextUtils.isEmpty(shou)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
			return;
		} else if (shou.length() != 11) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
			return;
		}

		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The phone and the literal "0" are sent; only the parsed response code is passed
				// on.
				String result = UserDataManager.getVerifyCodeNew(shou, "0");
				int code = JsonParse.getResponceCode(result);

				Message message = getNewHandlerMessage();
				message.what = GET_CODE;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_CODE:
			HHTipUtils.getInstance().dismissProgressDialog();
			// The same code can mean different things per request: here 104 shows tel_regist_yes,
			// while for REGISTER 104 is verify_code_error and 106 is tel_regist_yes. Unlisted
			// codes get the generic failure toast.
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.get_verify_code_su);
				// The countdown on the get-code button starts only after a successful send.
				ShowTimerUtils.getInstence().showTimer(getCodeTextView, getPageContext());
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_regist_yes);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.user_already_has);
				break;

			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.get_verify_code_fa);
				break;
			}
			break;
		case REGISTER:
			HHTipUtils.getInstance().dismissProgressDialog();
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.register_su);
				// The model and login name are saved before the main screen starts. The flags
				// clear the existing task so Back cannot return here, and chu=true plus the model
				// go along as extras.
				UserInfoUtils.saveUserInfo(getPageContext(), model);
				UserInfoUtils.saveUserInfo(getPageContext(), "login_name", shou);

				Intent intent = new Intent(getPageContext(), MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("chu", true);
				intent.putExtra("model", model);
				startActivity(intent);
				finish();
				break;
			case 103:

				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.verify_code_error);
				break;
			case 105:

				HHTipUtils.getInstance().showToast(getPageContext(), R.string.verify_code_out_time);
				break;
			case 106:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_regist_yes);
				break;

			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.register_failed);
				break;
			}
			break;

		}

	}

	/**
	 * Handles only the regist_industry action and stores the four ids. It shows the province,
	 * city, area and industry names joined together; a missing name extra is concatenated as the
	 * text "null".
	 */
	private class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (null != intent) {
				province_id = intent.getStringExtra("province_id");
				city_id = intent.getStringExtra("city_id");
				district_id = intent.getStringExtra("area_id");
				industry_id = intent.getStringExtra("industry_id");
				String name = intent.getStringExtra("provinceName") + intent.getStringExtra("cityName")
						+ intent.getStringExtra("areaName") + intent.getStringExtra("industry_name");
				hangText.setText(name);
			}
		}

	}
}
