/*
 * Shows a paged list of special red packets for the stored user's industry and opens an advert
 * detail on tap. A GET_TIME message starts a one-second countdown when a row has a positive
 * start_time. The timer thread only posts SUBTRACT_TIME, and the handler decrements the rows and
 * redraws them. The timer stops when no countdown is left, on an empty first page, or on destroy.
 */
package com.albetia.fullhelp.frag;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.adapter.SpecialRedPacketListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.RedPacketDataManager;
import com.albetia.fullhelp.model.SpecialRedPacketListModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 专属红包的fragment
 */
public class SpecialRedPacketFragment extends
		BaseListViewFragment<SpecialRedPacketListModel> {

	private SpecialRedPacketListAdapter adapter;
	/**
	 * Cleared by the first handled message; gengXinHangYe refreshes only after that.
	 */
	private boolean first = true;
	/**
	 * Null while no countdown runs; jiShi creates one only when null, so at most one timer exists.
	 */
	private Timer timer;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.special_red_packets);
	}

	@Override
	protected void addListViewHeader() {
	}

	@Override
	public void initValues() {
		super.initValues();
		// Rows are drawn with no divider.
		getListView().setDivider(null);
		showGoBack();
	}
	// 更新行业数据
	public void gengXinHangYe() {
		if (!first) {
			onRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With 1 header and 5 rows, positions 1 to 5 map to indices 0 to 4; header and footer taps
		// do nothing.
		if (position >= getListView().getHeaderViewsCount() 
				&& position <= getPageDataList().size() - 1 + getListView().getHeaderViewsCount()) {
			final int posi = position - getListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(), AdvertDetailActivity.class);
			intent.putExtra("redId", getPageDataList().get(posi).getRed_advert_id());
			startActivity(intent);
		}
	}

	@Override
	protected List<SpecialRedPacketListModel> getListDataInThread(int pageIndex) {
		String userid = UserInfoUtils.getUserID(getPageContext());
		// 用户ID
		if (TextUtils.isEmpty(userid)) {
			// "0" is sent when no user is logged in.
			userid = "0";
		}
		// 用户所在行业的ID
		String industryId = UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
		String data = RedPacketDataManager.getSpecialRedPacketList(industryId, userid, pageIndex);
		code = JsonParse.getResponceCode(data);
		if (code == 100) {
			return HHModelUtils.getModelList("code", "result", SpecialRedPacketListModel.class, data, true);
		}
		// A reply code other than 100 yields no rows.
		return null;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<SpecialRedPacketListModel> list) {
		adapter = new SpecialRedPacketListAdapter(getPageContext(), list);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
		}
	}

	private final int GET_TIME = 1000;// 获取时间
	private final int SUBTRACT_TIME = 155;// 开启了计时器之后，减少时间

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// Any message, including base class ones, marks the first load as done.
		first = false;
		switch (msg.what) {
		case SUBTRACT_TIME:// 时间减一
			sheZhi();
			break;
		case GET_TIME:
			if (getPageDataList() != null && getPageDataList().size() > 0) {
				kaiShi();
			} else {
				// An empty first page stops the timer; an empty later page leaves it running.
				if (mPageIndex == 1) {
					resetTimer();
				}
			}
			break;
		}

	}

	private void kaiShi() {
		boolean kai = false;
		// Scans every row; a start_time that doesn't parse counts as 0.
		for (int i = 0; i < getPageDataList().size(); i++) {
			long shi = TurnsUtils.getLong(getPageDataList().get(i).getStart_time(), 0);
			if (shi > 0) {
				kai = true;
			}
		}

		if (kai) {
			jiShi();
		}
	}

	/** 停止计时器 */
	private void resetTimer() {
		if (timer != null) {
			timer.cancel();
			// Nulling the field lets jiShi start a new timer later.
			timer = null;
		}
	}

	/**
	 * Runs once per second. It lowers each positive start_time by one, so "3" becomes "2".
	 * Counting-down rows (state "4") at 0 are set to state "0"; taken, ended or sold-out rows keep
	 * theirs. The list is redrawn on every tick; when none is left positive, the timer stops.
	 */
	private void sheZhi() {
		boolean kai = false;
		for (int i = 0; i < getPageDataList().size(); i++) {
			long shi = TurnsUtils.getLong(getPageDataList().get(i).getStart_time(), 0);
			if (shi > 0) {
				kai = true;
				getPageDataList().get(i).setStart_time((shi - 1) + "");
			} else if ("4".equals(getPageDataList().get(i).getState())) {
				getPageDataList().get(i).setState("0");
			}
		}

		adapter.notifyDataSetChanged();
		if (!kai) {
			resetTimer();
		}
	}

	private void jiShi() {
		if (timer == null) {
			timer = new Timer();
			// First tick after 1000 ms, then every 1000 ms. The task runs on the Timer thread, so
			// it only posts a message and list changes happen in processHandlerMsg.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					sendHandlerMessage(SUBTRACT_TIME);
				}
			}, 1000, 1000);
		}
	}
}
