/*
 * Lists cash red packets 30 per page for the user's stored industry_id and opens the detail screen
 * for the tapped row. The first handled load clears the first flag, after which gengXinHangYe can
 * force a refresh back to page 1.
 */
package com.albetia.fullhelp.frag;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.adapter.CashRedPacketListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.RedPacketDataManager;
import com.albetia.fullhelp.model.CashRedPacketListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import java.util.List;

/**
 * 现金红包
 * 
 *
 */
public class CashRedPacketFragment extends
		BaseListViewFragment<CashRedPacketListModel> {
	private boolean first = true;// 记录第一次

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.cash_bonus);
	}

	@Override
	public void initValues() {
		super.initValues();
		getListView().setDivider(null);
		getListView().setPadding(0, 0, 0, 15);
		showGoBack();
	}

	@Override
	protected void addListViewHeader() {

	}

	@Override
	protected List<CashRedPacketListModel> getListDataInThread(int pageIndex) {
		// industry_id is read again on every page fetch, so a changed value takes effect on the
		// next refresh.
		String industryId = UserInfoUtils.getUserInfo(getPageContext(),
				"industry_id");
		String json = RedPacketDataManager.getCashRedPacketList(industryId, "",
				"1", pageIndex);
		// code is kept for the base class to act on; the list is parsed only when it is 100, and
		// null is returned otherwise.
		code = JsonParse.getResponceCode(json);

		return code == 100 ? HHModelUtils.getModelList("code", "result",
				CashRedPacketListModel.class, json, true) : null;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<CashRedPacketListModel> list) {
		return new CashRedPacketListAdapter(getPageContext(), list);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 当前点击的item位置信息不大于列表的总数减1加上头部信息的数量以及不小于头部信息
		if (position < getListView().getHeaderViewsCount()
				|| position > getPageDataList().size() - 1
						+ getListView().getHeaderViewsCount()) {
			return;
		}
		int posi = position - getListView().getHeaderViewsCount();
		Intent intent = new Intent(getPageContext(),
				AdvertDetailActivity.class);
		intent.putExtra("redId",
				getPageDataList().get(posi).getRed_advert_id());
		startActivity(intent);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	/**
	 * fragment更新行业id
	 */
	public void gengXinHangYe() {
		// Refreshing is ignored until the first load result has been handled.
		if (!first) {
			onRefresh();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		first = false;
	}
}
