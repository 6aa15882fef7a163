/*
 * Lists cash red-packet or latest-activity entries through the paging in BaseListViewActivity, 30
 * items per page. The intent's type and keyWords pick the title and filter the request, and
 * tapping an item opens AdvertDetailActivity for that entry.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.CashRedPacketListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.RedPacketDataManager;
import com.albetia.fullhelp.model.CashRedPacketListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金红包最新活动
 *
 */
public class ZuiXinHuoDongActivity extends BaseListViewActivity<CashRedPacketListModel> {

	/**
	 * 1 gives the cash bonus title; any other value, including the default 0, gives the latest
	 * activities title, and the value is also sent to the server.
	 */
	private int type = 0;//类型   1现金红包
	private String keyWords = "";
	
	@Override
	protected void loadActivityInfo() {
		type=getIntent().getIntExtra("type", 0);
		keyWords=getIntent().getStringExtra("keyWords");
		// A missing keyword becomes "" so the request never gets null.
		if(TextUtils.isEmpty(keyWords)){
			keyWords="";
		}
		if(type==1){
			setPageTitle(R.string.cash_bonus);
		}else {
			setPageTitle(R.string.zui_xin_huo_dong);
		}
	}

	@Override
	protected void addListViewHeader() {

	}

	@Override
	protected List<CashRedPacketListModel> getListDataInThread(int pageIndex) {
		String industryId=UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
		String json=RedPacketDataManager.getCashRedPacketList(industryId, keyWords, type+"", pageIndex);
		// Stores the code in the inherited field; any code other than 100 returns null instead of
		// a list.
		code=JsonParse.getResponceCode(json);
		if(code==100){
			return HHModelUtils.getModelList("code", "result", CashRedPacketListModel.class, json, true);
		}
		return null;
	}

	@Override
	protected BaseAdapter instanceAdapter(
			List<CashRedPacketListModel> pageDataList) {
		return new CashRedPacketListAdapter(getPageContext(), pageDataList);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected void onItemClickListener(int position) {
		Intent intent=new Intent(getPageContext(), AdvertDetailActivity.class);
		// position indexes the accumulated page data list, and only the red_advert_id is passed on
		// as redId.
		intent.putExtra("redId", getPageDataList().get(position).getRed_advert_id());
		startActivity(intent);
	}

	@Override
	protected void onShareFinishListener(int shareType, int status) {
		
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
		
	}

}
