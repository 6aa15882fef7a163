/*
 * Lets the user submit a report text for the item whose "id" came in the intent. A click trims and
 * checks the text, then a background thread sends it with the user id and posts the response code
 * as arg1 of a JU_BAO message, which processHandlerMsg turns into a toast.
 */
package com.albetia.fullhelp;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class JuBaoActivity extends HHBaseActivity {
	private EditText editText;
	private TextView textView;
	private final int JU_BAO = 111;
	private String id;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_ju_bao, null);
		editText = (EditText) getViewByID(view, R.id.et_ju_bao);
		textView = (TextView) getViewByID(view, R.id.tv_ju_bao);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.report);
		id = getIntent().getStringExtra("id");

	}

	@Override
	public void initListeners() {
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addtopicreportinfo();
			}
		});
	}

	private void addtopicreportinfo() {
		final String content = editText.getText().toString().trim();
		// Blank or whitespace-only text is rejected before any request is made.
		if (TextUtils.isEmpty(content)) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.qsr_ju_bao_nei_rong);
		} else{
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.hh_loading);
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					String data = MainDataManager.addtopicreportinfo(id, content, UserInfoUtils.getUserID(getPageContext()));
					int code = JsonParse.getResponceCode(data);
					Message msg = getHandler().obtainMessage();
					msg.what = JU_BAO;
					msg.arg1 = code;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		 // The progress dialog is dismissed for every message, before the code is checked.
		 HHTipUtils.getInstance().dismissProgressDialog();
		 switch (msg.what) {
		 case JU_BAO:
			 switch (msg.arg1) {
			 // -1 shows the network error; 100 shows success and closes the page; any other code
			 // shows the failure toast and keeps the text for another try.
			 case -1:
				 HHTipUtils.getInstance().showToast(getPageContext(),R.string.net_error);
				 break;
			 case 100:
				 HHTipUtils.getInstance().showToast(getPageContext(), R.string.ju_bao_cehng_gong);
				 finish();
				 break;
			 default:
				 HHTipUtils.getInstance().showToast(getPageContext(),R.string.ju_bao_shi_bai);
				 break;
			 }
			 
			 break;

		 default:
			 break;
		 }
	}

}
