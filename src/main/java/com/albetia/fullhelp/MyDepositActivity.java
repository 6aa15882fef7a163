/*
 * Runs the cash withdrawal screen. On page load a worker thread fetches the user's balance, fee
 * rate and default payout account into model, and the handler fills the views only when the
 * response code is 100. As the user types, the amount field is clamped to the balance and the fee
 * is shown. Choosing an account goes through MyAccountListActivity and comes back in
 * onActivityResult, which replaces accountId. Confirming runs local checks and asks for the
 * payment password through the base class; the entered password drives deposit, whose response
 * code the handler turns into a toast or, on success, into returning the new fees to the caller.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.MyAccountListModel;
import com.albetia.fullhelp.model.MyDepositDefaultInfoModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;

/**
 * 我的-提现
 * 
 */
public class MyDepositActivity extends BaseInputPswActivity implements
		OnClickListener {

	/**
	 * GET_DEFAULT and DEPOSIT tag the handler messages from the two worker threads, and
	 * GET_ACCOUNT is the request code for the account picker.
	 */
	private static final int GET_DEFAULT = 1;
	private static final int DEPOSIT = 2;
	private static final int GET_ACCOUNT = 3;

	private TextView balanceTextView;
	private TextView rateTipTextView;
	private TextView rateMoneyTextView;
	private EditText moneyEditText;
	private TextView selectAccountTextView;
	private LinearLayout accountLayout;
	private ImageView accountTypeImageView;
	private TextView typeNameTextView;
	private TextView accountTextView;
	private TextView sureTextView;

	/**
	 * Filled on the worker thread in getDefaultInfo and read by the text watcher, the confirm
	 * button and setValueByModel; the views show it only after the handler sees code 100.
	 */
	private MyDepositDefaultInfoModel model;

	/**
	 * Set from the fees field of a successful withdrawal reply and handed back to the caller as
	 * the "fees" extra.
	 */
	private String userFees = "";
	/**
	 * Id of the payout account to withdraw to. It is set from the default account on load and
	 * replaced when the user picks one; while it is empty the confirm button only shows a toast.
	 */
	private String accountId = "";

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.my_deposit);
		return false;
	}

	@Override
	public void onPageLoad() {
		getDefaultInfo();
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_my_deposit,
				null);
		balanceTextView = getViewByID(view, R.id.tv_total_money);
		rateTipTextView = getViewByID(view, R.id.tv_deposit_rate);
		rateMoneyTextView = getViewByID(view, R.id.tv_deposit_rate_money);
		moneyEditText = getViewByID(view, R.id.et_deposit_money);
		selectAccountTextView = getViewByID(view, R.id.tv_deposit_account_select);
		accountLayout = getViewByID(view, R.id.ll_account);
		accountTypeImageView = getViewByID(view, R.id.iv_account);
		typeNameTextView = getViewByID(view, R.id.tv_nick_name);
		accountTextView = getViewByID(view, R.id.tv_account);
		sureTextView = getViewByID(view, R.id.tv_sure);
		return view;
	}

	@Override
	public void initValues() {
		HHDefaultTopViewManager avalibleManager = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		TextView moreTextView = avalibleManager.getMoreTextView();
		// Puts the withdrawal record icon on the top bar's more button, which opens
		// TiXianJiLuActivity.
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ti_xian_ji_lu, 0, 0, 0);
		moreTextView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getPageContext(),
						TiXianJiLuActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void initListeners() {
		selectAccountTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
		moneyEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Any entry starting with 0 is replaced by "1", so "0" or "05" becomes "1";
				// setText fires this watcher again with the new text.
				if (!TextUtils.isEmpty(text) && text.startsWith("0")) {
					moneyEditText.setText("1");
				}
				String depositMoney = moneyEditText.getText().toString().trim();
				// The balance in user_fees is counted in hundredths of the entered unit, so the
				// entry is scaled by 100 before the comparison.
				float depositFloat = TurnsUtils.getFloat(depositMoney, 0) * 100;
				String userFeesStr = model.getUser_fees();
				float userFees2 = TurnsUtils.getFloat(userFeesStr, 0);
				// A balance below 100 cannot cover one whole unit, so every edit only shows the
				// balance error and the fee line is not updated.
				if (userFees2 < 100) {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.balance_error);
				} else {
					if (depositFloat > userFees2) {
						// Clamps to the largest whole amount the balance allows, with the cast
						// applied before the division. A balance of 1050 turns an entry of "20"
						// (2000) into "10".
						int depositMoney2 = (int) userFees2 / 100;
						moneyEditText.setText(depositMoney2 + "");
					}
					// The fee is the rate times the whole-unit amount. A rate of 0.5 and an entry
					// of "3" give 1.5, and an entry such as "2.5" keeps its fractional part.
					float rate = TurnsUtils.getFloat(model.getRate(), 0)
							* TurnsUtils.getFloat(
									moneyEditText.getText().toString().trim(), 0);
					rateMoneyTextView.setText(String.format(
							getString(R.string.format_cash_rate_money), rate));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Opens the account list in picking mode; the chosen account comes back in
		// onActivityResult under GET_ACCOUNT.
		case R.id.tv_deposit_account_select: {
			Intent intent = new Intent(getPageContext(),
					MyAccountListActivity.class);
			intent.putExtra("isFromDeposit", true);
			startActivityForResult(intent, GET_ACCOUNT);
			break;
		}
		case R.id.tv_sure:
			// The checks run in order and stop at the first failure: empty entry, zero amount,
			// balance under 100, then no account. Only when all pass is the password prompt shown.
			String depositMoney = moneyEditText.getText().toString().trim();
			if (TextUtils.isEmpty(depositMoney)) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.input_deposit_money);
			} else if (TurnsUtils.getFloat(depositMoney, 0) == 0) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.error_deposit_money_0);
			} else if (TurnsUtils.getFloat(model.getUser_fees(), 0) < 100) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.balance_error);
			} else if (TextUtils.isEmpty(accountId)) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.deposit_account_select);
			} else {
				putInPsw();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == GET_ACCOUNT) {
			accountLayout.setVisibility(View.VISIBLE);
			// The picked account arrives as a serialized MyAccountListModel under "model". This
			// local shadows the field model, which keeps the loaded defaults.
			MyAccountListModel model = (MyAccountListModel) data
					.getSerializableExtra("model");
			accountId = model.getUser_account_id();
			// Type "1" shows the Alipay icon and the holder name, and type "3" shows the bank card
			// icon with account and bank name. Any other type leaves the icon and name as they
			// were but still updates the account line.
			if ("1".equals(model.getAccount_type())) {
				accountTypeImageView.setImageResource(R.drawable.alipay);
				typeNameTextView.setText(model.getCard_master());
			} else if ("3".equals(model.getAccount_type())) {
				accountTypeImageView.setImageResource(R.drawable.bank_card);
				typeNameTextView.setText(String.format(
						getString(R.string.formate_account_name),
						model.getUser_account(), model.getBank_name()));
			}
			accountTextView.setText(String.format(getPageContext().getString(
					R.string.formate_my_account), model.getUser_account()));
		}
	}

	/**
	 * 根据model设置值
	 */
	private void setValueByModel() {
		String rate = String.format(getString(R.string.farmate_deposit_rate),
				model.getRate() + "%");
		rateTipTextView.setText(rate);
		// The default account from the server replaces accountId, and whether its id is empty
		// decides if the account row is shown.
		accountId = model.getAccount_info().getUser_account_id();
		String balance = String.format(getString(R.string.formate_balance),
				model.getUser_fees());
		balanceTextView.setText(Html.fromHtml(balance));
		MyAccountListModel infoModel = model.getAccount_info();
		if (!TextUtils.isEmpty(infoModel.getUser_account_id())) {
			accountLayout.setVisibility(View.VISIBLE);
			if ("1".equals(infoModel.getAccount_type())) {
				accountTypeImageView.setImageResource(R.drawable.alipay);
				typeNameTextView.setText(infoModel.getCard_master());
			} else if ("3".equals(infoModel.getAccount_type())) {
				accountTypeImageView.setImageResource(R.drawable.bank_card);
				typeNameTextView.setText(String.format(
						getString(R.string.formate_account_name),
						infoModel.getUser_account(), infoModel.getBank_name()));
			}
			accountTextView.setText(String.format(getPageContext().getString(
					R.string.formate_my_account), infoModel.getUser_account()));
		} else {
			// INVISIBLE rather than GONE keeps the row's space in the layout.
			accountLayout.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 获取默认信息
	 */
	private void getDefaultInfo() {
		final String userId = UserInfoUtils.getUserID(getPageContext());
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread. The parsed model is stored before the message is sent,
				// so the handler can read it when the code is 100.
				String result = UserDataManager.getDepositDefaultInfo(userId);
				model = HHModelUtils.getModel("code", "result",
						MyDepositDefaultInfoModel.class, result, true);
				int responseCode = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = GET_DEFAULT;
				msg.arg1 = responseCode;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 提现
	 * 
	 * @param pwd
	 *            支付密码
	 */
	private void deposit(final String pwd) {
		final String userId = UserInfoUtils.getUserID(getPageContext());
		String depositMoney = moneyEditText.getText().toString().trim();
		if (TextUtils.isEmpty(depositMoney)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.input_deposit_money);
		} else if (TurnsUtils.getFloat(depositMoney, 0) * 100 == 0) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.error_deposit_money_0);
		} else {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.waiting);
			// Sends the amount in hundredths, rounded: "12.5" becomes 1250, and as a float it is
			// sent as the string "1250.0".
			final float money = Math.round(TurnsUtils.getFloat(depositMoney, 0) * 100);
			new Thread(new Runnable() {

				@Override
				public void run() {
					String result = UserDataManager.deposit(accountId, pwd,
							money + "", userId);
					int responseCode = JsonParse.getResponceCode(result);
					if (responseCode == 100) {
						// userFees is written before the message is sent, so the handler sees the
						// new value when it handles code 100.
						userFees = JsonParse.getResult(result, "result", "fees");
					}
					Message msg = getNewHandlerMessage();
					msg.what = DEPOSIT;
					msg.arg1 = responseCode;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every handled message closes the progress dialog, including the load message, for which
		// this class opened none.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DEFAULT:
			// -1 and any code other than 100 both mark the page as failed; only 100 fills the
			// views.
			switch (msg.arg1) {
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				setValueByModel();
				break;
			default:
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;
		case DEPOSIT:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				// On success the new fees go back to the caller in the result Intent and the
				// screen closes.
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.deal_su);
				Intent intent = new Intent();
				intent.putExtra("fees", userFees);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.error_deposit_pwd);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.balance_error);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.error_deposit_account);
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

	/**
	 * 密码输入完毕
	 * 
	 * @param psw
	 * @param popupWindow
	 */
	@Override
	protected void onPswInPutComplete(String psw, PopupWindow popupWindow) {
		// The withdrawal request starts before the password popup is dismissed. deposit returns at
		// once after starting its thread or showing a toast.
		deposit(psw);
		popupWindow.dismiss();
	}

	/**
	 * 忘记密码
	 */
	@Override
	protected void forgetPSw() {
		// A forgotten password leads to the screen that sets a new withdrawal password, which
		// opens a new withdrawal screen on success.
		Intent intent = new Intent(getPageContext(),
				MyDepositSettingPwdActivity.class);
		startActivity(intent);
	}
}
