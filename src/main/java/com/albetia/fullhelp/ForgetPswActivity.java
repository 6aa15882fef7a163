/*
 * Lets a user reset a forgotten password with a phone number and an SMS verification code, reusing
 * the registration layout with its register-only parts hidden. The get-code control runs getcode,
 * and the confirm control runs findPsw; each checks the form fields in a fixed order, shows a
 * blocking progress dialog and calls UserDataManager on a new thread. The response code comes back
 * as a GET_CODE or FORGET message. processHandlerMsg maps it to a toast, starts the resend timer
 * on a sent code, and closes the page on a successful reset.
 */
package com.albetia.fullhelp;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.utils.RegexUtils;
import com.albetia.fullhelp.utils.ShowTimerUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 找回密码
 */
public class ForgetPswActivity extends HHBaseActivity implements View.OnClickListener  {
	private EditText telEditText,codeEditText,pswEditText,pswsureEditText;
	private TextView getCodeTextView,haveTextView,sureTextView;
	private RelativeLayout layout;
	private LinearLayout agreeLayout;
	/**
	 * what tags that tell processHandlerMsg which request a response code belongs to; the two
	 * request kinds give different meanings to the same codes 103 to 105.
	 */
	private static final int GET_CODE = 0;
	private static final int FORGET = 1;

	@Override
	public View initView() {
		// Inflates activity_register, the same layout used for sign-up; initValues hides the
		// already-registered link, the agreement row and the rl_zhu_ce_hang block, and relabels
		// the password hint and confirm button.
		View view = View.inflate(getPageContext(), R.layout.activity_register, null);
		telEditText = (EditText) getViewByID(view, R.id.et_register_tel);
		codeEditText = (EditText) getViewByID(view, R.id.et_register_code);
		pswEditText = (EditText) getViewByID(view, R.id.et_register_psw);
		pswsureEditText = (EditText) getViewByID(view, R.id.et_register_psw_sure);
		getCodeTextView = (TextView) getViewByID(view, R.id.et_register_get_code);
		haveTextView = (TextView) getViewByID(view, R.id.et_register_have);
		sureTextView = (TextView) getViewByID(view, R.id.et_register_sure);
		agreeLayout = (LinearLayout) getViewByID(view, R.id.ll_register_agree);
		layout = (RelativeLayout) getViewByID(view, R.id.rl_zhu_ce_hang);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.forget_psw);
		haveTextView.setVisibility(View.GONE);
		agreeLayout.setVisibility(View.GONE);
		pswEditText.setHint(R.string.ones_psw);
		sureTextView.setText(getString(R.string.commit));
		layout.setVisibility(View.GONE);
	}

	@Override
	public void initListeners() {
		getCodeTextView.setOnClickListener(this);
		haveTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_register_get_code://获取验证码
			getcode();
			break;
		case R.id.et_register_sure://确认
			findPsw();
			break;
		}
		
	}

	/**
	 * 找回密码
	 */
	private void findPsw() {
		// Fields are checked in order: phone present, phone matching RegexUtils.isMobileExact,
		// code present, password present and at least 6 characters after trimming, confirmation
		// present and equal. The first failure shows its own toast and stops without any request.
		final String tel = telEditText.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
		} else {
			if (!RegexUtils.isMobileExact(tel)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
			} else {
				final String code = codeEditText.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
				} else {
					final String psw = pswEditText.getText().toString().trim();
					if (TextUtils.isEmpty(psw)) {
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_login_pwd);
					}else if(psw.length()<6){
						HHTipUtils.getInstance().showToast(getPageContext(), getString(R.string.mima_weishu));
					}
					else {
						final String pswsure = pswsureEditText.getText().toString().trim();
						if (TextUtils.isEmpty(pswsure)) {
							HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_login_psw_sure);
						} else {
							if (!pswsure.equals(psw)) {
								HHTipUtils.getInstance().showToast(getPageContext(), R.string.psw_sure_error);
							} else {
								// The false argument is passed to the dialog call in both request
								// paths, unlike the two-argument form used elsewhere; the dialog
								// stays up until processHandlerMsg dismisses it.
								HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
								new Thread(new Runnable() {
									public void run() {
										// Here code still refers to the captured verification code
										// string; the int declared on the next line shadows it
										// from then on. pswsure is sent, which already equals psw.
										String result = UserDataManager.findPsw(tel, pswsure, code);
										int code = JsonParse.getResponceCode(result);
										HHLog.i("mtj", "result=="+result);
										Message msg = getNewHandlerMessage();
										msg.what = FORGET;
										msg.arg1 = code;
										sendHandlerMessage(msg);
									}
								}).start();
							}
						}
					}
				}
			}
		}

	}

	/**
	 * 获取验证码
	 */
	private void getcode() {
		// Applies the same phone checks as findPsw before asking for a code, so a bad number never
		// reaches the server.
		final String tel = telEditText.getText().toString().trim();
		if (TextUtils.isEmpty(tel)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
		} else {
			if (!RegexUtils.isMobileExact(tel)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
			} else {
				HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
				new Thread(new Runnable() {
					public void run() {
						// The second argument is passed as the literal "1" to getVerifyCodeNew.
						String result = UserDataManager.getVerifyCodeNew(tel,"1");
						HHLog.i("mtj", "result == "+result);
						int code = JsonParse.getResponceCode(result);
						Message msg = getNewHandlerMessage();
						msg.what = GET_CODE;
						msg.arg1 = code;
						sendHandlerMessage(msg);
					}
				}).start();
			}
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed for every message first, so both request paths release the dialog whatever the
		// outcome.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_CODE://获取验证码
			switch (msg.arg1) {
			// On 100 the get-code view is handed to ShowTimerUtils together with the page context.
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.get_verify_code_su);
				ShowTimerUtils.getInstence().showTimer(getCodeTextView,getPageContext());
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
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
		// For a reset, 100 finishes the page; 104, 105 and 106 report an unregistered number, a
		// wrong code and an expired code. Unlisted codes show the register_failed text.
		case FORGET:
			switch (msg.arg1) {
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_su);
				finish();
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_regist_no);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.verify_code_error);
				break;
			case 106:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.verify_code_out_time);
				break; 
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.register_failed);
				break;
			}
		default:
			break;
		}
	}

}
