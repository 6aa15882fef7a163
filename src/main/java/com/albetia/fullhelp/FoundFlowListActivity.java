/*
 * Shows the current user's found-flow records in a paged list built on HHBaseListViewActivity.
 * getListDataInThread fetches one page of 30 for the stored user id, parses the response with
 * HHModelUtils using its "code" and "result" keys, and instanceAdapter wraps the rows in
 * FoundFlowListAdapter. Tapping a row does nothing.
 */
package com.albetia.fullhelp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.FoundFlowListAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.FoundFlowListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

public class FoundFlowListActivity extends HHBaseListViewActivity<FoundFlowListModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.my_found_flow);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	protected List<FoundFlowListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserID(getPageContext());
		String responce = UserDataManager.getFoundFlowList(userId, pageIndex);
		// The list is read from the response's "result" key, with "code" as the status key; the
		// base class receives whatever list this call returns for the requested pageIndex.
		List<FoundFlowListModel> modelList = HHModelUtils.getModelList("code", "result", FoundFlowListModel.class, responce, true);
		return modelList;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<FoundFlowListModel> list) {
		return new FoundFlowListAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

}
