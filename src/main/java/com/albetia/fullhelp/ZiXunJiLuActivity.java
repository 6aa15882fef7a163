/*
 * Lists the user's consultation records page by page, 30 per page. getListDataInThread fetches a
 * page for the user id and parses it only when the response code is 100. instanceAdapter wraps the
 * rows, and tapping a row opens the consultation page for that record's merchant.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.ZiXunJiLuAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.ZiXunJiLuModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询记录页面
 * 
 */
public class ZiXunJiLuActivity extends BaseListViewActivity<ZiXunJiLuModel> {

	private String userid;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.user_consult_record);
		userid = UserInfoUtils.getUserID(getPageContext());
		// Without a stored user id, "0" is sent to the server instead.
		if (TextUtils.isEmpty(userid)) {
			userid = "0";
		}
	}

	@Override
	protected void addListViewHeader() {
		
	}

	@Override
	protected void onShareFinishListener(int type, int state) {
		
	}
	@Override
	public void initListeners() {
		super.initListeners();
	}
	@Override
	protected void onItemClickListener(int position) {
		Intent intent = new Intent(getPageContext(), GongYingZiXunActivity.class);
		// Passes the record's merchant user id under "id", not the record itself.
		intent.putExtra("id", getPageDataList().get(position).getMerchant_user_id());
		startActivity(intent);
	}

	@Override
	protected List<ZiXunJiLuModel> getListDataInThread(int pageIndex) {
		String data = MainDataManager.merchantconsultrecordlist(userid, pageIndex+"");
		code = JsonParse.getResponceCode(data);
		// Any other response code returns null; the code stays in the inherited field.
		if (code == 100) {
			return HHModelUtils.getModelList("code", "result",
					ZiXunJiLuModel.class, data, true);
		}
		return null;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<ZiXunJiLuModel> list) {
		return new ZiXunJiLuAdapter(getPageContext(), list);
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
		
	}

	@Override
	protected int getPageSize() {
		return 30;
	}
}
