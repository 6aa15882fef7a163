/*
 * Shows the message settings screen, which has a checkbox for push messages and a row showing the
 * chosen notification sound. On start, getPushState reads the push state from the server on a
 * worker thread and posts only the response code to the handler, leaving the parsed model in a
 * field. processHandlerMsg then sets the checkbox from that model. Tapping the checkbox sends the
 * new state the same way and, on success, sets the checkbox from isPush. Tapping the sound row
 * opens SettingMsgVoiceListActivity for a result and shows the returned name. In both replies,
 * code -1 shows a network toast, 100 means success, and any other code shows a failure toast.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.PushStateModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 设置消息界面
 * 
 */
public class SettingMsgActivity extends HHBaseActivity implements View.OnClickListener {

	/**
	 * Request code for opening the sound list; onActivityResult only updates the label when a
	 * result comes back with this code.
	 */
	private static final int SETTING_NEW_MSG_NOTIFY_VOICE = 0;
	/**
	 * Handler message kinds: SETTING_IS_PUSH carries the code from updating push state, and
	 * SETTING_PUSH_STATE carries the code from reading it.
	 */
	private static final int SETTING_IS_PUSH = 1;
	private static final int SETTING_PUSH_STATE = 2;

	private CheckBox openCheckBox;
	private LinearLayout voiceLayout;
	private TextView voiceNotifyTextView;
	/**
	 * Push flag last sent to the server, "1" for on and "0" for off; it is set on the UI thread
	 * before the worker reads it and read again when the update reply arrives.
	 */
	private String isPush = "0";
	/**
	 * Filled by the worker thread in getPushState and read in processHandlerMsg only when the
	 * response code is 100.
	 */
	private PushStateModel model;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_setting_msg, null);
		voiceNotifyTextView = (TextView) HHViewHelper.getViewByID(view,
				R.id.tv_notify_voice);
		openCheckBox = (CheckBox) HHViewHelper.getViewByID(view,
				R.id.cb_msg);
		voiceLayout = (LinearLayout) HHViewHelper.getViewByID(view,
				R.id.ll_voice);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.setting_msg);
		getPushState();
		// An empty stored sound name means the user never picked one, so the "following system"
		// text is shown instead.
		if(TextUtils.isEmpty(UserInfoUtils.getUserInfo(getPageContext(), "choose_voice_name"))){
			voiceNotifyTextView.setText(getString(R.string.following_system));
		}else{
			voiceNotifyTextView.setText(UserInfoUtils.getUserInfo(getPageContext(), "choose_voice_name"));
			
		}
	}

	@Override
	public void initListeners() {
		voiceLayout.setOnClickListener(this);
		openCheckBox.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The label only changes when the picker returned RESULT_OK, which happens only after its
		// save button is tapped.
		if (resultCode == RESULT_OK && requestCode == SETTING_NEW_MSG_NOTIFY_VOICE){
			voiceNotifyTextView.setText(data.getStringExtra("soundsName"));
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cb_msg:

			// By the time onClick runs, the checkbox has already toggled itself, so
			// updatePushState reads the new checked state.
			updatePushState();

			break;
		case R.id.ll_voice:
			Intent intent = new Intent(getPageContext(),SettingMsgVoiceListActivity.class);
			startActivityForResult(intent, SETTING_NEW_MSG_NOTIFY_VOICE);
			
			break;

		default:
			break;
		}

	}

	private void getPushState() {
		final String userId = UserInfoUtils.getUserID(getPageContext());
		final String token = UserInfoUtils.getUserInfo(getPageContext(),
				"client_id");
		new Thread(new Runnable() {
			public void run() {
				String json = UserDataManager.getPushState(userId, token);
				// The model is parsed from the "code" and "result" keys of the reply.
				model = HHModelUtils.getModel("code", "result",
						PushStateModel.class, json, true);
				// Only the code travels in arg1; the model reaches the UI thread through the
				// shared field.
				int code = JsonParse.getResponceCode(json);
				Message message = getNewHandlerMessage();
				message.what = SETTING_PUSH_STATE;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();

	}

	private void updatePushState() {
		// The checked state maps to "1" and unchecked to "0", the same values the read reply is
		// compared against.
		if (openCheckBox.isChecked()) {
			isPush = "1";
		} else {
			isPush = "0";
		}
		final String userId = UserInfoUtils.getUserID(getPageContext());
		final String token = UserInfoUtils.getUserInfo(getPageContext(),
				"client_id");
		new Thread(new Runnable() {
			public void run() {
				String json = UserDataManager.updatePushState(isPush, userId,
						token);
				int code = JsonParse.getResponceCode(json);
				Message message = getNewHandlerMessage();
				message.what = SETTING_IS_PUSH;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case SETTING_PUSH_STATE:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				// Any is_push other than "1", including empty, leaves the box unchecked.
				if ("1".equals(model.getIs_push())) {
					openCheckBox.setChecked(true);
				} else {
					openCheckBox.setChecked(false);
				}
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
			}
			break;

		case SETTING_IS_PUSH:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				// On success the box is set from isPush, which is the value that was sent to the
				// server.
				if ("1".equals(isPush)) {
					openCheckBox.setChecked(true);
				} else {
					openCheckBox.setChecked(false);
				}
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
			}
			break;

		default:
			break;
		}
	}
}
