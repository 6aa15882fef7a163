/*
 * Lists today's red packets page by page and runs a one-second countdown on each item's
 * distance_start_time. Each loaded page sets the inherited code field, and message 1000 reads it
 * to decide whether to start the countdown or, on the first page, stop it. While the countdown
 * runs, a Timer thread posts message 155 every second, and sheZhi lowers the counts and redraws
 * the list. The timer is cancelled when no item has time left, when the first page fails, or when
 * the page is destroyed.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.JinRiHongBaoAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.JinRiHongBaoModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 每日红包页面
 * 
 */
public class JinRiHongBaoActivity extends BaseListViewActivity<JinRiHongBaoModel> {

	private String userid;
	private String industry_id;
	private JinRiHongBaoAdapter adapter;
	private Timer timer;

	@Override
	protected void loadActivityInfo() {
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			title = getString(R.string.jin_ri_hong_bao);
		}
		setPageTitle(title);
		// An empty user id is sent as "0"; industry_id is passed on as read.
		userid = UserInfoUtils.getUserID(getPageContext());
		if (TextUtils.isEmpty(userid)) {
			userid = "0";
		}
		industry_id = UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
	}

	@Override
	protected void addListViewHeader() {

	}

	@Override
	protected BaseAdapter instanceAdapter(List<JinRiHongBaoModel> list) {
		adapter = new JinRiHongBaoAdapter(getPageContext(), list);
		return adapter;
	}

	@Override
	protected List<JinRiHongBaoModel> getListDataInThread(int pageIndex) {
		// 今日红包列表
		String data = MainDataManager.todayredlist(pageIndex + "", userid, industry_id);
		// The response code is kept in a field because processHandlerMsg checks it later; any code
		// other than 100 returns null instead of a list.
		code = JsonParse.getResponceCode(data);
		return code == 100 ? HHModelUtils.getModelList("code", "result", JinRiHongBaoModel.class, data, true) : null;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected void onItemClickListener(int position) {
		String redId = getPageDataList().get(position).getRed_advert_id();
		// Rows with no advert id, or with id "0", open nothing.
		if (!TextUtils.isEmpty(redId) && !redId.equals("0")) {
			Intent intent = new Intent(getPageContext(), AdvertDetailActivity.class);
			intent.putExtra("redId", redId);
			startActivity(intent);
		}
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {

	}

	@Override
	protected void onShareFinishListener(int result, int tag) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops ticks from posting 155 after the page is gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case 1000:
			// Only a successful load can start the countdown; a failed first page stops any
			// countdown left from earlier data, while a failed later page leaves it running.
			if (code == 100) {
				kaiShi();
			} else {
				if (mPageIndex == 1) {
					resetTimer();
				}
			}
			break;
		case 155:
			sheZhi();
			break;
		}
	}

	private void kaiShi() {
		boolean kai = false;
		for (int i = 0; i < getPageDataList().size(); i++) {
			// Unparseable times count as 0, so such items never start the timer.
			long shi = TurnsUtils.getLong(getPageDataList().get(i).getDistance_start_time(), 0);
			if (shi > 0) {
				kai = true;
			}
		}
		if (kai) {
			jiShi();
		}
	}

	private void resetTimer() {
		if (timer != null) {
			timer.cancel();
			// Nulling the field lets jiShi create a fresh Timer, since a cancelled Timer cannot be
			// scheduled again.
			timer = null;
		}
	}

	/**
	 * Runs once per timer tick and counts every positive distance_start_time down by one, for
	 * example "5" becomes "4". Counting-down items (state "4") already at 0, or not parseable,
	 * get state "0"; taken, ended or sold-out items keep their state.
	 */
	private void sheZhi() {
		boolean kai = false;
		for (int i = 0; i < getPageDataList().size(); i++) {
			long shi = TurnsUtils.getLong(getPageDataList().get(i).getDistance_start_time(), 0);
			if (shi > 0) {
				kai = true;
				getPageDataList().get(i).setDistance_start_time((shi - 1) + "");
			} else if ("4".equals(getPageDataList().get(i).getState())) {
				getPageDataList().get(i).setState("0");
			}
		}
		// Every tick redraws the list, so a row that reached 0 shows as open; once no item has time
		// left, the timer is cancelled so ticks stop.
		adapter.notifyDataSetChanged();
		if (!kai) {
			resetTimer();
		}
	}

	private void jiShi() {
		// The null check keeps repeated 1000 messages from stacking timers; the first tick comes
		// after 1000 ms, then one every 1000 ms.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The task runs on the Timer's own thread, so it only posts 155 and leaves
					// list changes to processHandlerMsg.
					sendHandlerMessage(155);
				}
			}, 1000, 1000);
		}
	}
}
