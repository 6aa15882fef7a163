/*
 * Lets the user edit one profile field, chosen by the intent's "mark" extra (2, 3, 5, 6 or 7) and
 * prefilled from its "msg" extra, and returns the new value to the caller. initValues picks the
 * hint and length limit for the mark. The click handler rejects empty input, resets the reply
 * counters, and starts the user-info update on a worker thread. For mark 7 it also starts an
 * address update. Each worker posts an UPDATE message with the response code in arg1 and the input
 * in obj. processHandlerMsg counts replies down, acts only on the last one, and on code 100
 * finishes with the value under a key chosen by the mark.
 */
package com.albetia.fullhelp;

import android.app.Activity;
import android.content.Intent;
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

/**
 * 修改其他信息页面
 *
 */
public class UpdateUserInfoActivity extends HHBaseActivity {
	/** 修改 */
	private static final int UPDATE = 1;
	private EditText inputEditText;
	private TextView sureTextView;
	/**
	 * Selects the edited field. Marks other than 2, 3, 5, 6 and 7 get no hint and no toast, and
	 * return an empty result intent.
	 */
	private int mark = 2;
	/** Replies still awaited for the current submit: 2 for mark 7, else 1. */
	private int pendingReplies;
	/** First non-success code among the current submit's replies, or 100 while all succeed. */
	private int replyCode = 100;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_update_nick, null);
		inputEditText = getViewByID(view, R.id.et_update_input);
		sureTextView = getViewByID(view, R.id.tv_update_sure);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(getIntent().getStringExtra("title"));
		mark = getIntent().getIntExtra("mark", 2);
		String msg = getIntent().getStringExtra("msg");
		inputEditText.setText(msg);
		// A "msg" extra must be present, because its length is read to put the cursor after the
		// prefilled text.
		inputEditText.setSelection(msg.length());
		// 设置输入提示
		switch (mark) {
		case 2:
			inputEditText.setHint(R.string.input_nick);
			TurnsUtils.editInputLenght(inputEditText, 12);
			break;
		case 3:
			inputEditText.setHint(R.string.input_name);
			TurnsUtils.editInputLenght(inputEditText, 8);
			break;
		case 5:
			inputEditText.setHint(R.string.input_store_name);
			TurnsUtils.editInputLenght(inputEditText, 12);
			break;
		case 6:
			inputEditText.setHint(R.string.qsr_jing_ying_chan_pin);
			break;
		case 7:
			inputEditText.setHint(R.string.dizhi);
			break;
		}
	}

	@Override
	public void initListeners() {
		sureTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final String input = inputEditText.getText().toString().trim();
				if (TextUtils.isEmpty(input)) {
					// 提示输入
					switch (mark) {
					case 2:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_nick);
						break;
					case 3:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_name);
						break;
					case 5:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_store_name);
						break;
					case 6:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.qsr_jing_ying_chan_pin);
						break;
					case 7:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.dizhi);
						break;
					}
				} else {
					// 提交服务器
					pendingReplies = mark == 7 ? 2 : 1;
					// The counters are reset before any thread starts, so an earlier submit's code
					// or count cannot carry over. For example, mark 7 leaves two replies pending
					// and the code at 100.
					replyCode = 100;
					updateUserInfo(input, mark, "");
					// Mark 7 also starts an address update. Its reply is an UPDATE message too, so
					// processHandlerMsg handles it like the user-info reply.
					if (getIntent().getIntExtra("mark", 2) == 7) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								// Sends the same trimmed input as the address. Its reply goes
								// through the same countdown as the user-info reply.
								String result = UserDataManager.updateAddress(
										UserInfoUtils.getUserID(getPageContext()), input, "", "0", "0");
								int code = JsonParse.getResponceCode(result);
								Message msg = getNewHandlerMessage();
								msg.what = UPDATE;
								msg.arg1 = code;
								// Both replies carry the same input, so the success path can read
								// the value from whichever reply arrives last.
								msg.obj = input;
								sendHandlerMessage(msg);
							}
						}).start();
					}
				}
			}

		});
	}

	/**
	 * 修改其他信息
	 * 
	 * @param userinfo_str
	 *            更改的String内容
	 * @param mark
	 *            指向更改什么
	 * @param headImg
	 *            头像
	 */
	private void updateUserInfo(final String userinfo_str, final int mark, final String headImg) {
		// The dialog stays up until processHandlerMsg has counted down every pending reply.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String userid = UserInfoUtils.getUserID(getPageContext());
				String result = UserDataManager.updateUserInfo(userid, userinfo_str, mark, headImg);
				// The parsed code is passed on unchanged. processHandlerMsg treats -1 as a network
				// error.
				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = UPDATE;
				msg.arg1 = code;
				msg.obj = userinfo_str;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case UPDATE:
			// Mark 7 waits for both replies. The dialog closes once all have arrived, and the
			// first failing code, if any, decides the outcome.
			if (msg.arg1 != 100 && replyCode == 100) {
				replyCode = msg.arg1;
			}
			// Example with mark 7: the first reply has code 105, so replyCode becomes 105 and the
			// count drops from 2 to 1, which breaks out. The second reply has code 100, so
			// replyCode stays 105, the count reaches 0, and the store-exists toast is shown.
			if (--pendingReplies > 0) {
				break;
			}
			HHTipUtils.getInstance().dismissProgressDialog();
			switch (replyCode) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.update_su);
				// The value comes from the last reply's obj, which equals the submitted input.
				String update = (String) msg.obj;
				Intent intent = new Intent();
				switch (mark) {
				case 2:
					intent.putExtra("nick", update);
					break;
				case 3:
					intent.putExtra("name", update);
					break;
				case 5:
					intent.putExtra("store", update);
					break;
				case 6:
					intent.putExtra("jing", update);
					break;
				case 7:
					intent.putExtra("address", update);
					break;
				}
				// The caller reads the new value from the result under the key chosen by the mark.
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.head_load_fa);
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.pic_load_fa);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.store_haved);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}
			break;
		}
	}
}
