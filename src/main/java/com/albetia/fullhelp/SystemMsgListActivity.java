/*
 * Shows the signed-in user's system messages as a paged list that is refetched on every resume,
 * with a swipe action to delete a message and a tap to open it. Each server call runs on its own
 * background thread and posts a Message with the response code in arg1; processHandlerMsg handles
 * these on the handler side and updates the list, toasts or stored counter. Tapping a message
 * marks it read on screen at once, tells the server in the background, and opens a detail screen
 * chosen by the message type. A confirmed read lowers the unread count kept under
 * "system_msg_count".
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.SystemMsgAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.SystemMsgModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;
import com.albetia.hhbaseutils.view.swipe.SwipeMenu;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuCreator;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuItem;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.List;

/**
 * 功能：系统消息列表
 */
public class SystemMsgListActivity extends HHBaseListViewActivity<SystemMsgModel> {

	/**
	 * Kept from instanceAdapter so that later taps and deletions can call notifyDataSetChanged on
	 * the adapter the list is actually using.
	 */
	private SystemMsgAdapter adapter;
	/**
	 * Values for Message.what that tell processHandlerMsg which background request a reply belongs
	 * to.
	 */
	private static final int DETELE = 13;
	private static final int UPDATE = 14;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.user_system_msg);
	}

	@Override
	public void initValues() {
		super.initValues();
		// Every row gets one red delete item 90dp wide; create returns true for every position, so
		// every row can be swiped.
		getPageListView().setMenuCreator(new SwipeMenuCreator() {

			@Override
			public boolean create(SwipeMenu menu, int posi) {
				// 创建侧滑菜单
				SwipeMenuItem deleteItem = new SwipeMenuItem(getPageContext());
				deleteItem.setBackground(R.color.red);
				deleteItem.setWidth(HHDensityUtils.dip2px(getPageContext(), 90));
				deleteItem.setTitle(R.string.delete);
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
				return true;
			}
		});
	}

	protected void onResume() {
		super.onResume();
		// Reloads from the first page each time the screen comes back, so the list reflects reads
		// or deletions made elsewhere.
		onRefresh();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		getPageListView().setOnMenuItemClickListener(
				new SwipeRefreshListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position,
							SwipeMenu menu, int index) {
						// Only one menu item exists, so any click on it deletes; returning false
						// lets the base list handle the rest of the click.
						delete(position);
						return false;
					}
				});
	}

	@Override
	protected List<SystemMsgModel> getListDataInThread(int pageIndex) {
		String user_id = UserInfoUtils.getUserInfo(getPageContext(), "user_id");
		String result = UserDataManager.getSystemMsg(pageIndex, user_id);
		// Parses the "result" array of the response into models, keyed by the "code" field.
		List<SystemMsgModel> list = HHModelUtils.getModelList("code", "result",
				SystemMsgModel.class, result, true);
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<SystemMsgModel> list) {
		adapter = new SystemMsgAdapter(getPageContext(), list);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		// Rows requested per page from the server.
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's positions include header rows. With 1 header and 5 messages, position 0 and
		// positions above 5 are ignored, and position 3 maps to data index 2.
		if (position < getPageListView().getHeaderViewsCount()) {
			return;
		}
		if (position > getPageDataList().size() - 1
				+ getPageListView().getHeaderViewsCount()) {
			return;
		}
		position = position - getPageListView().getHeaderViewsCount();
		SystemMsgModel model = getPageDataList().get(position);
		// Only state "0" is switched to "2", so the row redraws as read at once without waiting
		// for the server.
		if (model.getState().equals("0"))// 自己修改字段
		{
			model.setState("2");
			adapter.notifyDataSetChanged();
		}
		// The server is notified on every tap, whatever the local state was.
		updatesystemstate(model.getSystem_id());
		Intent intent = new Intent();
		// A type that is missing or not a number becomes -1 and falls to default. The intent then
		// has no target class, so nothing is started.
		switch (TurnsUtils.getInt(model.getType(), -1)) {
		// 0-系统通知 1-文字资讯 2-图片资讯 3-视频资讯 4-悬赏审核详情
		case 0:
			intent.setClass(getPageContext(), SystemMsgDetailActivity.class);
			intent.putExtra("id", model.getSystem_id());
			break;
		case 1:
			intent.setClass(getPageContext(), ZiXunXiangQingActivity.class);
			intent.putExtra("id", model.getLogo_id());
			intent.putExtra("info_id", model.getSystem_id());
			break;
		case 2:
			intent.setClass(getPageContext(), TuPianZiXunActivity.class);
			intent.putExtra("id", model.getLogo_id());
			intent.putExtra("info_id", model.getSystem_id());
			break;
		case 3:
			intent.setClass(getPageContext(), NewsVideoActivity.class);
			intent.putExtra("newsId", model.getLogo_id());
			intent.putExtra("info_id", model.getSystem_id());
			break;
		case 4:
			intent.setClass(getPageContext(), MyRewardApplyListActivity.class);
			intent.putExtra("infoId", model.getSystem_id());
			break;
		default:
			return;
		}
		startActivity(intent);
	}

	private void updatesystemstate(final String id) {
		final String userId = UserInfoUtils.getUserID(getPageContext());
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = MainDataManager.updatesystemstate(id, userId);
				int code = JsonParse.getResponceCode(result);
				Message msg = getHandler().obtainMessage();
				msg.what = UPDATE;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 删除选中消息
	 */
	private void delete(final int position) {
		// The dialog stays up until processHandlerMsg dismisses it when the reply arrives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.waiting, false);
		SystemMsgModel model = getPageDataList().get(position);
		final String info_id = model.getSystem_id();
		final String user_id = UserInfoUtils.getUserInfo(getPageContext(),
				"user_id");
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = UserDataManager.deteleSystemMsg(user_id,
						info_id);
				int code = JsonParse.getResponceCode(result);
				Message message = getNewHandlerMessage();
				message.what = DETELE;
				message.arg1 = code;
				// The list index travels with the reply, so the matching row can be removed when
				// the reply is handled.
				message.arg2 = position;
				sendHandlerMessage(message);
			}
		}).start();

	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed for every message, including UPDATE replies and those passed to the base
		// class.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case DETELE:
			switch (msg.arg1) {
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.del_su);
				// On code 100 the row is removed by the index saved when the delete started; an
				// empty list switches the page to its no-data state.
				getPageDataList().remove(msg.arg2);// 移除数据
				if (getPageDataList().size() > 0)
					adapter.notifyDataSetChanged();
				else
					changeLoadState(HHLoadState.NODATA);

				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.del_fa);
			}
			break;
		case UPDATE:
			// On a confirmed read the stored unread count drops by one: "3" is saved as "2", while
			// a count of 1 is reset rather than saved as "0".
			if (msg.arg1 == 100) {// 更新
				int i = TurnsUtils.getInt(
						UserInfoUtils.getUserInfo(getPageContext(),
								"system_msg_count"), 0);
				if (i == 1)
					UserInfoUtils.resetUserInfo(getPageContext(),
							"system_msg_count");
				else
					UserInfoUtils.saveUserInfo(getPageContext(),
							"system_msg_count", (i - 1) + "");
			}
			break;
		default:
			break;
		}
	}
}
