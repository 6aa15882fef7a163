/*
 * Lets the user choose a region, then an industry within it, and saves both to the stored user
 * info before closing. onPageLoad fetches regions on a worker thread. The first successful region
 * result triggers an industry fetch, and the first industry result builds the region list and
 * preselects the saved region, or the first region if the saved one is missing. The isFirst flag
 * separates that first-load setup from later region taps, which refetch industries with a progress
 * dialog. Choosing an industry saves the region and industry ids and names, sets "chage_industry"
 * to "1" and finishes.
 */
package com.albetia.fullhelp;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.albetia.fullhelp.adapter.HangYeErAdapter;
import com.albetia.fullhelp.adapter.HangYeYiAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.IndustryListModel;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.model.RegionListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description: 选择地区和行业页面
 */
public class XuanZeHangYeActivity extends HHBaseDataActivity {

	private ListView yiList;
	private ListView erList;
	private HangYeYiAdapter yiAdapter;
	private HangYeErAdapter erAdapter;
	/**
	 * Message codes for the region and industry replies handled in processHandlerMsg.
	 */
	private final int GET_DATA = 111;
	private final int GET_INDUSTRY = 112;
	/**
	 * Written on a worker thread in getData and read on the UI thread only after its GET_DATA
	 * message arrives.
	 */
	private List<RegionListModel> regionList;
	private List<IndustryListModel> industryListModels;
	/**
	 * Starts as the saved province id, then follows the tapped region; industry requests use it.
	 */
	private String region_id;
	private String userid;
	/**
	 * Index of the checked region, -1 until the first industry reply sets it; region taps uncheck
	 * this index before checking the new one.
	 */
	private int last_one = -1;

	/**
	 * True until the first industry reply; while true, that reply builds the region list and
	 * industry requests show no progress dialog.
	 */
	private boolean isFirst = true;
	private String industry_id;
	private String region_name;

	/**
	 * Each load only fetches regions; industries follow from the region reply.
	 */
	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.title_industry);
		region_id = UserInfoUtils.getUserInfo(getPageContext(), "province_id");
		industry_id = UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
		// A missing user id is sent to the server as "0".
		userid = UserInfoUtils.getUserInfo(getPageContext(), "user_id");
		if (TextUtils.isEmpty(userid)) {
			userid = "0";
		}
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_hang_ye, null);
		yiList = (ListView) getViewByID(view, R.id.listView_first);
		erList = (ListView) getViewByID(view, R.id.listView_second);
		return view;
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initListeners() {
		yiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Moves the check mark from the row at last_one to the tapped row and then reloads
				// the industry list for the new region.
				region_id = regionList.get(position).getRegion_id();
				region_name = regionList.get(position).getRegion_name();
				regionList.get(last_one).setChecked(false);
				regionList.get(position).setChecked(true);
				last_one = position;
				yiAdapter.notifyDataSetChanged();
				industrylistsecond();
			}
		});
		// 二级
		erList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Saves the chosen industry together with the current region as province, plus a
				// change flag set to "1", then closes the page.
				LoginModel loginModel = new LoginModel();
				loginModel.setIndustry_id(industryListModels.get(position).getIndustry_id());
				loginModel.setIndustry_name(industryListModels.get(position).getIndustry_name());
				loginModel.setProvince_id(region_id);
				loginModel.setProvince_name(region_name);
				UserInfoUtils.saveUserInfo(getPageContext(), loginModel);
				UserInfoUtils.saveUserInfo(getPageContext(), "chage_industry", "1");
				finish();
			}
		});
	}

	/****
	 * 获取数据
	 */

	private void getData() {
		// Parses the region list before reading the code, and the code travels in arg1 for
		// processHandlerMsg to act on.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = MainDataManager.regionlistsecond("1", userid);
				regionList = HHModelUtils.getModelList("code", "result", RegionListModel.class, json, true);
				int code = JsonParse.getResponceCode(json);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/***
	 * 获取二级行业
	 */
	private void industrylistsecond() {
		// The parsed list goes in obj and the code in arg1; region_id is read when the thread
		// runs.
		if (!isFirst) {
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = MainDataManager.industrylistsecond(region_id, userid);
				List<IndustryListModel> list = HHModelUtils.getModelList("code", "result", IndustryListModel.class, json, true);
				int code = JsonParse.getResponceCode(json);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_INDUSTRY;
				msg.arg1 = code;
				msg.obj = list;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * Checks the first region whose id equals region_id and records its index in last_one; returns
	 * false when none matches.
	 */
	private boolean isHaveRegion() {
		boolean isHave = false;
		for (int i = 0; i < regionList.size(); i++) {
			if (regionList.get(i).getRegion_id().equals(region_id)) {
				isHave = true;
				regionList.get(i).setChecked(true);
				last_one = i;
				break;
			}
		}
		return isHave;
	}

	/**
	 * Checks only the first industry whose id equals the saved industry id; if none matches,
	 * nothing is checked.
	 */
	private void isHaveIndustry() {
		for (int i = 0; i < industryListModels.size(); i++) {
			if (industryListModels.get(i).getIndustry_id().equals(industry_id)) {
				industryListModels.get(i).setChecked(true);
				break;
			}
		}
	}

	/**
	 * GET_DATA with code 100 fetches industries only on the first load; 101 shows the no-data
	 * state and other codes show the failed state. On the first GET_INDUSTRY the region list is
	 * built. If the saved region is missing, region 0 is checked and a second industry request is
	 * sent, so this reply's industries are shown and then replaced when the reply for region 0
	 * arrives. Industry code 101 shows an empty list, while -1 and other codes only show a toast
	 * and keep the current list.
	 */
	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			switch (msg.arg1) {
			case 100:
				if (isFirst) {
					industrylistsecond();
				}
				break;
			case 101:
				changeLoadState(HHLoadState.NODATA);
				break;
			default:
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;
		case GET_INDUSTRY:
			if (isFirst) {
				isFirst = false;
				changeLoadState(HHLoadState.SUCCESS);
				yiAdapter = new HangYeYiAdapter(getPageContext(), regionList);
				yiList.setAdapter(yiAdapter);
				if (isHaveRegion()) {
					yiAdapter.notifyDataSetChanged();
				} else {
					regionList.get(0).setChecked(true);
					last_one = 0;
					region_id = regionList.get(0).getRegion_id();
					region_name = regionList.get(0).getRegion_name();
					yiAdapter.notifyDataSetChanged();
					industrylistsecond();
				}
			}
			switch (msg.arg1) {
			case 100:
				industryListModels = (List<IndustryListModel>) msg.obj;
				isHaveIndustry();
				erAdapter = new HangYeErAdapter(getPageContext(), industryListModels);
				erList.setAdapter(erAdapter);
				break;
			case 101:
				industryListModels = new ArrayList<IndustryListModel>();
				erAdapter = new HangYeErAdapter(getPageContext(), industryListModels);
				erList.setAdapter(erAdapter);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.get_fa);
				break;
			}
			break;

		default:
			break;
		}
	}
}
