/*
 * Shows the user's withdrawal records as a paged list of 30 rows, loading each page in the base
 * list's background thread and parsing it only when the server code is 100. The user id is read
 * once when the page info is loaded and reused for every page request. The header, item click,
 * share and image hooks are left empty.
 */
package com.albetia.fullhelp;

import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.TiXianJiLuAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.TiXianJiLuModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 *
 */
public class TiXianJiLuActivity extends BaseListViewActivity<TiXianJiLuModel>{
	private String userid;
	@Override
	protected void loadActivityInfo() {
		setPageTitle(getString(R.string.ti_xian_ji_lu));
		// Cached here and reused by every later page request.
		userid = UserInfoUtils.getUserID(getPageContext());
	}
	
	@Override
	protected void addListViewHeader() {
		
	}

	@Override
	protected List<TiXianJiLuModel> getListDataInThread(int pageIndex) {
		String result = MainDataManager.withdrawalslist(pageIndex+"",userid);
		// Stored in the inherited code field; any value other than 100 returns null in place of a
		// list.
		code = JsonParse.getResponceCode(result);
		if(code==100)
			return HHModelUtils.getModelList("code", "result",
					TiXianJiLuModel.class, result, true);
		return null;
	}
	

	@Override
	protected BaseAdapter instanceAdapter(List<TiXianJiLuModel> list) {
		return new TiXianJiLuAdapter(getPageContext(), list);
	}
	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected void onItemClickListener(int position) {
		
	}

	@Override
	protected void onShareFinishListener(int type, int state) {

	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {

	}


}
