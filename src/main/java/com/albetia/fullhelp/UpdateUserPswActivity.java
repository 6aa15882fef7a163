/*
 * Changes the user's password. updatePsw checks the old, new and confirmation fields in that order
 * and stops at the first empty one or at a mismatch. It then sends the new and old password on a
 * worker thread and posts the response code as message 0. processHandlerMsg closes the dialog and
 * reports the outcome. On code 100 it resets the stored user info, opens LoginActivity, calls
 * closeActivity(3) and finishes. Code 103 reports a wrong old password.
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
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 
 * 类描述：修改密码
 * <p>
 * 
 */
public class UpdateUserPswActivity extends HHBaseActivity {
	private EditText oldEditText;
	private EditText newEditText;
	private EditText newOnesEditText;
	private TextView sureTextView;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_update_psw, null);
		oldEditText = getViewByID(view, R.id.tv_update_psw_old_psw);
		newEditText = getViewByID(view, R.id.tv_update_psw_new_psw);
		newOnesEditText = getViewByID(view, R.id.tv_update_psw_sure_new);
		sureTextView = getViewByID(view, R.id.tv_update_psw_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.update_psw);
	}

	@Override
	public void initListeners() {
		sureTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updatePsw();
			}
		});
	}

	private void updatePsw() {
		// Each field is trimmed, so leading and trailing spaces never reach the server as part of
		// a password.
		final String old = oldEditText.getText().toString().trim();
		if (TextUtils.isEmpty(old)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_old_psw);
		} else {
			final String newpsw = newEditText.getText().toString().trim();
			if (TextUtils.isEmpty(newpsw)) {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_new_psw);
			} else {
				String surepsw = newOnesEditText.getText().toString().trim();
				if (TextUtils.isEmpty(surepsw)) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_login_psw_sure);
				} else if (!surepsw.equals(newpsw)) {
					// 两次输入的新密码不一致
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_login_psw_sure);
				} else {
					HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
					new Thread(new Runnable() {
						@Override
						public void run() {
							String user_id = UserInfoUtils.getUserID(getPageContext());
							// The new password comes before the old one in this call.
							String result = UserDataManager.updatePsw(user_id, newpsw, old);
							int code = JsonParse.getResponceCode(result);
							Message msg = getNewHandlerMessage();
							// The value 0 must match the case 0 in processHandlerMsg. Any other
							// value would leave the dialog dismissed and show no toast.
							msg.what = 0;
							msg.arg1 = code;
							sendHandlerMessage(msg);
						}
					}).start();
				}
			}
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The dialog is dismissed for every message, before the code is looked at.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		// 提交修改密码
		case 0:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.update_su);
				// 清除用户信息
				UserInfoUtils.resetUserInfo(getPageContext());
				// 跳转到登录页面
				Intent intent = new Intent(getPageContext(), LoginActivity.class);
				// Stored user info is reset just before, so the user has to sign in again with the
				// new password.
				startActivity(intent);
				HHActivityUtils.getInstance().closeActivity(3);
				finish();
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.old_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}
			break;
		}
	}
}
