/*
 * Withdraws gold coins in fixed lots of 200. The caller passes the current total as the
 * "totalGold" extra, which is shown on screen and used as the limit. The entered number of lots is
 * checked locally and sent to the server as a gold amount on a worker thread. The handler then
 * turns the response code into a toast and closes with RESULT_OK on success.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 我的-金币提现
 * 
 */
public class MyGoldDepositActivity extends HHBaseActivity implements
		OnClickListener {

	private static final int DEPOSIT_GOLD = 1;

	private TextView goldTextView;
	private EditText goldEditText;
	private TextView sureTextView;

	/**
	 * The total gold from the caller, kept as the text it arrived as and parsed only when checking
	 * the limit.
	 */
	private String totalGold = "";

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_my_deposit_gold, null);
		goldTextView = getViewByID(view, R.id.tv_total_gold);
		goldEditText = getViewByID(view, R.id.et_deposit_gold);
		sureTextView = getViewByID(view, R.id.tv_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.deposit_gold_title);
		totalGold = getIntent().getStringExtra("totalGold");
		goldTextView.setText(Html.fromHtml(String.format(
				getString(R.string.formate_deposit_gold), totalGold)));
	}

	@Override
	public void initListeners() {
		sureTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_sure:
			depositGold();
			break;
		default:
			break;
		}
	}

	/**
	 * 金币提现
	 */
	private void depositGold() {
		final String userId = UserInfoUtils.getUserID(getPageContext());
		String depositGold = goldEditText.getText().toString().trim();
		if (TextUtils.isEmpty(depositGold)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_deposit_gold);
		} else if (TurnsUtils.getInt(depositGold, 1) * 200 == 0) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.error_deposit_gold_0);
		} else if (TurnsUtils.getInt(depositGold, 1) * 200 > TurnsUtils
				.getInt(totalGold, 1)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.error_deposit_gold);
		} else {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.waiting);
			// The server receives the gold amount, not the number of lots.
			final int gold = TurnsUtils.getInt(depositGold, 1) * 200;
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = UserDataManager.depositGold(userId, gold + "");
					int responseCode = JsonParse.getResponceCode(result);
					Message msg = getNewHandlerMessage();
					msg.what = DEPOSIT_GOLD;
					msg.arg1 = responseCode;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case DEPOSIT_GOLD:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.deal_su);
				// Success returns an empty RESULT_OK Intent, so the caller gets no new total from
				// this screen.
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.error_deposit_gold);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.deal_fa);
				break;
			}
			break;
		default:
			break;
		}
	}
}
