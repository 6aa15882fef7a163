/*
 * Lists the industries of one province and acts on a pick according to the mark extra. Marks 0 and
 * 1 save the industry and province to user info and restart MainActivity in a cleared task. Mark 2
 * asks for confirmation, sends the choice to the server on a background thread and, on success,
 * saves it and closes this screen. Mark 3 asks for confirmation and sends the chosen region and
 * industry as a local broadcast, and 5 opens the contact list for that industry. Other marks do
 * nothing. Region ids and names come from the intent extras given by the caller.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.adapter.BaseRegionClassAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.BaseRegionClassImp;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.IndustryModel;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 行业列表，选择后根据 mark 进行不同的处理
 */
public class IndustryListActivity extends HHBaseListViewActivity<IndustryModel> {

	/**
	 * Items the adapter shows; cleared on the first page load and filled in instanceAdapter.
	 */
	private List<BaseRegionClassImp> listmodels = new ArrayList<BaseRegionClassImp>();
	/**
	 * Chosen action, read once in loadActivityInfo with 0 as the default.
	 */
	private int mark;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Skips header rows and positions past the data; the data index is the position less the
		// header count.
		if (arg2 >= getPageListView().getHeaderViewsCount() && arg2 <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			int posi = arg2 - getPageListView().getHeaderViewsCount();
			LoginModel model = new LoginModel();
			switch (mark) {
			case INDUSTRY:
				Intent intent = new Intent(getPageContext(), MainActivity.class);
				model.setIndustry_id(getPageDataList().get(posi).getIndustry_id());
				model.setIndustry_name(getPageDataList().get(posi).getIndustry_name());
				model.setProvince_id(getIntent().getStringExtra("provinceID"));
				model.setProvince_name(getIntent().getStringExtra("provinceName"));
				UserInfoUtils.saveUserInfo(getPageContext(), model);
				// Clearing the task leaves MainActivity as the only activity in it, so back does
				// not return here.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				// Only the mark 0 path adds this extra; otherwise it matches the mark 1 path.
				intent.putExtra("tui", true);
				startActivity(intent);
				finish();
				break;
			case 1:
				Intent intent1 = new Intent(getPageContext(), MainActivity.class);
				model.setIndustry_id(getPageDataList().get(posi).getIndustry_id());
				model.setIndustry_name(getPageDataList().get(posi).getIndustry_name());
				model.setProvince_id(getIntent().getStringExtra("provinceID"));
				model.setProvince_name(getIntent().getStringExtra("provinceName"));
				UserInfoUtils.saveUserInfo(getPageContext(), model);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent1);
				finish();
				break;
			case 2:
				// 登录后的行业选择
				hangYeDialog(posi, 2);
				break;
			// 注册添加行业
			case 3:
				hangYeDialog(posi, 3);
				break;
			case 5:
				Intent intent5 = new Intent(getPageContext(), ContactMyCustomListActivity.class);
				intent5.putExtra("id", getPageDataList().get(posi).getIndustry_id());
				startActivity(intent5);
				HHActivityUtils.getInstance().closeActivity(2);
				finish();
				break;
			}
		}
	}

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.title_industry);
		mark = getIntent().getIntExtra("mark", 0);
	}

	@Override
	protected List<IndustryModel> getListDataInThread(int pageIndex) {
		// The whole list comes with the first load, so a later page adds nothing.
		if (pageIndex > 1) {
			return new ArrayList<IndustryModel>();
		}
		// Clearing here keeps a reload from adding the same industries a second time.
		listmodels.clear();
		Class<IndustryModel> modelClass = IndustryModel.class;
		// 获取数据
		String json = UserDataManager.getIndustryList(getIntent().getStringExtra("provinceID"));
		// 使用根结点解析法，解析集合数据
		return HHModelUtils.getModelList("code", "result", modelClass, json, true);
	}

	@Override
	protected BaseAdapter instanceAdapter(List<IndustryModel> list) {
		// The adapter is built on listmodels, not list, so it holds the items as
		// BaseRegionClassImp.
		listmodels.addAll(list);
		return new BaseRegionClassAdapter(getPageContext(), listmodels);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	/**
	 * Mark value for the first pick path; the values 1, 2, 3 and 5 are used as bare numbers.
	 */
	private static final int INDUSTRY = 0x0;

	/**
	 * The mark parameter shadows the field and picks what happens once the user confirms; the
	 * second listener only closes the dialog.
	 */
	private void hangYeDialog(final int posi, final int mark) {
		DialogUtils.showOptionDialog(getPageContext(), getString(R.string.que_ren_hang_ye), new OnOptionDialogClickListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				switch (mark) {
				// 选择行业之后
				case 2:
					adduserindustry(posi);
					break;
				case 3:
					// Action of the local broadcast; only receivers registered with
					// LocalBroadcastManager for this action get the chosen region and industry.
					Intent intent = new Intent("regist_industry");
					intent.putExtra("province_id", getIntent().getStringExtra("provinceID"));
					intent.putExtra("city_id", getIntent().getStringExtra("cityID"));
					intent.putExtra("area_id", getIntent().getStringExtra("areaID"));
					intent.putExtra("industry_id", getPageDataList().get(posi).getIndustry_id());
					intent.putExtra("name", getPageDataList().get(posi).getIndustry_id());
					intent.putExtra("provinceName", getIntent().getStringExtra("provinceName"));
					intent.putExtra("cityName", getIntent().getStringExtra("cityName"));
					intent.putExtra("areaName", getIntent().getStringExtra("areaName"));
					intent.putExtra("industry_name", getPageDataList().get(posi).getIndustry_name());
					LocalBroadcastManager.getInstance(getPageContext()).sendBroadcast(intent);
					HHActivityUtils.getInstance().closeActivity(2);
					finish();
					break;
				}
			}
		}, new OnOptionDialogClickListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				dialog.dismiss();
			}
		}, true);
	}

	public void adduserindustry(final int position) {
		// Shown here and closed in processHandlerMsg when the result message arrives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 获取用户id
				String userid = UserInfoUtils.getUserID(getPageContext());
				// The network call runs on this new thread, not the UI thread; the chosen industry
				// is read from the list by position.
				String json = UserDataManager.adduserindustry(userid, getIntent().getStringExtra("provinceID"), getIntent().getStringExtra("cityID"), getIntent().getStringExtra("areaID"), getPageDataList().get(position).getIndustry_id());
				int responceCode = JsonParse.getResponceCode(json);
				Message message = getNewHandlerMessage();
				message.what = 0;
				// arg1 carries the response code and arg2 the list position, so processHandlerMsg
				// can look up the chosen industry again.
				message.arg1 = responceCode;
				message.arg2 = position;
				sendHandlerMessage(message);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			// A code of -1 shows the network error toast, 100 saves and closes, and 101 or any
			// other code shows a failure toast.
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				LoginModel model = new LoginModel();
				model.setIndustry_id(getPageDataList().get(msg.arg2).getIndustry_id());
				model.setIndustry_name(getPageDataList().get(msg.arg2).getIndustry_name());
				model.setProvince_id(getIntent().getStringExtra("provinceID"));
				model.setProvince_name(getIntent().getStringExtra("provinceName"));
				// On success the chosen industry and province are saved, and chage_industry is
				// then stored as "1" in user info.
				UserInfoUtils.saveUserInfo(getPageContext(), model);
				HHActivityUtils.getInstance().closeActivity(2);
				UserInfoUtils.saveUserInfo(getPageContext(), "chage_industry", "1");
				finish();
				break;
			case 101:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_send_request_failed);
				break;
			}
			break;
		}
	}

}
