/*
 * Shows the rule entries as a paged list of 30 per page. Each page comes from UserDataManager, is
 * parsed by HHModelUtils from the "code" and "result" fields, and is shown through
 * MyGoldRuleListAdapter. Tapping a row does nothing.
 */
package com.albetia.fullhelp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.MyGoldRuleListAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.MyGoldRuleListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 我的(用户)-我的健康币-健康币规则列表
 */
public class MyGoldRuleListActivity extends HHBaseListViewActivity<MyGoldRuleListModel> {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.user_gold_rule);
	}

	@Override
	protected List<MyGoldRuleListModel> getListDataInThread(int pageIndex) {
		// The request takes only the page index; no user id is sent.
		String jsonResult = UserDataManager.getMyGoldRuleList(pageIndex);
		List<MyGoldRuleListModel> tempList = HHModelUtils.getModelList("code",
				"result", MyGoldRuleListModel.class, jsonResult, true);
		return tempList;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MyGoldRuleListModel> list) {
		MyGoldRuleListAdapter adapter = new MyGoldRuleListAdapter(getPageContext(), list);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

}
