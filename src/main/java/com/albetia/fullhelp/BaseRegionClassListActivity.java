/*
 * Lets the user drill down a region hierarchy one level at a time, then returns or forwards the
 * chosen path. getAddressList fetches each level on a background thread using typeID and
 * typeLevel. It stores the parsed rows in mRegionList and posts GET_REGION_LIST. processHandlerMsg
 * then caches those rows per level and rebuilds the shown list. A tap raises typeLevel before
 * fetching, so the fetch asks for the next level down, while the back button and back key step up
 * by restoring the cached province or city rows. When mark is non-zero, the first tap ends the
 * page with that single item.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.BaseRegionClassAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.BaseRegionClassImp;
import com.albetia.fullhelp.model.RegionModel;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表
 * 
 * mark:跳转标志（0：选择地区 ；非0：搜索条件选择区域）
 */
public class BaseRegionClassListActivity extends HHBaseDataActivity {

	private ListView listView;

	private BaseRegionClassAdapter adapter;

	// 当前层级
	private int typeLevel = 1;

	/**
	 * Parent ID sent with the next fetch; each drill-down tap replaces it with the tapped item's
	 * ID.
	 */
	private String typeID = "1";

	// 当前Activity的参数分类
	private List<BaseRegionClassImp> list;

	// 获取地区列表的消息码
	private static final int GET_REGION_LIST = 0;

	// 国家列表
	private List<RegionModel> mCountryList;

	// 一级分类列表
	private List<RegionModel> mProvinceList;

	// 二级分类列表
	private List<RegionModel> mCityList;

	// 三级分类列表
	private List<RegionModel> mAreaList;

	// 获取区域的列表
	private List<RegionModel> mRegionList;

	// 目录层级
	private String countryID = "", provinceID = "", cityID = "", areaID = "0";

	// 目录名字
	private String countryName = "", provinceName = "", cityName = "",
			areaName = "";

	// 选择的目录
	private String selectCode = "";

	// 选择的名字
	private String selectName = "";
	private TextView backTextView;

	/** 跳转标志（0：选择地区 ；非0：搜索条件选择区域） */
	private int mark = 0;

	/** 跳转标志 */
	public static final String FLAG_MARK = "flag_mark";

	/** 分类id */
	public static final String TYPE_ID = "type_id";

	/** 分类名称. */
	public static final String TYPE_NAME = "type_name";

	/**
	 * The first load asks for level 1 with parent "1", the field defaults.
	 */
	@Override
	public void onPageLoad() {
		getAddressList();
	}

