/*
 * Edits a store address and house number, prefilled from the "address" and "number" intent extras.
 * Tapping the address opens a region picker whose result replaces the address text. Submitting
 * checks both fields, sends them with the stored coordinates on a background thread, and on code
 * 100 returns the new values to the caller under the same extra keys before finishing.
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
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 功能：更新地址界面
 */
public class UpdateAddressActivity extends HHBaseActivity {

	/**
	 * Request code for the region picker, checked again in onActivityResult.
	 */
	private static final int UPDATE_ADDRESS = 10080;
	private TextView addressTextView, sureTextView;// 门店地址
	private EditText numEditText;// 门牌号

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_update_address, null);
		addressTextView = (TextView) getViewByID(view, R.id.tv_update_address);
		numEditText = (EditText) getViewByID(view, R.id.et_update_num);
		sureTextView = (TextView) getViewByID(view, R.id.tv_update_address_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.address);
		addressTextView.setText(getIntent().getStringExtra("address"));
		numEditText.setText(getIntent().getStringExtra("number"));
	}

	@Override
	public void initListeners() {
		// 选择门店地址
		addressTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getPageContext(), BaseRegionClassListActivity.class);
				startActivityForResult(intent, UPDATE_ADDRESS);
			}
		});
		// 提交修改
		sureTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateAddress();
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case UPDATE_ADDRESS:
				// The picker's "type_name" is joined by removing commas, so "A,B,C" shows as
				// "ABC".
				String address = data.getStringExtra("type_name").replace(",", "");
				addressTextView.setText(address);
				break;
			}
		}
	}

	/**
	 * 门店地址更新
	 */
	private void updateAddress() {
		// The address is checked before the number, so only the first missing field is reported.
		final String address = addressTextView.getText().toString();
		if (TextUtils.isEmpty(address)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_store_address);
			return;
		}
		final String num = numEditText.getText().toString().trim();
		if (TextUtils.isEmpty(num)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.house_number);
			return;
		}

		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String user_id = UserInfoUtils.getUserID(getPageContext());
				// Coordinates are read from the "la" and "lo" user info keys; an empty value is
				// sent as "0".
				String lat = UserInfoUtils.getUserInfo(getPageContext(), "la");
				String lng = UserInfoUtils.getUserInfo(getPageContext(), "lo");
				lat = TextUtils.isEmpty(lat) ? "0" : lat;
				lng = TextUtils.isEmpty(lng) ? "0" : lng;
				String result = UserDataManager.updateAddress(user_id, address, num, lat, lng);
				int code = JsonParse.getResponceCode(result);
				Message message = getNewHandlerMessage();
				// 0 is the only what value sent here, and the only case processHandlerMsg handles.
				message.what = 0;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed before the code is checked, so the dialog closes on success, network error and
		// failure alike.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.update_su);
				Intent data = new Intent();
				// The same keys used for the incoming extras are returned, so the caller can show
				// the saved address and number.
				data.putExtra("address", addressTextView.getText().toString());
				data.putExtra("number", numEditText.getText().toString().trim());
				setResult(RESULT_OK, data);
				finish(); // 返回上一个activity 并显示修改后的数据
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}
			break;
		}
	}
}
