/*
 * Changes the account's phone number in two stages, tracked by mark. In stage "1" the field shows
 * the stored login_name and is locked. The user requests a code and submits, which verifies the
 * current number. A success moves to stage "2": the field is unlocked and cleared, the timer is
 * cancelled and the title changes. The user then enters the new number, requests a code and
 * submits. Every request runs on a worker thread and posts its code to processHandlerMsg. Success
 * in stage "2" resets user info, saves the new number as login_name and opens LoginActivity.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.utils.RegexUtils;
import com.albetia.fullhelp.utils.ShowTimerUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 
 * 类描述：修改电话号码界面 </br>
 * <p>
 * 
 */
public class UpdateUserTelActivity extends HHBaseActivity implements View.OnClickListener {
	/** 获取验证码 */
	private static final int GET_CODE = 0;
	/** 修改电话号码 */
	private static final int UPDATE_TEL = 1;
	private EditText telEditText;
	private EditText codeEditText;
	private TextView getCodeTextView;
	private TextView sureTextView;
	/**
	 * Holds the stage. Only processHandlerMsg changes it, and it only ever holds "1" or "2".
	 */
	private String mark = "1";

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_update_tel, null);
		telEditText = getViewByID(view, R.id.et_update_tel);
		codeEditText = getViewByID(view, R.id.et_update_tel_code);
		getCodeTextView = getViewByID(view, R.id.tv_update_tel_get_code);
		sureTextView = getViewByID(view, R.id.tv_update_tel_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.verify_phone);
		telEditText.setText(UserInfoUtils.getUserInfo(getPageContext(), "login_name"));
		// In stage "1" the field is locked, so the number being verified is always the stored one.
		telEditText.setClickable(false);
		telEditText.setFocusable(false);
	}

	@Override
	public void initListeners() {
		getCodeTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_update_tel_get_code:
			// 获取验证码
			getcode();
			break;
		case R.id.tv_update_tel_sure:// 修改电话号码
			// The stage is passed to UpdateTel, so the same code serves both the verify call and
			// the change call.
			if ("1".equals(mark)) {
				// 旧手机
				UpdateTel("1");
			} else if ("2".equals(mark)) {
				// 新手机
				UpdateTel("2");
			}
			break;
		}
	}

	/**
	 * 修改电话号码
	 * 
	 * @param mark
	 *            ：标记是新或者旧电话号码 1：旧 2：新
	 */
	private void UpdateTel(final String mark) {
		// Both stages run the same checks, in order: non-empty, mobile format, then a non-empty
		// code.
		final String tel = telEditText.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			// 提示输入手机号
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
		} else if (!RegexUtils.isMobileExact(tel)) {
			// 格式错误
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
		} else {
			final String code = codeEditText.getText().toString().trim();
			if (TextUtils.isEmpty(code)) {
				// 提示输入验证码
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
			} else {
				// 提交
				HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
				new Thread(new Runnable() {

					@Override
					public void run() {
						String user_id = UserInfoUtils.getUserID(getPageContext());
						// Here code is still the verification code typed by the user. The int
						// declared on the next line shadows it only from that line on.
						String result = UserDataManager.updateTel(mark, user_id, code, tel);
						int code = JsonParse.getResponceCode(result);
						Message msg = getNewHandlerMessage();
						msg.what = UPDATE_TEL;
						msg.arg1 = code;
						sendHandlerMessage(msg);
					}
				}).start();
			}
		}
	}

	/**
	 * 获取验证码
	 */
	private void getcode() {
		final String tel = telEditText.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			// 提示输入手机号
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
		} else if (!RegexUtils.isMobileExact(tel)) {
			// 格式错误
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
		} else {
			// 获取验证码
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The same "2" is sent when requesting a code in either stage.
					String result = UserDataManager.getVerifyCodeNew(tel, "2");
					int code = JsonParse.getResponceCode(result);
					Message msg = getNewHandlerMessage();
					msg.what = GET_CODE;
					msg.arg1 = code;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The dialog is dismissed first, because both request types show it.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_CODE:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.get_verify_code_su);
				// 开启一个定时器显示发送验证码
				ShowTimerUtils.getInstence().showTimer(getCodeTextView, getPageContext());
				// The timer starts only on a successful send, so a failed request leaves the
				// button free to retry.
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
		case UPDATE_TEL:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				if ("1".equals(mark)) {
					// 旧手机
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.verify_su);
					// Moving to stage "2" unlocks, focuses and clears the phone field so the new
					// number can be typed.
					mark = "2";
					telEditText.setClickable(true);
					telEditText.setFocusable(true);
					telEditText.requestFocus();
					telEditText.setFocusableInTouchMode(true);
					telEditText.setText("");
					codeEditText.setText("");
					setPageTitle(R.string.update_phone);
					ShowTimerUtils.getInstence().cancelTimer();
					getCodeTextView.setClickable(true);
					// Cancelling the timer and restoring the label lets the new number request a
					// code straight away, without waiting out the old countdown.
					getCodeTextView.setText(R.string.user_send_code);
				} else if ("2".equals(mark)) {
					// 新手机
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.update_su);
					// Returning to "1" means a further submit would verify again rather than
					// change the number.
					mark = "1";
					// 清除用户数据
					UserInfoUtils.resetUserInfo(getPageContext());
					// 存储最新电话号码
					UserInfoUtils.saveUserInfo(getPageContext(), "login_name", telEditText.getText().toString().trim());
					// 跳转到登录界面
					Intent intent = new Intent(getPageContext(), LoginActivity.class);
					startActivity(intent);
					HHActivityUtils.getInstance().closeActivity(3);
					finish();
				}
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_regist_yes);
				break;
			case 105:
				// The same code means different things per request: 105 here is a wrong
				// verification code, while for GET_CODE it means the user already exists.
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.verify_code_error);
				break;
			case 106:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.verify_code_out_time);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}
			break;
		}
	}
}
