/*
 * Lists the device's notification sounds behind a first "following system" entry that points at
 * the default notification sound, and lets the user pick one. getSystemVoiceList builds the list
 * on a worker thread. It marks with isChoose "1" the entry whose title matches the saved
 * "choose_voice_name", then posts a message, and processHandlerMsg binds the adapter. Tapping a
 * row makes it the selected entry and plays it through a fresh MediaPlayer, which onStop releases.
 * The top-bar save button stores the selected title and returns it to the caller as "soundsName".
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.fullhelp.adapter.SettingMsgVoiceListAdapter;
import com.albetia.fullhelp.model.SettingMsgVoiceListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.HHTopViewManagerImp;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息提示音
 * 
 */
public class SettingMsgVoiceListActivity extends HHBaseDataActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Posted once the worker has finished building the list.
	 */
	private static final int SETTING_NEW_MSG_NOTIFY_VOICE = 0;
	private ListView listView;
	private SettingMsgVoiceListAdapter adapter;
	/**
	 * Filled by the worker thread before the message is posted and read on the UI thread
	 * afterwards.
	 */
	private List<SettingMsgVoiceListModel> list = new ArrayList<SettingMsgVoiceListModel>();
	/**
	 * Holds at most one player; each tap replaces it and onStop releases it.
	 */
	private MediaPlayer mediaPlayer;

	@Override
	public void onPageLoad() {
		setPageTitle(R.string.notify_new_msg_voice);
		getSystemVoiceList();
	}

	@Override
	public boolean initOnCreate() {
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_setting_msg_voice_list, null);
		listView = (ListView) HHViewHelper.getViewByID(view, R.id.lv_voice);
		return view;
	}

	@Override
	public void initValues() {
		// Only when the top bar uses the default manager is its "more" text turned into the save
		// button and wired to onClick.
		HHTopViewManagerImp imp = getTopManager().getAvalibleManager();
		if (imp instanceof HHDefaultTopViewManager) {
			HHDefaultTopViewManager manager = (HHDefaultTopViewManager) imp;
			manager.getMoreTextView().setText(R.string.save);
			manager.getMoreTextView().setOnClickListener(this);
			manager.getMoreTextView().setTextColor(
					getResources().getColor(R.color.main_base_color));
		}
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Releasing here stops playback and frees the player when the screen leaves view; setting
		// it to null lets the next tap create a new one.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Flags are rewritten only when an unselected row is tapped; tapping the chosen row again
		// just replays it.
		if (!"1".equals(list.get(position).getIsChoose()))
		{
			// For example, tapping position 2 of four rows leaves the flags "0","0","1","0".
			for (int i = 0; i < list.size(); i++) {
				if (i == position) {
					list.get(i).setIsChoose("1");
				} else {
					list.get(i).setIsChoose("0");
				}
			}
			adapter.notifyDataSetChanged();
		}
		SettingMsgVoiceListModel model = list.get(position);
		try {
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
			} else {
				// The old player is released before a new one is made, so a new tap cuts off the
				// previous sound.
				mediaPlayer.release();
				mediaPlayer = null;
				mediaPlayer = new MediaPlayer();
			}
			// The "following system" entry carries the default notification uri; when that uri is
			// null nothing plays, but the row stays selected.
			if (model.getSoundsUri() == null) {
				return;
			}
			mediaPlayer.setDataSource(getPageContext(), model.getSoundsUri());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.hh_tv_top_more:
			//处理点击事件，判断list的哪一项的isChoose == 1,如果等于1，将模型的title保存在本地，然后finish
			for(int i = 0;i< list.size();i++){
				// The loop stops at the first row flagged "1"; if no row is flagged, nothing is
				// saved and the screen stays open.
				if("1".equals(list.get(i).getIsChoose()))
				{
					//将title存储在本地
					UserInfoUtils.saveUserInfo(getPageContext(), "choose_voice_name", list.get(i).getTitle());
					//返回选择的声音名字soundsName
					Intent intent = new Intent();
					intent.putExtra("soundsName", list.get(i).getTitle());
					setResult(RESULT_OK, intent);
					finish();
					break;
				}
			
			}
			
			break;
		default:
			break;
		}
		
	}

	private void getSystemVoiceList() {
		new Thread(new Runnable() {
			public void run() {
				RingtoneManager manager = new RingtoneManager(getPageContext());
				//得到的是系统通知声音的类型
				manager.setType(RingtoneManager.TYPE_NOTIFICATION);
				Uri uri = RingtoneManager.getActualDefaultRingtoneUri(
						getPageContext(), RingtoneManager.TYPE_NOTIFICATION);
				String  chooseVoiceName = UserInfoUtils.getUserInfo(getPageContext(), "choose_voice_name");
				//根据存储的声音名字 来判断 hhModel 是否是选中ischoose=1
				//选择过其他声音时，“跟随系统”这一项不选中
				if(!getString(R.string.following_system).equals(chooseVoiceName) && !TextUtils.isEmpty(chooseVoiceName)){
					list.add(new SettingMsgVoiceListModel(getString(R.string.following_system), uri,"0"));
				}else{
					list.add(new SettingMsgVoiceListModel(getString(R.string.following_system), uri,"1"));
				}
				
				// The cursor covers only notification sounds because of the setType call above,
				// and its row index i is the one passed to getRingtone and getRingtoneUri.
				Cursor cursor = manager.getCursor();
				int maxCount = cursor.getCount();
				for (int i = 0; i < maxCount; i++) {
					/*
					 * 前提条件是将选择的声音名字存储在本地，设置一个
					 * ischoose 来实现选择功能，用一个标识来让adapter根据该字段
					 * 来将listview的这个item的checkbox相关处理
					 */
					
					
					if(manager.getRingtone(i).getTitle(getPageContext()).equals(chooseVoiceName)){
						list.add(new SettingMsgVoiceListModel(manager.getRingtone(i)
								.getTitle(getPageContext()), manager
								.getRingtoneUri(i),"1"));
					}else{
						list.add(new SettingMsgVoiceListModel(manager.getRingtone(i)
								.getTitle(getPageContext()), manager
								.getRingtoneUri(i),"0"));
					}
				}

				// Sent only after every entry has been added, so the handler sees the finished
				// list.
				getHandler().sendEmptyMessage(SETTING_NEW_MSG_NOTIFY_VOICE);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case SETTING_NEW_MSG_NOTIFY_VOICE:

			// The worker adds the following-system entry before posting, so this message normally
			// arrives with at least one item.
			if (list.size() == 0) {
				changeLoadState(HHLoadState.NODATA);
			} else {
				changeLoadState(HHLoadState.SUCCESS);
				// The adapter is created only here, so rows can only be tapped after this point.
				adapter = new SettingMsgVoiceListAdapter(getPageContext(), list);
				listView.setAdapter(adapter);
			}
			break;

		default:
			break;
		}
	}

}
