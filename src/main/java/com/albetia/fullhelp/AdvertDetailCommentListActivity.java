/*
 * Pages through the comments of the merchant named by the "merchantUserId" intent extra, which is
 * the same extra the comment-add screen reads. The base list activity asks for each page by index,
 * gets it from the response's "result" field, and builds an adapter from the list it gets back.
 * Pages hold 30 comments, and tapping an item does nothing.
 */
package com.albetia.fullhelp;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.AdvertDetailCommentListAdapter;
import com.albetia.fullhelp.data.RedPacketDataManager;
import com.albetia.fullhelp.model.AdvertDetailCommentListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 广告评论列表
 * 
 */
public class AdvertDetailCommentListActivity extends HHBaseListViewActivity<AdvertDetailCommentListModel> {

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.comment_list);
	}

	@Override
	protected List<AdvertDetailCommentListModel> getListDataInThread(int pageIndex) {
		String merchantUserId = getIntent().getStringExtra("merchantUserId");
		// The page index comes from the base class and is passed on to the request unchanged.
		String jsonContent = RedPacketDataManager.getRedPacketCommentList(merchantUserId, pageIndex);
		List<AdvertDetailCommentListModel> modelList = HHModelUtils.getModelList("code", "result", AdvertDetailCommentListModel.class, jsonContent, true);
		return modelList;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<AdvertDetailCommentListModel> list) {
		return new AdvertDetailCommentListAdapter(getPageContext(), list, false);
	}

	@Override
	protected int getPageSize() {
		return 30;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

}
