/*
 * Form for a red-envelope count and amount that sends both, together with the mark extra, to
 * UserDataManager.openRed on a background thread. Mark "2" prefills both fields from the money and
 * num extras and uses the user_reward_money title; mark "1" uses the set_up_red title. The
 * response code comes back as a Message with what 0. Code 100 sets RESULT_OK and closes, 104
 * closes without a result, and other codes only show a toast.
 */
package com.albetia.fullhelp;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class SetUpRedOpenActivity extends HHBaseActivity {

	private EditText numEditText;
	private EditText amountEditText;
	private TextView sureTextView;
	/**
	 * The "1" default is overwritten in initValues by the mark extra, which is null if the caller
	 * sent none. Then neither title branch runs, and null is passed to openRed.
	 */
	private String mark = "1";

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_set_red_open, null);
		numEditText = getViewByID(view, R.id.et_set_open_num);
		amountEditText = getViewByID(view, R.id.et_set_open_amount);
		sureTextView = getViewByID(view, R.id.tv_set_open_sure);
		return view;
	}

	@Override
	public void initValues() {
		mark = getIntent().getStringExtra("mark");
		if ("2".equals(mark)) {
			setPageTitle(R.string.user_reward_money);
			String money = getIntent().getStringExtra("money");
			amountEditText.setText(money);
			String num = getIntent().getStringExtra("num");
			numEditText.setText(num);
		}else if ("1".equals(mark)) {
			setPageTitle(R.string.set_up_red);
		}
		// Applied after any prefill; the cursor is then moved to the end of the count text, e.g.
		// position 1 when num was "5".
		TurnsUtils.decimalNumber(amountEditText, 2);
		int length = numEditText.getText().toString().trim().length();
		numEditText.setSelection(length);
	}

	@Override
	public void initListeners() {
		sureTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields only need to be non-empty after trimming; no numeric range is
				// checked here, so values go out as typed.
				String num = numEditText.getText().toString().trim();
				if (TextUtils.isEmpty(num)){
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_red_num);
					return;
				} 
				String amount = amountEditText.getText().toString().trim();
				if (TextUtils.isEmpty(amount)){
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_red_amount);
					return;
				}
				openRed(num,amount);
			}
		});
	}
	/**
	 * 设定红包
	 * @param num 红包个数
	 * @param amount 红包金额
	 */
	private void openRed(final String num, final String amount) {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The user id is read on the worker thread just before the request.
				String user_id = UserInfoUtils.getUserID(getPageContext());
				String result = UserDataManager.openRed(mark,user_id,amount,num);
				int code = JsonParse.getResponceCode(result);
				Message message = getNewHandlerMessage();
				message.what = 0;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed for every message, before the what value is even checked.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_su);
				setResult(RESULT_OK);
				finish();
				break;
				
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.balance_error);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.info_error);
				finish();
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.apply_no_error);
				break;

			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}
			break;

		default:
			break;
		}
	}
}
