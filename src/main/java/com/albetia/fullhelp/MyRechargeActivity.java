/*
 * Lets the user top up a balance. The confirm button checks the amount, picks Alipay or WeChat Pay
 * from the radio button, and registers the recharge with the server on a background thread. The
 * reply comes back through the activity handler as a RECHARGE message whose arg1 holds the
 * response code. On code 100 the returned order data goes to the chosen payment tool, and Alipay's
 * outcome returns as an ALIPAY_RESULT message, which closes the page with RESULT_OK on success.
 * payType is shared by the click and the handler, so the handler pays with the method chosen at
 * the last click.
 */
package com.albetia.fullhelp;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.WXRechargeModel;
import com.albetia.fullhelp.utils.AlipayTools;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import net.sourceforge.gallarel.WXPayTools;

/**
 * 余额充值：先向服务器登记充值（pay_type "1"支付宝，"2"微信），再用返回的订单信息支付
 */
public class MyRechargeActivity extends HHBaseActivity implements View.OnClickListener {
	private static final int RECHARGE = 1;
	private EditText moneyEditText;
	private RadioButton alipayRadioButton;
	private TextView sureTextView;
	/**
	 * Starts as Alipay and is reassigned on each valid click, before the request starts.
	 */
	private String payType = "1";

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_my_recharge, null);
		moneyEditText = getViewByID(view, R.id.et_recharge_money);
		alipayRadioButton = getViewByID(view, R.id.rb_recharge_alipay);
		sureTextView = getViewByID(view, R.id.tv_recharge_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle("余额充值");
	}

	@Override
	public void initListeners() {
		sureTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String money = moneyEditText.getText().toString().trim();
		// Unparsable text falls back to 0f, so empty or non-numeric input stops here; e.g. "0.00"
		// and "abc" are both rejected, while "0.01" passes.
		if (TurnsUtils.getFloat(money, 0f) <= 0) {
			HHTipUtils.getInstance().showToast(getPageContext(), "请输入充值金额");
			return;
		}
		payType = alipayRadioButton.isChecked() ? "1" : "2";
		final String userId = UserInfoUtils.getUserID(getPageContext());
		// The dialog can't be cancelled; processHandlerMsg dismisses it first thing for every
		// message it receives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The network call runs off the UI thread; the raw result and its code are posted
				// back so all UI work happens in processHandlerMsg.
				String result = UserDataManager.addRecharge(payType, money, userId);
				Message msg = getNewHandlerMessage();
				msg.what = RECHARGE;
				msg.arg1 = JsonParse.getResponceCode(result);
				msg.obj = result;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case RECHARGE:
			String result = (String) msg.obj;
			switch (msg.arg1) {
			// 100 means the server accepted the recharge and the result carries the order data for
			// the chosen method.
			case 100:
				if ("1".equals(payType)) {
					String orderInfo = JsonParse.getResult(result, "result", "orderInfo");
					AlipayTools.pay(this, getHandler(), orderInfo);
				} else {
					WXRechargeModel model = HHModelUtils.getModel("code", "result", WXRechargeModel.class, result, true);
					WXPayTools.getInstance(getPageContext()).pay(getPageContext(), model);
				}
				break;
			// -1 is shown as a network error; any other code as a generic failure.
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.operation_failed);
				break;
			}
			break;
		// Only Alipay reports its outcome through this handler; this class has no branch for a
		// WeChat Pay result.
		case AlipayTools.ALIPAY_RESULT:
			if (AlipayTools.isSuccess((String) msg.obj)) {
				HHTipUtils.getInstance().showToast(getPageContext(), "充值成功");
				setResult(RESULT_OK);
				finish();
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), "支付未成功");
			}
			break;
		}
	}
}
