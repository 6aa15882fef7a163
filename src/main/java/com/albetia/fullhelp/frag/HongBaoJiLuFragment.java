/*
 * Shows records from MainDataManager.redaddrecordlist for the current user and the add_type
 * argument; BaseListViewFragment loads them 30 per page.
 */
package com.albetia.fullhelp.frag;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.HongBaoJiLuAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.HongBaoJiLuModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 记录列表
 */
public class HongBaoJiLuFragment extends BaseListViewFragment<HongBaoJiLuModel> {

	private String add_type = "", userid;
	private boolean xiu = false;

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
		add_type = getArguments().getString("add_type");
		// An add_type of "2" turns on the flag passed to the adapter; any other value leaves it
		// off.
		if (add_type.equals("2")) {
			xiu = true;
		}
		userid = UserInfoUtils.getUserID(getPageContext());
		// When no user ID is stored, "0" is sent instead.
		if (TextUtils.isEmpty(userid)) {
			userid = "0";
		}
	}

	@Override
	protected void addListViewHeader() {

	}

	@Override
	protected List<HongBaoJiLuModel> getListDataInThread(int pageIndex) {
		String result = MainDataManager.redaddrecordlist(userid, pageIndex + "",
				add_type);
		// The response code is kept in the inherited code field; any code other than 100 gives
		// null instead of a list.
		code = JsonParse.getResponceCode(result);
		return code == 100 ? HHModelUtils.getModelList("code", "result",
				HongBaoJiLuModel.class, result, true) : null;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<HongBaoJiLuModel> list) {
		return new HongBaoJiLuAdapter(getPageContext(), list, xiu);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