	@Override
	public boolean initOnCreate() {
		// Any value other than 0 makes a single tap return that item, and the title then stays
		// empty.
		mark = getIntent().getIntExtra(FLAG_MARK, 0);
		String title = "";
		if (mark == 0) {
			title = getString(R.string.address_list);
		}
		setPageTitle(title);
		// 获取头布局控制器
		HHDefaultTopViewManager defaultTopManger = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		// 获取顶部的左侧返回按钮
		backTextView = defaultTopManger.getBackTextView();
		// Steps back one level by putting cached rows into the adapter's list; typeLevel only
		// drops when that cache holds rows.
		backTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (typeLevel) {
				case 1:
					finish();
					break;
				case 2:
					if (list != null && list.size() > 0) {
						list.clear();
					}
					if (mProvinceList != null && mProvinceList.size() > 0) {
						list.addAll(mProvinceList);
						adapter.notifyDataSetChanged();
						typeLevel = 1;
					}
					break;
				case 3:
					if (list != null && list.size() > 0) {
						list.clear();
					}
					if (mCityList != null && mCityList.size() > 0) {
						list.addAll(mCityList);
						adapter.notifyDataSetChanged();
						typeLevel = 2;
					}
					break;
				}
			}
		});
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_region_class_list, null);
		listView = getViewByID(view, R.id.listview);
		return view;
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list is the adapter's backing list, so position maps straight to the tapped row.
				String selectId = list.get(position).getID();
				String name = list.get(position).getName();
				
				if(mark == 0){
					switch (typeLevel) {
					case 0:
						typeLevel++;
						typeID = selectId;
						if (countryID.equals(selectId)) {
							if (mProvinceList != null && mProvinceList.size() > 0) {
								if (list != null && list.size() > 0) {
									list.clear();
								}
								list.addAll(mProvinceList);
								adapter.notifyDataSetChanged();
							} else {
								getAddressList();
							}
						} else {
							getAddressList();
						}
						countryID = selectId;
						countryName = name;
						break;
					// The level is raised before the fetch so getAddressList requests the children
					// of the tapped item; tapping the same province again reuses mCityList instead
					// of fetching.
					case 1:
						typeLevel++;
						typeID = selectId;
						if (provinceID.equals(selectId)) {
							if (mCityList != null && mCityList.size() > 0) {
								if (list != null && list.size() > 0) {
									list.clear();
								}
								list.addAll(mCityList);
								adapter.notifyDataSetChanged();
							} else {
								getAddressList();
							}
						} else {
							getAddressList();
						}
						provinceID = selectId;
						provinceName = name;
						break;
					case 2:
						typeLevel++;
						typeID = selectId;
						if (cityID.equals(selectId)) {
							if (mAreaList != null && mAreaList.size() > 0) {
								if (list != null && list.size() > 0) {
									list.clear();
								}
								list.addAll(mAreaList);
								adapter.notifyDataSetChanged();
							} else {
								getAddressList();
							}
						} else {
							getAddressList();
						}
						cityID = selectId;
						cityName = name;
						break;
					// At the last level the four IDs and names are joined with commas. countryID
					// and countryName keep their empty defaults when no country level was shown,
					// so province 11, city 1101 and area 110101 give ",11,1101,110101".
					case 3:
						areaID = selectId;
						areaName = name;
						selectCode = countryID + "," + provinceID + "," + cityID
								+ "," + areaID;
						selectName = countryName + "," + provinceName + ","
								+ cityName + "," + areaName;
						// With isThJi the chosen province, city and area go to
						// IndustryListActivity and this page stays open; otherwise the joined code
						// and name are returned to the caller as the result.
						boolean isThJi = getIntent().getBooleanExtra("isThJi",
								false);
						if(isThJi){
							Intent itn = new Intent(getPageContext(), IndustryListActivity.class);
							// This local mark is the caller's "mark" extra, defaulting to 3, and
							// it hides the field of the same name; names are only passed when it
							// equals 3.
							int mark = getIntent().getIntExtra("mark", 3);
							itn.putExtra("mark", mark);
							if(mark == 3){
								itn.putExtra("provinceName", provinceName);
								itn.putExtra("cityName", cityName);
								itn.putExtra("areaName", areaName);
							}
							itn.putExtra("provinceID", provinceID);
							itn.putExtra("cityID", cityID);
							itn.putExtra("areaID", areaID);
							itn.putExtra("user_type", getIntent().getStringExtra("user_type"));
							itn.putExtra("refresh", false);
							startActivity(itn);
						}else{
							Intent itn = new Intent();
							itn.putExtra(TYPE_ID, selectCode);
							itn.putExtra(TYPE_NAME, selectName);
							setResult(RESULT_OK, itn);
							finish();
						}
						break;
					}
				}else{
					// In search-filter mode the tapped item's own ID and name are returned without
					// going deeper.
					Intent itn = new Intent();
					itn.putExtra(TYPE_ID, selectId);
					itn.putExtra(TYPE_NAME, name);
					setResult(RESULT_OK, itn);
					finish();
				}
			}
		});
	}

	/**
	 * 获得地区分类的列表
	 */
	private void getAddressList() {
		// The first level shows no dialog and relies on the load state that processHandlerMsg
		// sets.
		if (typeLevel != 1) {
			// 显示加载对话框
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.hh_loading, false);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				// This runs off the main thread, and its result lands in the shared mRegionList
				// field that processHandlerMsg reads once GET_REGION_LIST arrives.
				String addressJson = UserDataManager.getAddressAreaList(
						getIntent().getStringExtra("user_type"), typeID, typeLevel);
				mRegionList = HHModelUtils.getModelList("code", "result",
						RegionModel.class, addressJson, true);
				sendHandlerMessage(GET_REGION_LIST);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_REGION_LIST:
			HHLog.i("mtj", "mRegionList== " + (mRegionList == null ? null : mRegionList.size()));
			// null means the request or parse failed; an empty list at level 1 means there is
			// nothing to show.
			if (mRegionList == null) {
				changeLoadState(HHLoadState.FAILED);
			} else if (mRegionList.size() == 0) {
				if (typeLevel == 1) {
					changeLoadState(HHLoadState.NODATA);
				} else {
					// An empty child list below level 1 marks the tapped item as a leaf, so the
					// level steps back to that item's level and the path up to it becomes the
					// selection. For example, a province with no cities gives level 1 and the code
					// countryID + "," + provinceID. The stale child cache is cleared so that a
					// later tap fetches again.
					typeLevel--;
					switch (typeLevel) {
					case 0:
						selectCode = countryID;
						selectName = countryName;
						break;
					case 1:
						mCityList = null;
						selectCode = countryID + "," + provinceID;
						selectName = countryName + "," + provinceName;
						break;
					case 2:
						mAreaList = null;
						selectCode = countryID + "," + provinceID + "," + cityID;
						selectName = countryName + "," + provinceName + ","
								+ cityName;
						break;
					case 3:
						selectCode = countryID + "," + provinceID + "," + cityID
								+ "," + areaID;
						selectName = countryName + "," + provinceName + ","
								+ cityName + "," + areaName;
						break;
					}
					boolean isThJi = getIntent().getBooleanExtra("isThJi",
							false);
					if(isThJi){
						Intent itn = new Intent(getPageContext(), IndustryListActivity.class);
						int mark = getIntent().getIntExtra("mark", 3);
						itn.putExtra("mark", mark);
						if(mark == 3){
							itn.putExtra("provinceName", provinceName);
							itn.putExtra("cityName", cityName);
							itn.putExtra("areaName", areaName);
						}
						itn.putExtra("provinceID", provinceID);
						itn.putExtra("cityID", cityID);
						itn.putExtra("areaID", areaID);
						itn.putExtra("user_type", getIntent().getStringExtra("user_type"));
						itn.putExtra("refresh", false);
						startActivity(itn);
					}else{
						Intent itn = new Intent();
						itn.putExtra(TYPE_ID, selectCode);
						itn.putExtra(TYPE_NAME, selectName);
						setResult(RESULT_OK, itn);
						finish();
					}
					// 选择末级 返回列表的名字和代码
				}
			} else {
				// Rows are copied into the per-level cache used by back navigation and repeated
				// taps, then shown through a freshly built list and adapter.
				changeLoadState(HHLoadState.SUCCESS);
				switch (typeLevel) {
				case 0:
					mCountryList = new ArrayList<RegionModel>();
					mCountryList.addAll(mRegionList);
					break;
				case 1:
					mProvinceList = new ArrayList<RegionModel>();
					mProvinceList.addAll(mRegionList);
					// 保存数据
					break;
				case 2:
					mCityList = new ArrayList<RegionModel>();
					mCityList.addAll(mRegionList);
					// 保存数据
					break;
				case 3:
					mAreaList = new ArrayList<RegionModel>();
					mAreaList.addAll(mRegionList);
					break;
				}
				if (list != null && list.size() > 0) {
					list.clear();
				}
				// A new list replaces the old one, so later clear/addAll calls in the tap and back
				// handlers act on the list bound to this adapter.
				list = new ArrayList<BaseRegionClassImp>();
				list.addAll(mRegionList);
				adapter = new BaseRegionClassAdapter(getPageContext(), list);
				listView.setAdapter(adapter);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled only on key-down and is then always consumed. Levels 0 and 1 close the
		// page, and levels 2 and 3 restore the cached parent rows just as the back button does.
		// Other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (typeLevel) {
			case 0:
				finish();
				break;
			case 1:
				finish();
				break;
			case 2:
				if (list != null && list.size() > 0) {
					list.clear();
				}
				if (mProvinceList != null && mProvinceList.size() > 0) {
					list.addAll(mProvinceList);
					adapter.notifyDataSetChanged();
					typeLevel = 1;
				}
				break;
			case 3:
				if (list != null && list.size() > 0) {
					list.clear();
				}
				if (mCityList != null && mCityList.size() > 0) {
					list.addAll(mCityList);
					adapter.notifyDataSetChanged();
					typeLevel = 2;
				}
				break;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
