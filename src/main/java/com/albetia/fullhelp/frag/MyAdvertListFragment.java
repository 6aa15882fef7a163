/*
 * Shows a paged list of the user's own adverts. The list kind comes from the "type" fragment
 * argument, and each page is fetched for the stored user ID and parsed into models. Tapping a row
 * opens the advert detail screen with that row's advert ID.
 */
package com.albetia.fullhelp.frag;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.adapter.MyAdvertListAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.MyAdvertListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseListViewFragement;

import java.util.List;

/**
 * 我的广告
 * 
 */
public class MyAdvertListFragment extends HHBaseListViewFragement<MyAdvertListModel> {

	/**
	 * Set from the "type" argument in loadActivityInfo and sent with every page request, so it
	 * stays empty only until that method runs.
	 */
	private String type = "";
	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
		type = getArguments().getString("type");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views first. With 1 header and 3 items, only positions 1 to
		// 3 map to data, so taps on the header or on anything past the last item are ignored.
		if (position<getPageListView().getHeaderViewsCount()||position>getPageDataList().size()-1+getPageListView().getHeaderViewsCount()) {
			return;
		}
		int posi = position- getPageListView().getHeaderViewsCount();
		Intent intent = new Intent(getPageContext(), AdvertDetailActivity.class);
		intent.putExtra("redId",getPageDataList().get(posi).getRed_advert_id());
		startActivity(intent);
		
	}
	
	@Override
	protected List<MyAdvertListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserID(getPageContext());
		String result = UserDataManager.getMyAdvertList(type,userId,pageIndex);
		// Parses the raw response into models, using "code" and "result" as the key names.
		List<MyAdvertListModel> list = HHModelUtils.getModelList("code", "result", MyAdvertListModel.class, result, true);
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MyAdvertListModel> list) {
		return new MyAdvertListAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

}
