/*
 * Lists the user's accounts, reloading them on every onResume so an account added in
 * MyAccountAddActivity appears on return. When opened with "isFromDeposit", tapping a row returns
 * that row's model to the caller. Deleting (after a confirm dialog) and setting the default each
 * run a server call on a new thread and post a DELETE or SET_DEFAULT message carrying the response
 * code in arg1 and the row position in arg2. processHandlerMsg then dismisses the progress dialog
 * and updates the in-memory list and adapter instead of reloading.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.MyAccountListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.MyAccountListModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户列表
 */
public class MyAccountListActivity extends
		HHBaseListViewActivity<MyAccountListModel> implements View.OnClickListener,
		AdapterViewClickListener {
	/**
	 * Handler message codes that tell processHandlerMsg which background request finished.
	 */
	private final static int DELETE = 1;
	private final static int SET_DEFAULT = 2;

	private MyAccountListAdapter adapter;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.my_account);
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		TextView moreTextView = manager.getMoreTextView();
		// The top-right button shows only an add icon, padded 10 dip on each side, and opens
		// MyAccountAddActivity through onClick.
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.add, 0, 0, 0);
		int dip2px = HHDensityUtils.dip2px(getPageContext(), 10);
		moreTextView.setPadding(dip2px, 0, dip2px, 0);
		manager.getMoreLayout().setOnClickListener(this);
	}	

	@Override
	public void initValues() {
		super.initValues();
		getPageListView().setBackgroundResource(R.color.background);
		getPageListView().setDivider(new ColorDrawable(getResources().getColor(R.color.background)));
		getPageListView().setDividerHeight(HHDensityUtils.dip2px(getPageContext(), 8));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here means the list is also loaded on first display, since onResume follows
		// creation.
		onRefresh();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(getIntent().getBooleanExtra("isFromDeposit", false)) {
			// ListView positions include header rows. With 1 header and 3 accounts, positions 1 to
			// 3 are accepted and mapped to list indexes 0 to 2, while the header and any footer
			// are ignored.
			if (position >= getPageListView().getHeaderViewsCount()
					&& position <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
				position = position - getPageListView().getHeaderViewsCount();
				Intent intent = new Intent();
				// The model is put in as Serializable, so MyAccountListModel must implement that
				// interface for the cast to succeed.
				intent.putExtra("model",
						(Serializable) getPageDataList().get(position));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hh_ll_top_more:
			Intent intent = new Intent(getPageContext(),
					MyAccountAddActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void adapterViewClick(int position, View view) {
		switch (view.getId()) {
		// 设为默认
		case R.id.tv_default:
			// Both actions take the adapter position as the index into getPageDataList.
			setDefault(position);
			break;
		// 删除账户
		case R.id.tv_del:
			showDeleteDialog(position);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除提示框
	 */
	private void showDeleteDialog(final int posi) {
		// The first listener deletes and closes the dialog; the second only closes it.
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.make_del),
				new OnOptionDialogClickListener() {

					@Override
					public void onClick(Dialog dialog, View view) {
						delete(posi);
						dialog.dismiss();
					}
				}, new OnOptionDialogClickListener() {

					@Override
					public void onClick(Dialog dialog, View view) {
						dialog.dismiss();
					}
				}, true);
	}
	
	@Override
	protected List<MyAccountListModel> getListDataInThread(int pageIndex) {
		// The whole list comes with the first load, so a later page adds nothing.
		if (pageIndex > 1) {
			return new ArrayList<MyAccountListModel>();
		}
		Class<MyAccountListModel> modelClass = MyAccountListModel.class;
		String user_id = UserInfoUtils.getUserID(getPageContext());
		String result = UserDataManager.getMyAccountList(user_id);
		// Parses the response text into models, reading the "code" and "result" keys.
		List<MyAccountListModel> list = HHModelUtils.getModelList(
				"code", "result", modelClass, result, true);
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MyAccountListModel> list) {
		adapter = new MyAccountListAdapter(getPageContext(), list, this);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		// The single request returns every account, so this size only matters for how the base
		// class pages.
		return 30;
	}

	/**
	 * 删除 网络访问
	 * 
	 * @param position
	 */
	private void delete(final int position) {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		// The account id is read on the calling thread before the thread starts; the captured
		// position comes back in arg2 to remove the same row.
		final String user_account_id = getPageDataList().get(position)
				.getUser_account_id();
		final String user_id = UserInfoUtils.getUserID(getPageContext());
		new Thread(new Runnable() {

			@Override
			public void run() {
				String result = UserDataManager.delMyAccount(user_id, user_account_id);
				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = DELETE;
				msg.arg1 = code;
				msg.arg2 = position;
				// The response code goes in arg1; processHandlerMsg treats -1 as a network error.
				sendHandlerMessage(msg);
			}
		}).start();
	}

	private void setDefault(final int position) {
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Unlike delete, this reads the list inside the background thread.
				String result = UserDataManager
						.setDefaultAccount(getPageDataList()
								.get(position).getUser_account_id());
				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = SET_DEFAULT;
				msg.arg1 = code;
				msg.arg2 = position;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 处理回调信息
	 * 
	 * @param msg
	 */
	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog is dismissed for every message, then the base class handles its own
		// messages before this switch.
		HHTipUtils.getInstance().dismissProgressDialog();
		super.processHandlerMsg(msg);

		switch (msg.what) {
		case DELETE:
			switch (msg.arg1) {
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.del_su);
				// 列表删除
				getPageDataList().remove(msg.arg2);
				if (getPageDataList().size() > 0) {
					adapter.notifyDataSetChanged();
				} else {
					changeLoadState(HHLoadState.NODATA);
				}
				break;
			// Code 103 gets its own account error toast; other codes besides 100 and -1 show the
			// generic delete-failed toast.
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.error_my_account);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.del_fa);
				break;
			}
			break;
		case SET_DEFAULT:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_su);
				// The tapped row flips between "1" and "0" and every other row is cleared, so at
				// most one row stays default. With defaults [1,0,0], tapping index 2 gives
				// [0,0,1], and tapping index 0 gives [0,0,0].
				for (int i = 0; i < getPageDataList().size(); i++) {
					if (i == msg.arg2) {
						// 设为默认
						if ("1".equals(getPageDataList().get(msg.arg2)
								.getIs_default())) {
							getPageDataList().get(msg.arg2)
									.setIs_default("0");
						} else {
							getPageDataList().get(msg.arg2)
									.setIs_default("1");
						}
					} else {
						// 设为正常
						if ("1".equals(getPageDataList().get(i)
								.getIs_default())) {
							getPageDataList().get(i).setIs_default("0");
						}
					}
				}
				adapter.notifyDataSetChanged();
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}
			break;
		}
	}
}
