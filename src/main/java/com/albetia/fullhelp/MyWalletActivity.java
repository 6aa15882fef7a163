/*
 * Shows the user's wallet: a balance line, rows that open other wallet screens, and three badge
 * images. Wallet info is fetched on a background thread from initValues and again from every
 * onResume. That thread stores the parsed result in the shared model field, then posts a GET_INFO
 * message whose arg1 carries the response code. processHandlerMsg renders the balance and badges
 * only when that code is 100. Screens opened for a result report back through onActivityResult,
 * which patches the model and hides the matching badge straight away.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.MyWalletInfoModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 我的钱包
 */
public class MyWalletActivity extends HHBaseActivity implements View.OnClickListener {

	/**
	 * GET_INFO tags the fetch message; SET_PWD and SET_FEES are the request codes of the two
	 * branches of the deposit row.
	 */
	private static final int GET_INFO = 1;
	private static final int SET_PWD = 2;//设置密码
	private static final int SET_FEES = 3;
	private TextView balanceTextView,receiverTextView,giveTextView,rewardApplyTextView,foundFlowTextView;
	private TextView balanceRechargeTextView,rechargeRecordTextView,depositTextView,myAccountTextView;
	private MyWalletInfoModel model;
	/**
	 * Request codes for the received, sent and reward-apply lists, each paired with one badge
	 * image (yiImage, erImage, sanImage) that onActivityResult hides when that list returns OK.
	 */
	private final int YI = 111;//一
	private final int ER = 112;//二
	private final int SAN = 113;//三
	private ImageView yiImage,erImage,sanImage;
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_my_wallet, null);
		balanceTextView = getViewByID(view, R.id.tv_balance);
		receiverTextView = getViewByID(view, R.id.tv_my_receiver_red);
		giveTextView = getViewByID(view, R.id.tv_my_give_red);
		rewardApplyTextView = getViewByID(view, R.id.tv_my_reward_apply);
		foundFlowTextView = getViewByID(view, R.id.tv_my_found_flow);
		balanceRechargeTextView = getViewByID(view, R.id.tv_my_balance_recharge);
		rechargeRecordTextView = getViewByID(view, R.id.tv_my_recharge_record);
		depositTextView = getViewByID(view, R.id.tv_my_deposit);
		myAccountTextView = getViewByID(view, R.id.tv_my_account);
		yiImage = getViewByID(view, R.id.iv_money_receiver_msg);
		erImage = getViewByID(view, R.id.iv_money_give_msg);
		sanImage = getViewByID(view, R.id.iv_money_reward_msg);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.my_wallet);
		// The caller's "balance" extra is shown right away, before the fetch completes; the format
		// string goes through Html.fromHtml, so it may carry markup.
		String balance = String.format(getString(R.string.formate_balance),getIntent().getStringExtra("balance"));
		balanceTextView.setText(Html.fromHtml(balance));
		String type = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
		// Only user_type "1" hides the recharge row; any other value, including null, keeps it
		// visible.
		if ("1".equals(type)) {
			balanceRechargeTextView.setVisibility(View.GONE);
		}
		
		getMyWalletInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refetches each time the screen comes back to the front, so the balance and badges pick
		// up changes made on other screens.
		getMyWalletInfo();
	}
	@Override
	public void initListeners() {
		receiverTextView.setOnClickListener(this);
		giveTextView.setOnClickListener(this);
		rewardApplyTextView.setOnClickListener(this);
		foundFlowTextView.setOnClickListener(this);
		balanceRechargeTextView.setOnClickListener(this);
		rechargeRecordTextView.setOnClickListener(this);
		depositTextView.setOnClickListener(this);
		myAccountTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_my_receiver_red://我收到的红包
			Intent receiverIntent = new Intent(getPageContext(),MyRedPacketListActivity.class);
			// The same list screen serves both red-packet rows; redMark "1" is used here and "2"
			// for the sent row.
			receiverIntent.putExtra("redMark", "1");
			startActivityForResult(receiverIntent,YI);
			
			break;
		case R.id.tv_my_give_red://我发出的红包
			Intent giveIntent = new Intent(getPageContext(),MyRedPacketListActivity.class);
			giveIntent.putExtra("redMark", "2");
			startActivityForResult(giveIntent,ER);
			break;
		case R.id.tv_my_reward_apply://我的悬赏申请
			Intent rewardApplyIntent = new Intent(getPageContext(),MyRewardApplyListActivity.class);
			rewardApplyIntent.putExtra("infoId", "0");
			startActivityForResult(rewardApplyIntent,SAN);
			
			break;
		case R.id.tv_my_found_flow://基金流水
			Intent foundFlowIntent = new Intent(getPageContext(),FoundFlowListActivity.class);
			startActivity(foundFlowIntent);
			break;
		case R.id.tv_my_balance_recharge://余额充值
			Intent balanceRechargeIntent = new Intent(getPageContext(),MyRechargeActivity.class);
			startActivity(balanceRechargeIntent);
			break;
		case R.id.tv_my_recharge_record://充值记录
			Intent rechargeRecordIntent = new Intent(getPageContext(),RechargeRecordListActivity.class);
			startActivity(rechargeRecordIntent);
			break;
		case R.id.tv_my_deposit://存入保证金
			// Until a fetch has filled model, tapping the deposit row does nothing and shows no
			// message.
			if (model == null) {
				break;
			}
			// Only is_payment_pwd "1" opens the deposit screen; any other value, including null,
			// sends the user to set a payment password first.
			if ("1".equals(model.getIs_payment_pwd())) {
				Intent depositIntent = new Intent(getPageContext(),MyDepositActivity.class);
				startActivityForResult(depositIntent,SET_FEES);
			}else {
				Intent setPwdIntent = new Intent(getPageContext(),MyDepositSettingPwdActivity.class);
				startActivityForResult(setPwdIntent,SET_PWD);
			}
			
			break;
		case R.id.tv_my_account://我的账户
			Intent accountIntent = new Intent(getPageContext(),MyAccountListActivity.class);
			startActivity(accountIntent);
			break;

		}
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Results other than RESULT_OK, such as a back press, leave the model and badges
    	// unchanged.
    	if (RESULT_OK==resultCode) {
			switch (requestCode) {
			case SET_PWD://设置密码
				// Stores the returned "isSet" flag so the next tap on the deposit row picks its
				// branch from it without waiting for a refetch.
				model.setIs_payment_pwd(data.getStringExtra("isSet"));
				break;
			case SET_FEES://存入保证金
				// After a deposit, the balance shown is the "fees" extra returned by the deposit
				// screen.
				String balance = String.format(getString(R.string.formate_balance),data.getStringExtra("fees"));
				balanceTextView.setText(Html.fromHtml(balance));
				break;
			case YI://我收到的红包
				// Marks the badge as seen in the local model as well, so a later setMsg call on
				// this model does not show it again.
				model.setIs_receive_red("0");
				yiImage.setVisibility(View.GONE);
				break;
			case ER://我发出的红包
				model.setIs_send_red("0");
				erImage.setVisibility(View.GONE);
				break;
			case SAN://我的悬赏申请
				model.setIs_apply_red("0");
				sanImage.setVisibility(View.GONE);
				break;
			}
		}
    }
	
	/**
	 * Shows a progress dialog and then fetches; processHandlerMsg dismisses the dialog whatever
	 * the response code.
	 */
	private void getMyWalletInfo() {
		final String userId = UserInfoUtils.getUserID(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = UserDataManager.getMyWalletInfo(userId);
				// model is replaced before the message is posted, so processHandlerMsg reads the
				// result of this fetch.
				model = HHModelUtils.getModel("code", "result", MyWalletInfoModel.class, result, true);
				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = GET_INFO;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	/**
	 * Each badge is visible only when its flag is exactly "1"; "0", any other value or null hides
	 * it.
	 */
	private void setMsg() {
		if ("1".equals(model.getIs_receive_red())) {
			yiImage.setVisibility(View.VISIBLE);
		}else {
			yiImage.setVisibility(View.GONE);
		}
		
		if ("1".equals(model.getIs_send_red())) {
			erImage.setVisibility(View.VISIBLE);
		}else {
			erImage.setVisibility(View.GONE);
		}
		
		if ("1".equals(model.getIs_apply_red())) {
			sanImage.setVisibility(View.VISIBLE);
		}else {
			sanImage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed before the switch, so the dialog also closes on errors.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_INFO:
			switch (msg.arg1) {
			// -1 shows a network error toast, 100 renders the new data, and any other code shows a
			// failure toast while the old balance stays on screen.
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),R.string.net_error);
				break;
			case 100:
				String balance = String.format(getString(R.string.formate_balance),model.getUser_fees());
				balanceTextView.setText(Html.fromHtml(balance));
				setMsg();
				break;

			default:
				HHTipUtils.getInstance().showToast(getPageContext(),R.string.get_fa);
				break;
			}
			break;

		}
	}

}
