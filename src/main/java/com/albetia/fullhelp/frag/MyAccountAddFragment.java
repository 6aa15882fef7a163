/*
 * A form that adds an account for the logged-in user, either an Alipay account or a bank card
 * depending on the "type" argument. Requesting a code and submitting each run a UserDataManager
 * call on a background thread, then post a message whose arg1 holds the response code.
 * processHandlerMsg closes the progress dialog and maps each code to a toast. The bank name comes
 * back from MyBankNameListActivity through onActivityResult, and a successful add closes the host
 * activity.
 */
package com.albetia.fullhelp.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.MyBankNameListActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.utils.ShowTimerUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.frag.HHBaseFragment;

/**
 * 增加账户
 */
public class MyAccountAddFragment extends HHBaseFragment implements
		View.OnClickListener {
	private LinearLayout bankLayout;
	private TextView bankNameTextView, getCodeTextView, accountTypeTextView,
			sureTextView;
	private EditText nameEditText, accountNumEditText, codeEditText;
	private CheckBox defaultBox;
	/**
	 * Defaults only: initValues replaces type with the argument, and submit replaces isDefault
	 * with the checkbox state.
	 */
	private String type = "1", isDefault = "0", bankName = "";
	/**
	 * GET_VERIFICATION_CODE and SURE_ADD are handler message codes; SELECT_BANK is the request
	 * code for the bank chooser.
	 */
	protected static final int GET_VERIFICATION_CODE = 0;
	protected static final int SURE_ADD = 1;
	protected static final int SELECT_BANK = 2;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.fragment_my_account_add, null);
		codeEditText = HHViewHelper.getViewByID(view, R.id.et_verify_code);
		bankLayout = HHViewHelper.getViewByID(view, R.id.ll_bank);
		bankNameTextView = HHViewHelper.getViewByID(view, R.id.tv_bank);
		accountNumEditText = HHViewHelper.getViewByID(view, R.id.et_account_num);
		nameEditText = HHViewHelper.getViewByID(view, R.id.et_name);
		getCodeTextView = HHViewHelper.getViewByID(view,
				R.id.tv_get_verify_code);
		accountTypeTextView = HHViewHelper.getViewByID(view,
				R.id.tv_account_type);
		defaultBox = HHViewHelper.getViewByID(view, R.id.cb_default);
		sureTextView = HHViewHelper.getViewByID(view, R.id.tv_sure);
		return view;
	}

	@Override
	public void initValues() {
		getBaseTopLayout().removeAllViews();
		type = getArguments().getString("type");
		// 1：支付宝，3:银行卡
		if ("1".equals(type)) {
			accountTypeTextView.setText(R.string.alipay_account);
			bankLayout.setVisibility(View.GONE);
		} else if ("3".equals(type)) {
			accountTypeTextView.setText(R.string.bank_account);
			bankLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initListeners() {
		bankLayout.setOnClickListener(this);
		getCodeTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:// 确定
			sureAdd();
			break;
		case R.id.tv_get_verify_code:// 获取验证码
			getCode();
			break;
		case R.id.ll_bank:// 选择银行
			Intent intent = new Intent(getPageContext(),
					MyBankNameListActivity.class);
			startActivityForResult(intent, SELECT_BANK);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from the bank chooser updates the name; a cancelled one keeps
		// the earlier choice.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SELECT_BANK) {
				bankName = data.getStringExtra("bankName");
				bankNameTextView.setText(bankName);
			}
		}
	}

	private void getCode() {
		// The code is requested for the stored login name, not for anything typed into this form.
		final String userTel = UserInfoUtils.getUserInfo(getPageContext(),
				"login_name");
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.waiting);
		new Thread(new Runnable() {
			public void run() {
				String jsonString = UserDataManager.getVerifyCodeNew(userTel,
						"2");
				int code = JsonParse.getResponceCode(jsonString);
				// The response code goes in arg1, and what tells the handler which of the two
				// requests it belongs to.
				Message message = new Message();
				message.what = GET_VERIFICATION_CODE;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
	}

	private void sureAdd() {
		// Checks run in order: verification code, bank (bank type only), account number, then
		// name. The first missing value shows a toast and stops before any request is sent.
		final String verifyCode = codeEditText.getText().toString().trim();
		if (TextUtils.isEmpty(verifyCode)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_verify_code);
		} else {
			if ("1".equals(type)) {// 支付宝
				// An Alipay account is sent with an empty bank name.
				bankName = "";
			} else if ("3".equals(type)) {// 银行账户
				// This check reads the label text, which onActivityResult fills with the chosen
				// bank.
				if (TextUtils.isEmpty(bankNameTextView.getText().toString()
						.trim())) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.select_bank);
					return;
				}
			}
			final String accountNum = accountNumEditText.getText().toString()
					.trim();
			if (TextUtils.isEmpty(accountNum)) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.input_account_num);
			} else {
				final String name = nameEditText.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.input_name);
				} else {
					if (defaultBox.isChecked()) {
						isDefault = "1";
					} else {
						isDefault = "0";
					}
					final String userId = UserInfoUtils.getUserID(getPageContext());
					HHTipUtils.getInstance().showProgressDialog(
							getPageContext(), R.string.waiting);
					// The code, account number, name and user ID are captured as final locals;
					// bankName, type and isDefault are read from fields inside the thread.
					new Thread(new Runnable() {
						public void run() {
							String jsonString = UserDataManager.AddAccount(
									bankName, verifyCode, name, type,
									accountNum, isDefault, userId);
							int code = JsonParse.getResponceCode(jsonString);
							Message message = new Message();
							message.arg1 = code;
							message.what = SURE_ADD;
							sendHandlerMessage(message);
						}
					}).start();
				}
			}
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The dialog is closed for either message before the result is shown.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_VERIFICATION_CODE:
			// The same numbers mean different things per request: 103 is a bad phone format here
			// but a duplicate account for SURE_ADD.
			switch (msg.arg1) {
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.get_verify_code_su);
				// Only a successful request starts the countdown on the get-code button.
				ShowTimerUtils.getInstence().showTimer(getCodeTextView,
						getPageContext());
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
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.get_verify_code_fa);
				break;
			}
			break;
		case SURE_ADD:
			switch (msg.arg1) {
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.add_su);
				// Success ends the host activity after the toast.
				getActivity().finish();
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.add_account_same);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.verify_code_error);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.verify_code_out_time);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.add_fa);
				break;
			}
			break;
		}
	}
}
