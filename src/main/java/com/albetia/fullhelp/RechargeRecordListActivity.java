/*
 * Lists the user's recharge records page by page through the base list activity.
 * getListDataInThread fetches one page for the stored user id and parses it into models,
 * instanceAdapter wraps the list in a RechargeRecordListAdapter, and getPageSize gives 30 records
 * per page.
 */
package com.albetia.fullhelp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.RechargeRecordListAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.RechargeRecordListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 *	描述： 充值记录列表界面
 */
public class RechargeRecordListActivity extends HHBaseListViewActivity<RechargeRecordListModel> {

	@Override
	protected void loadActivityInfo() {
		// 加载页面标题
		setPageTitle(R.string.my_recharge_record);
	}
	
	/**
	 * Empty, so tapping a record does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected List<RechargeRecordListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserID(getPageContext());
		String result = UserDataManager.getRechargeRecordList(userId, pageIndex);
		// The list is parsed from the "result" field, with "code" as the status key.
		List<RechargeRecordListModel> list = HHModelUtils.getModelList("code", "result", RechargeRecordListModel.class, result, true);
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<RechargeRecordListModel> list) {
		 RechargeRecordListAdapter adapter = new RechargeRecordListAdapter(getPageContext(), list);
		return adapter;
	}
	
	@Override
	protected int getPageSize() {
		 return 30;
	}
}
