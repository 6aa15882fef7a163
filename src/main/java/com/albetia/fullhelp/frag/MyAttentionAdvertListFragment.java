/*
 * Shows the user's followed adverts as a refreshable paged list that also serves as a multi-select
 * delete screen driven by MyAttentionListActivity. The activity shows or hides the row checkboxes,
 * selects or clears all rows, and collects the chosen collect IDs as one comma-joined string.
 * Checkbox taps come back through adapterViewClick, which keeps the activity's select-all box and
 * button text in step with the selection. The host is cast to MyAttentionListActivity, so any
 * other host activity throws ClassCastException on refresh or on a checkbox tap.
 */
package com.albetia.fullhelp.frag;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.MyAttentionListActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.adapter.MyAttentionAdvertListAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.model.MyAttentionAdvertListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseRefreshListViewFragement;

import java.util.List;

/**
 * 
 * 我的关注 广告 列表
 * 
 */
public class MyAttentionAdvertListFragment extends HHBaseRefreshListViewFragement<MyAttentionAdvertListModel> implements AdapterViewClickListener{

	/**
	 * Kept so selection changes can call notifyDataSetChanged. It stays null until instanceAdapter
	 * runs.
	 */
	private MyAttentionAdvertListAdapter adapter;

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
	}

	@Override
	public void onRefresh() {
		// After the base refresh, the host hides its bottom bar and sets its button back to the
		// edit label.
		super.onRefresh();
		((MyAttentionListActivity)getActivity()).setBottomGone();
		((MyAttentionListActivity)getActivity()).setMoreText(getString(R.string.edit));
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position<getPageListView().getHeaderViewsCount()||position>getPageDataList().size()-1+getPageListView().getHeaderViewsCount()) {
			return;
		}
		int posi = position- getPageListView().getHeaderViewsCount();
		Intent intent = new Intent(getPageContext(), AdvertDetailActivity.class);
		intent.putExtra("redId",getPageDataList().get(posi).getRed_advert_id());
		startActivity(intent);
	}
	
	/**
	 * Returns 0 when the data list does not exist yet, so callers need no null check.
	 */
	public int getListSize() {
		int size = 0;
		if (getPageDataList()!=null) {
			size = getPageDataList().size();
		}
		return size;
	}
	
	//设置选择框选择或取消
	public void setChooseAndCancel(boolean isChoose) {
		// A missing or empty list returns before both the loop and the notify call.
		if (getPageDataList()==null||getPageDataList().size()==0) {
			return;
		}
		for (int i = 0; i < getPageDataList().size(); i++) {
			if (isChoose) {
				getPageDataList().get(i).setChoose(true);
			}else {
				getPageDataList().get(i).setChoose(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	//刷新数据
	public void refreshData() {
		onRefresh();
	}
	
	//遍历找出被选中的收藏ID
	public String setDelIds() {
		// Joins chosen rows' collect IDs in list order, e.g. rows with IDs 12, 15 and 20 where
		// only 12 and 20 are chosen give "12,20". The first ID gets no leading comma, and with
		// nothing chosen the result stays empty.
		String delIds = "";
		if (getPageDataList()==null||getPageDataList().size()==0) {
			return delIds;
		}
		for (int i = 0; i < getPageDataList().size(); i++) {
			if (getPageDataList().get(i).isChoose()) {
				String id = getPageDataList().get(i).getCollect_id();
				if (TextUtils.isEmpty(delIds)) {
					delIds = id;
				}else {
					delIds = delIds +","+id;
				}
			}
		}
		return delIds;
	}
	
	//删除前显示复选框
	public void setChooseVisibleAndGone(int visible) {
		if (getPageDataList()==null||getPageDataList().size()==0) {
			return;
		}
		for (int i = 0; i < getPageDataList().size(); i++) {
			// Only the value 1 shows the checkboxes and any other value hides them. Showing also
			// clears every row's choice, so a new round of selection starts blank. Hiding leaves
			// the choice flags unchanged.
			if (visible==1) {
				getPageDataList().get(i).setShow(true);
				//布局重新刷新数据 需要重置选择状态
				getPageDataList().get(i).setChoose(false);
			}else {
				getPageDataList().get(i).setShow(false);
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void adapterViewClick(int position, View view) {
		// The position comes from the adapter and is used directly as a data index, with no header
		// offset as in onItemClick.
		if (getPageDataList().get(position).isChoose()) {
			getPageDataList().get(position).setChoose(false);
		}else {
			getPageDataList().get(position).setChoose(true);
		}
		// Counts chosen rows after the toggle to update the host. With none chosen, the button
		// switches to the cancel label.
		int count = 0;
		for (int i = 0; i < getPageDataList().size(); i++) {
			if (getPageDataList().get(i).isChoose()) {
				count++;
			}
		}
		//点击后清空选择框，将文字改为取消
		if (count==0) {
			((MyAttentionListActivity)getActivity()).setMoreText(getString(R.string.cancel));
		}
		
		// With 3 rows all chosen, the select-all box is ticked. Unticking one row drops the count
		// to 2 and clears the box.
		if (count==getPageDataList().size()) {
			((MyAttentionListActivity)getActivity()).setAllChooseBox(true);
		}else {
			((MyAttentionListActivity)getActivity()).setAllChooseBox(false);
		}
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected List<MyAttentionAdvertListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserID(getPageContext());
		String result = UserDataManager.getMyAtentionAdvertList(userId,pageIndex);
		// Parses the response with "code" and "result" as key names.
		List<MyAttentionAdvertListModel> list = HHModelUtils.getModelList("code", "result", MyAttentionAdvertListModel.class, result, true);
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MyAttentionAdvertListModel> list) {
		// Passes this fragment as the listener so checkbox taps reach adapterViewClick, and keeps
		// the adapter for the later notify calls.
		adapter = new MyAttentionAdvertListAdapter(getPageContext(), list,this);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	

	

}
