/*
 * Lists bank names loaded from the server page by page, 30 per page, through the base list
 * activity. Tapping a data row returns that bank's name to the caller as the "bankName" extra with
 * result code -1, then closes the screen.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.MyBankNameListAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.MyBankNameListModel;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.List;

/**
 * 银行名称选择列表
 */
public class MyBankNameListActivity extends
		HHBaseListViewActivity<MyBankNameListModel> {

	private MyBankNameListAdapter adapter;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.select_bank);
	}

	@Override
	protected List<MyBankNameListModel> getListDataInThread(int pageIndex) {
		// Called with the page index on a worker thread. The JSON is parsed into models using its
		// "code" and "result" keys.
		String json = UserDataManager.getMyBankList(pageIndex);
		List<MyBankNameListModel> items = HHModelUtils.getModelList("code", "result", MyBankNameListModel.class,
				json, true);
		return items;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MyBankNameListModel> list) {
		adapter = new MyBankNameListAdapter(getPageContext(), list);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header rows, so only positions that land on data rows are
		// accepted. Example: 1 header and 5 items accept positions 1 to 5, which map to posi 0 to
		// 4.
		if (position >= getPageListView().getHeaderViewsCount()
				&& position <= getPageDataList().size()
						- 1
						+ getPageListView().getHeaderViewsCount()) {
			int posi = position - getPageListView().getHeaderViewsCount();
			Intent intent = new Intent();
			intent.putExtra("bankName", getPageDataList().get(posi)
					.getBank_name());
			// -1 is the value of Activity.RESULT_OK.
			setResult(-1, intent);
			finish();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
	}
}
