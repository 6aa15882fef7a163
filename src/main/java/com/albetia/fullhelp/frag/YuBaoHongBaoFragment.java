/*
 * Shows a paged list of predicted red-packet entries through BaseListViewFragment. Each page is
 * requested with the page index, the "shi" argument as the area id and the stored industry_id. On
 * code 100 the list is parsed from the result, and an empty list changes the code to 101.
 */
package com.albetia.fullhelp.frag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.YuBaoHongBaoAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.YuBaoHongBaoModel;
import com.albetia.fullhelp.model.YuBaoLieBiaoModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *预报红包
 *
 */
public class YuBaoHongBaoFragment extends BaseListViewFragment<YuBaoLieBiaoModel> {

	private String industry_id;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
		// industry_id is read once per loadActivityInfo and then used for every page.
		industry_id = UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
	}

	@Override
	protected void addListViewHeader() {

	}

	@Override
	protected List<YuBaoLieBiaoModel> getListDataInThread(int pageIndex) {
		String areaId=getArguments().getString("shi");
		String shi=new StringBuilder().append(pageIndex).toString();
		// Appending the area id to a StringBuilder turns a missing "shi" argument into the text
		// "null" instead of a null value.
		String result = MainDataManager.predictredlist(shi, new StringBuilder().append(areaId).toString(), industry_id);
		code = JsonParse.getResponceCode(result);
		ArrayList<YuBaoLieBiaoModel> predict_red_list=null;
		if(code==100){
			YuBaoHongBaoModel model = HHModelUtils.getModel("code", "result", YuBaoHongBaoModel.class, result, true);
			// An empty page is marked as code 101 while its empty list is still returned. Any code
			// other than 100 returns null.
			if(model.getPredict_red_list().size() ==0){
				code=101;
			}
			predict_red_list=model.getPredict_red_list();
		}
		return predict_red_list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<YuBaoLieBiaoModel> list) {
		return new YuBaoHongBaoAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		// Each page requests 30 items.
		return 30;
	}

}
