/*
 * Lets the user set a new withdrawal password after entering a code sent to the login number. The
 * get-code button sends a code request on a worker thread. The confirm button checks the code and
 * both password fields, then sends the code, password and user id on another thread. Both threads
 * post their response codes to processHandlerMsg, which closes the progress dialog and shows a
 * toast for each code. It starts the resend timer after a code was sent, and after a successful
 * setting it opens MyDepositActivity and finishes this screen.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.utils.ShowTimerUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 设置提现密码
 * 
 */
public class MyDepositSettingPwdActivity extends HHBaseActivity implements
		OnClickListener {

	/**
	 * SURE tags the handler message from the password request, and GET_VERIFICATION_CODE tags the
	 * one from the code request.
	 */
	protected static final int SURE = 1;
	protected static final int GET_VERIFICATION_CODE = 0;
	private EditText codeEditText;
	private TextView getCodeTextView;
	private EditText pwdEditText;
	private EditText pwdSureEditText;
	private TextView sureTextView;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_my_deposit_set_pwd, null);
		codeEditText = HHViewHelper.getViewByID(view, R.id.et_verify_code);
		getCodeTextView = HHViewHelper.getViewByID(view, R.id.tv_get_verify_code);
		pwdEditText = HHViewHelper.getViewByID(view, R.id.et_deposit_pwd);
		pwdSureEditText = HHViewHelper.getViewByID(view, R.id.et_deposit_pwd_sure);
		sureTextView = HHViewHelper.getViewByID(view, R.id.tv_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.setting_deposit_pwd);
	}

	@Override
	public void initListeners() {
		getCodeTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			setDepositPwd();
			break;
		case R.id.tv_get_verify_code:
			getCode();
			break;
		default:
			break;
		}

	}

	/**
	 * 获取验证码
	 */
	private void getCode() {
		// The stored login_name value is sent as the number to receive the code, together with the
		// fixed argument "2".
		final String userTel = UserInfoUtils.getUserInfo(getPageContext(), "login_name");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.waiting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String responseTeString = UserDataManager.getVerifyCodeNew(userTel,
						"2");
				int response = JsonParse.getResponceCode(responseTeString);
				// Built with new Message() rather than getNewHandlerMessage; the handler reads
				// only what and arg1.
				Message message = new Message();
				message.what = GET_VERIFICATION_CODE;
				message.arg1 = response;
				sendHandlerMessage(message);
			}
		}).start();
	}

	/**
	 * 设置提现密码
	 */
	private void setDepositPwd() {
		final String userId = UserInfoUtils.getUserID(getPageContext());
		final String verifyCode = codeEditText.getText().toString().trim();
		final String pwd = pwdEditText.getText().toString().trim();
		// The confirmation is checked for being non-empty and compared with pwd. It is never
		// sent.
		String pwdSure = pwdSureEditText.getText().toString().trim();
		// Validation stops at the first problem: empty code, empty password, empty confirmation,
		// then a mismatch. No request is sent until all pass.
		if (TextUtils.isEmpty(verifyCode)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_verify_code);
		} else if (TextUtils.isEmpty(pwd)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_deposit_pwd);
		} else if (TextUtils.isEmpty(pwdSure)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_deposit_pwd_again);
		} else if (!pwd.equals(pwdSure)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.psw_sure_error);
		} else {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.waiting);
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = UserDataManager.setDepositPwd(verifyCode, pwd,
							userId);
					int responseCode = JsonParse.getResponceCode(result);
					Message message = new Message();
					message.what = SURE;
					message.arg1 = responseCode;
					sendHandlerMessage(message);
				}
			}).start();
		}
	}

	/**
	 * handler处理消息
	 * 
	 * @param msg
	 */
	@Override
	public void processHandlerMsg(Message msg) {
		// Closes the dialog from either request before the response code is shown.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_VERIFICATION_CODE:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			// Only code 100 starts the countdown on the get-code button; every other code only
			// shows a toast.
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.get_verify_code_su);
				// 显示定时器
				ShowTimerUtils.getInstence()
						.showTimer(getCodeTextView, getPageContext());
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.tel_format_error);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.tel_regist_yes);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.user_already_has);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.get_verify_code_fa);
				break;
			}
			break;
		case SURE:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.setting_su);
				// After a successful setting a fresh withdrawal screen is started and this one
				// finishes, instead of returning a result.
				Intent intent = new Intent(getPageContext(),
						MyDepositActivity.class);
				startActivity(intent);
				finish();
				break;
			// 103 shows the wrong-code message and 104 the expired-code message; any other code
			// except -1 and 100 falls to the generic failure toast.
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.verify_code_error);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.verify_code_out_time);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.setting_fa);
				break;
			}
			break;
		default:
			break;
		}
	}
}
