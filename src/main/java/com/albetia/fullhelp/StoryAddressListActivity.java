/*
 * Lets the user pick a place near their current position and returns it to the caller as a
 * NewStoryPosiInfoModel. A repeating Baidu location client stores each fix in la/lo and asks for a
 * reverse geocode, whose city and nearby POI list are posted as GET_DATA. A keyword from
 * KeyWordsActivity starts a nearby POI search around the last fix, which sets searched and stops
 * location so later geocodes no longer overwrite the results. processHandlerMsg rebuilds the
 * shared list and adapter for each result, and tapping a row sets the result and finishes.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.albetia.fullhelp.adapter.NewStoryAddressListAdapter;
import com.albetia.fullhelp.model.NewStoryPosiInfoModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StoryAddressListActivity extends HHBaseActivity {
	
	/**
	 * Handler message codes handled in processHandlerMsg, plus START_FOR_KEY, the request code for
	 * the keyword screen; they only need to be distinct from each other.
	 */
	private final int GET_DATA = 0, SEARCH_GET_DATA = 3, GET_DATA_ERROR = 2, SEARCH_NO_DATA = 112, START_FOR_KEY = 11, SEARCH_ERROR = 111;
	
	private LinearLayout moreLayout,addressLayout;;
	private ListView listView;
	
	private TextView nameTextView,infoTextView;//传递过来的数据
	private NewStoryAddressListAdapter adapter;
	/**
	 * Backing list shared by the adapter, the row click handler and processHandlerMsg; row
	 * positions map to it after the header count is subtracted.
	 */
	private List<NewStoryPosiInfoModel> list;
	private GeoCoder coder;
	/**
	 * Set by each successful reverse geocode; while it is empty, GET_DATA messages leave the list
	 * untouched.
	 */
	private String city = "";
	/**
	 * When 1, the intent also carries a "model" extra, which becomes the pinned entry of every
	 * GET_DATA list.
	 */
	private int mark = 0; //0位第一次状态，1为选中的数据状态
	/**
	 * The place passed in when mark is 1; processHandlerMsg compares its city and name to decide
	 * which rows to add.
	 */
	private NewStoryPosiInfoModel model;
	/**
	 * Both stay 0 until the first fix, so a search run before then centres on 0,0.
	 */
	private double la = 0d, lo = 0d;//定位的经纬度
	/**
	 * Set once a nearby search is accepted and never reset, so from then on only search results
	 * fill the list.
	 */
	private boolean searched = false;
	
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_base_listview, null);
		listView = HHViewHelper.getViewByID(view, R.id.listview);
		View headerView = View.inflate(getPageContext(), R.layout.new_header_story_address_list, null);
		addressLayout = HHViewHelper.getViewByID(headerView, R.id.ll_story_address);
		nameTextView = HHViewHelper.getViewByID(headerView, R.id.tv_story_address);
		infoTextView = HHViewHelper.getViewByID(headerView, R.id.tv_story_address_info);
		// The header takes list position 0, which is why the click handler subtracts
		// getHeaderViewsCount.
		listView.addHeaderView(headerView);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.location);
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		ImageView moreImageView = new ImageView(getPageContext());
		moreImageView.setImageResource(R.drawable.search_big);
		int padding = HHDensityUtils.dip2px(getPageContext(), 8);
		moreImageView.setPadding(padding,padding,padding,padding);
		moreLayout = manager.getMoreLayout();
		moreLayout.addView(moreImageView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		listView.setVerticalScrollBarEnabled(false);
		list = new ArrayList<>();
		adapter = new NewStoryAddressListAdapter(getPageContext(), list);
		listView.setAdapter(adapter);
		mark = getIntent().getIntExtra("mark", 0);
		if (mark == 1) {
			addressLayout.setVisibility(View.VISIBLE);
			model = (NewStoryPosiInfoModel) getIntent().getSerializableExtra("model");
			nameTextView.setText(model.getName());
			infoTextView.setText(model.getInfo());
		}else {
			addressLayout.setVisibility(View.GONE);
		}
		// The client and geocoder only get their listeners in initListeners, so initValues must
		// run first; the client starts at once and the dialog stays up until a fix or handler
		// message arrives.
		locationClient = new LocationClient(getApplicationContext());
		//地址编码
		coder = GeoCoder.newInstance();
		initLocationOptions();
		locationClient.start();
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.loading, false);
		//POI搜索
		search = PoiSearch.newInstance();
	}

	@Override
	public void initListeners() {
		//注册信息返回的监听
		locationClient.registerLocationListener(new BDLocationListener() {
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				HHTipUtils.getInstance().dismissProgressDialog();
				if (null != location) {
					la = location.getLatitude();
					lo = location.getLongitude();
					LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
					// The result arrives asynchronously in onGetReverseGeoCodeResult.
					coder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
				}
			}
			
			@Override
			public void onConnectHotSpotMessage(String arg0, int arg1) {
				
			}
		});
		
		coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
				// Once a keyword search has started, geocode results no longer rebuild the list.
				if (searched) {
					return;
				}
				// A null result or any geocode error code is reported as a location failure.
				if (null != arg0 && arg0.error == SearchResult.ERRORNO.NO_ERROR) {
					HHTipUtils.getInstance().dismissProgressDialog();
					// city is stored before posting so processHandlerMsg can read it; the POI list
					// travels in msg.obj.
					city =  arg0.getAddressDetail().city;
					List<PoiInfo> list = arg0.getPoiList();
					Message msg = getHandler().obtainMessage();
					msg.what = GET_DATA;
					msg.obj = list;
					sendHandlerMessage(msg);
				}else {
					sendHandlerMessage(GET_DATA_ERROR);
				}
				
			}
			
			@Override
			public void onGetGeoCodeResult(GeoCodeResult arg0) {
			}
		});
		// 点击搜索 
		moreLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getPageContext(), KeyWordsActivity.class);
				intent.putExtra("type", 5);
				startActivityForResult(intent, START_FOR_KEY);
			}
		});
		// item点击监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Example: with one header, tapping position 2 selects list.get(1); a tap on the
				// header gives -1 and is ignored.
				int pos = arg2-listView.getHeaderViewsCount();
				if (pos < 0) {
					return;
				}
				Intent intent = new Intent();
				NewStoryPosiInfoModel model = list.get(pos);
				// The chosen entry is marked before being serialised into the result intent.
				model.setShow(true);
				intent.putExtra("model", model);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			
			@Override
			public void onGetPoiResult(PoiResult arg0) {
				// A failed search and an empty POI list both end as SEARCH_NO_DATA; only a
				// non-empty list becomes SEARCH_GET_DATA.
				if (null == arg0 || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
					Message msg = getHandler().obtainMessage();
					msg.what = SEARCH_NO_DATA;
					sendHandlerMessage(msg);
				}else {
					if (arg0 != null) {
						List<PoiInfo> list = arg0.getAllPoi();
						Message msg = getHandler().obtainMessage();
						if (list != null && list.size() > 0) {
							msg.what = SEARCH_GET_DATA;
							msg.obj = list;
						}else {
							msg.what = SEARCH_NO_DATA;
						}
						sendHandlerMessage(msg);
					}
				}
			}
			
			@Override
			public void onGetPoiDetailResult(PoiDetailResult arg0) {
				
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
				
			}
		});
	}
	/*退出界面时停止定位*/
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the repeating location requests and releases the POI search.
		locationClient.stop();
		search.destroy();
	}
	
	private void search(String key){
		// Null or empty keywords do nothing; otherwise the first page of up to 50 POIs within 1000
		// m of the last fix is requested.
		if (!TextUtils.isEmpty(key)) {
			LatLng latLng = new LatLng(la, lo);
			boolean isOk = search.searchNearby(new PoiNearbySearchOption().location(latLng).pageCapacity(50)
					.pageNum(0).keyword(key).radius(1000));
			// On false, SEARCH_ERROR is posted and location keeps running; on true, searched
			// blocks later geocode results and location stops.
			if (!isOk) {
				Message msg = getHandler().obtainMessage();
				msg.what = SEARCH_ERROR;
				sendHandlerMessage(msg);
			} else {
				searched = true;
				locationClient.stop();
			}
			// The dialog is dismissed at the start of processHandlerMsg when a result or error
			// message arrives.
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.loading, false);
		}
	}
	
	/*
	 * 设置定位参数
	 */
	private void initLocationOptions(){
		LocationClientOption myOption = new LocationClientOption();
		myOption.setOpenGps(true);
		myOption.setCoorType("bd09ll");
		// Repeats every 500 ms, so every fix re-runs the reverse geocode and rebuilds the list
		// until a keyword search starts.
		myOption.setScanSpan(500);
		myOption.setAddrType("all");
		locationClient.setLocOption(myOption);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == START_FOR_KEY) {
				// data is read without a null check whenever RESULT_OK comes back for this
				// request.
				String key = data.getStringExtra("key");
				search(key);
			}
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Each handled message closes the loading dialog first.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA_ERROR:
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_location_failed);	
			break;
		case SEARCH_NO_DATA:
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.search_no_data);
			break;
		case SEARCH_ERROR:
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.search_error);
			break;
			
		case GET_DATA:
			// First entry: the list is cleared and refilled with a row for the current city at the
			// fix's coordinates, then every geocoded POI; for city X with POIs A and B the rows
			// are X, A, B.
			if (mark == 0) {
				if (!TextUtils.isEmpty(city)) {
					if (list == null) {
						list = new ArrayList<>();
					}else {
						list.clear();
					}
					NewStoryPosiInfoModel model = new NewStoryPosiInfoModel();
					model.setLa(new StringBuilder().append(la).toString());
					model.setLo(new StringBuilder().append(lo).toString());
					model.setCity(city);
					model.setName(city);
					list.add(0,model);
					List<PoiInfo> list2 = (List<PoiInfo>) msg.obj;
					if (list2 != null && list2.size() > 0) {
						for (PoiInfo poiInfo : list2) {
							list.add(
									new NewStoryPosiInfoModel(poiInfo.name, poiInfo.address,
											new StringBuilder().append(poiInfo.location.latitude).toString(),
											new StringBuilder().append(poiInfo.location.longitude).toString()
											,city ,false));
						}
					}
					// A fresh adapter is set rather than notifying the old one.
					adapter = new NewStoryAddressListAdapter(getPageContext(), list);
					listView.setAdapter(adapter);
				}
			}else {
				// Selected-place mode hides the header and lists a city row only when the passed
				// model's name differs from its city, then the model, then POIs with a different
				// name; model A in city X with POIs A and B gives rows X, A, B.
				if (!TextUtils.isEmpty(city)) {
					addressLayout.setVisibility(View.GONE);
					// The list field is replaced, so the adapter below and the click handler both
					// use the new list.
					list = new ArrayList<>();
					if (!model.getCity().equals(model.getName())) {
						list.add(0, new NewStoryPosiInfoModel(city, "", "", "", city, false));
					}
					list.add(model);
					List<PoiInfo> list2 = (List<PoiInfo>) msg.obj;
					if (list2 != null && list2.size() > 0) {
						for (PoiInfo poiInfo : list2) {
							if (!model.getName().equals(poiInfo.name)) {
								list.add(
										new NewStoryPosiInfoModel(poiInfo.name, poiInfo.address,
												new StringBuilder().append(poiInfo.location.latitude).toString(),
												new StringBuilder().append(poiInfo.location.longitude).toString(),
												city,
												false));
							}
						}
					}
					
					adapter = new NewStoryAddressListAdapter(getPageContext(), list);
					listView.setAdapter(adapter);
				}
			}
			break;
		case SEARCH_GET_DATA:
			if (list == null) {
				list = new ArrayList<>();
			}else {
				list.clear();
			}
			// Search results start with a city row at the last fix, then each POI carrying its own
			// city instead of the geocoded one.
			NewStoryPosiInfoModel model = new NewStoryPosiInfoModel();
			model.setLa(new StringBuilder().append(la).toString());
			model.setLo(new StringBuilder().append(lo).toString());
			model.setCity(city);
			model.setName(city);
			list.add(0,model);
			List<PoiInfo> list2 = (List<PoiInfo>) msg.obj;
			if (list2 != null && list2.size() > 0) {
				for (PoiInfo poiInfo : list2) {
					list.add(
							new NewStoryPosiInfoModel(poiInfo.name, poiInfo.address,
									new StringBuilder().append(poiInfo.location.latitude).toString(),
									new StringBuilder().append(poiInfo.location.longitude).toString()
									,poiInfo.city ,false));
				}
			}
			adapter = new NewStoryAddressListAdapter(getPageContext(), list);
			listView.setAdapter(adapter);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Created in initValues, given its listener in initListeners and stopped in onDestroy.
	 */
	protected LocationClient locationClient;
	private PoiSearch search;
	
	
	
	
}
