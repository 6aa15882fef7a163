/*
 * Shows consult records 30 per page, filtered by the type and id in the fragment arguments and by
 * a value set through sheZhiShiJian. A row can be edited in BiaoJiActivity, whose returned memo is
 * written back into the row chosen in biaoJi. A row can also be deleted after a confirmation
 * dialog; the request runs on a background thread and its result is handled in processHandlerMsg
 * alongside the base list messages.
 */
package com.albetia.fullhelp.frag;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.BiaoJiActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.adapter.GongYingZiXunAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.ZiXunLieBiaoModel;
import com.albetia.fullhelp.model.GongYingZiXunModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;

import java.util.List;

/**
 * 
 * 供应咨询列表fragment
 *
 */
public class GongYingZiXunFragment extends
		BaseListViewFragment<ZiXunLieBiaoModel> {
	/**
	 * Kept distinct from the base class's GET_LIST_DATA value of 1000 so both kinds of message can
	 * share one handler.
	 */
	private static final int DELETE = 111;
	private String lei;
	private String id;
	private GongYingZiXunAdapter adapter;
	/**
	 * Stays "0" until sheZhiShiJian replaces it; sent with each list request.
	 */
	private String shi = "0";
	private String userid;
	/**
	 * Row index chosen in biaoJi, read again when BiaoJiActivity returns.
	 */
	private int pos;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void loadActivityInfo() {
		getBaseTopLayout().removeAllViews();
		// getArguments() must not be null here, and its type and id values are sent with every
		// list request.
		Bundle bunlde = getArguments();
		lei = bunlde.getString("type");
		id = bunlde.getString("id");
		userid = UserInfoUtils.getUserID(getPageContext());
		// An empty user id becomes "0" before it is sent; onResume repeats this so a change of
		// user applies to the next fetch.
		if (TextUtils.isEmpty(userid)) {
			userid = "0";
		}
	}

	@Override
	protected void addListViewHeader() {

	}

	@Override
	public void onResume() {
		super.onResume();
		userid = UserInfoUtils.getUserID(getPageContext());
		if (TextUtils.isEmpty(userid)) {
			userid = "0";
		}
	}

	public void sheZhiShiJian(String id) {
		this.shi = id;
		shuaXin();
	}

	public void shuaXin() {
		// The list view exists only after initView, so calls made before then do nothing.
		if (getListView() != null) {
			getListView().onManualRefresh();
		}
	}

	@Override
	protected List<ZiXunLieBiaoModel> getListDataInThread(int pageIndex) {
		String json = MainDataManager.merchantinfo(userid,
				pageIndex + "", id, lei, shi);
		code = JsonParse.getResponceCode(json);
		// Only the consult record list inside the parsed model is returned; any code other than
		// 100 yields null.
		return code == 100 ? HHModelUtils
				.getModel("code", "result", GongYingZiXunModel.class, json,
						true).getConsult_record_list() : null;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<ZiXunLieBiaoModel> list) {
		adapter = new GongYingZiXunAdapter(getPageContext(), list, this);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 123 with data carries the edited memo under "nei", which replaces the memo
		// of the row at pos.
		if (resultCode == 123 && data != null) {
			String nei = data.getStringExtra("nei");
			getPageDataList().get(pos).setMemo(nei);
			adapter.notifyDataSetChanged();
		}
	}

	public void biaoJi(int posi) {
		this.pos = posi;
		Intent intent = new Intent(getPageContext(), BiaoJiActivity.class);
		intent.putExtra("id", getPageDataList().get(pos).getConsult_record_id());
		intent.putExtra("nei", getPageDataList().get(pos).getMemo());
		startActivityForResult(intent, 122);
	}
	/**
	 * 为删除做准备的
	 * @param posi
	 */
	 public void showDeleteDialog(final int posi) {
	 DialogUtils.showOptionDialog(getPageContext(),
	 getString(R.string.make_del),
	 new OnOptionDialogClickListener() {
	
	 @Override
	 public void onClick(Dialog dialog, View view) {
		 // The delete starts and the dialog closes only when UserInfoUtils.deng returns true;
		 // otherwise the dialog stays open.
		 if (UserInfoUtils.deng(getPageContext())) {
				delete(posi);
			dialog.dismiss();
		 }
	 }
	 }, new OnOptionDialogClickListener() {
	
	 @Override
	 public void onClick(Dialog dialog, View view) {
	 dialog.dismiss();
	 }
	 }, true);
	 }
	 
	
	private void delete(final int position) {
		HHTipUtils.getInstance()
				.showProgressDialog(getPageContext(), R.string.waiting);
		// The record id and user type are read on the UI thread before the thread starts, and the
		// row index travels in arg2 so the handler removes that same index.
		final String recordId = getPageDataList().get(position).getConsult_record_id();
		final String userType = UserInfoUtils.getUserInfo(getPageContext(),
				"user_type");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String json = UserDataManager.delConsultRecord(userType, recordId);
				int code = JsonParse.getResponceCode(json);
				Message message = getNewHandlerMessage();
				message.what = DELETE;
				message.arg1 = code;
				message.arg2 = position;
				sendHandlerMessage(message);
			}
		}).start();
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		// The base handler runs first and also clears isGetData; its switch ignores DELETE, and
		// this switch ignores GET_LIST_DATA.
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case DELETE:
			switch (msg.arg1) {
			// -1 shows a network error, 100 removes the row at the saved index and refreshes the
			// adapter, 100001 shows its own message, and any other code shows a delete failure.
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.del_su);
				getPageDataList().remove(msg.arg2);
				adapter.notifyDataSetChanged();
				break;
			case 100001:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.fu_wu_qi_yi_chang);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.del_fa);
				break;
			}
			break;

		}
	}

}
