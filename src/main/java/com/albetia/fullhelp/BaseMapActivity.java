/*
 * Shows a Baidu map that either centres on the device's current position or, when the "choosePosi"
 * extra is set, lets the user pick a point and hands it back to the caller. In pick mode a map tap
 * moves the marker, stores the point in latLng and starts a reverse geocode, whose address lands
 * in addr and is shown through handler message 111. The top-bar button returns latitude,
 * longitude, addr and the house number as the activity result. In "is_update" mode it first posts
 * the address to the server on a worker thread and returns only after response code 100. latLng,
 * addr and address_num are shared by the location callbacks, map taps and button, so the result
 * holds whatever was written last.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLocationUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class BaseMapActivity extends HHBaseActivity implements
		BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {
	/**
	 * what-code for the server update result; the address-refresh message uses the literal 111
	 * instead.
	 */
	private static final int UPDATE_ADDRESS = 1;
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private TextView addressTextView;
	private ImageView locationImageView;
	private LinearLayout topLinearLayout;
	private EditText detailsEditText;
	/* 搜索相关 */
	private GeoCoder coder = null;// 地理编码查询
	/**
	 * Selected point, overwritten by each location fix or map tap and read when building the
	 * result or update request.
	 */
	private LatLng latLng;
	/**
	 * Starts empty; myPosition refuses to send while it is still empty.
	 */
	private String addr = "";
	private Context context;
	private String address_num = "";

	@Override
	public View initView() {
		context = getPageContext();
		View inflate = View.inflate(getPageContext(),
				R.layout.activity_base_map, null);
		mMapView = getViewByID(inflate, R.id.mv_base);
		addressTextView = getViewByID(inflate, R.id.tv_map_address);
		detailsEditText = getViewByID(inflate, R.id.et_map_address);
		locationImageView = getViewByID(inflate, R.id.iv_map_location);
		topLinearLayout = getViewByID(inflate, R.id.ll_map_top);
		return inflate;
	}

	@Override
	public void initValues() {
		mBaiduMap = mMapView.getMap();

		// Hides the map view's zoom controls and every ImageView child so only the map itself
		// stays visible.
		int count = mMapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls || child instanceof ImageView) {
				child.setVisibility(View.INVISIBLE);
			}
		}
		String title = getIntent().getStringExtra("title");
		setPageTitle(title);
		boolean isChoosePosi = getIntent().getBooleanExtra("choosePosi", false);
		if (isChoosePosi) {
			// 创建地理编码检索实例
			coder = GeoCoder.newInstance();
			HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager()
					.getAvalibleManager();
			manager.getMoreTextView().setText(getString(R.string.sure));
			manager.getMoreTextView().setTextColor(
					ContextCompat.getColor(getPageContext(),
							R.color.main_base_color));
			manager.getMoreLayout().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Update mode requires a house number and a logged-in user; if the user is not
					// logged in the click does nothing.
					if (getIntent().getBooleanExtra("is_update", false)) {
						address_num = detailsEditText.getText().toString()
								.trim();
						if (TextUtils.isEmpty(address_num)) {
							HHTipUtils.getInstance().showToast(
									getPageContext(),
									R.string.input_house_num);
						} else {
							if (UserInfoUtils.isLogin(getPageContext())) {
								myPosition();
							}
						}
					} else {
						// Outside update mode the result is returned at once; the edit box is read
						// only in chooseAddress mode, otherwise address_num stays empty.
						if (getIntent().getBooleanExtra("chooseAddress", false)) {
							address_num = detailsEditText.getText().toString()
									.trim();
						}
						getLocation();
					}
				}
			});
			if (getIntent().getBooleanExtra("is_update", false)) {
				topLinearLayout.setVisibility(View.VISIBLE);
				detailsEditText.setEnabled(true);
				addr = getIntent().getStringExtra("address_info");
				address_num = getIntent().getStringExtra("address_num");
				addressTextView.setText(addr);
				detailsEditText.setText(address_num);
				detailsEditText.setSelection(address_num.length());
			}
			if (getIntent().getBooleanExtra("chooseAddress", false)) {
				topLinearLayout.setVisibility(View.VISIBLE);
				detailsEditText.setEnabled(true);
			}
			// Coordinates arrive as strings; 0.00 is passed as the default.
			double la = TurnsUtils.getDouble(getIntent()
					.getStringExtra("la"), 0.00);
			double lo = TurnsUtils.getDouble(getIntent()
					.getStringExtra("lo"), 0.00);
			latLng = new LatLng(la, lo);

			// Only a positive latitude counts as a supplied position, so a missing "la" (parsed to
			// 0.0) falls back to a fresh location request.
			if (la > 0) {
				BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
						.fromResource(R.drawable.map_my_location);
				OverlayOptions options = new MarkerOptions()
						.position(new LatLng(la, lo)).icon(mCurrentMarker);
				// Added without clearing, unlike addMarkToMap, because the map is still empty
				// here.
				mBaiduMap.addOverlay(options);
				// 构造定位数据
				MyLocationData locData = new MyLocationData.Builder()
						.latitude(la)
						.longitude(lo).build();
				// 设置定位数据
				mBaiduMap.setMyLocationData(locData);

				// Centres first, then animates to zoom level 16.
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
				MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(16);

				mBaiduMap.setMapStatus(u);
				mBaiduMap.animateMapStatus(zoom);
			} else {
				requestLocation();
			}
		} else {
			requestLocation();
		}

	}

	@Override
	public void initListeners() {

		// Listeners are attached only in pick mode, the only mode where coder is created.
		boolean isChoosePosi = getIntent().getBooleanExtra("choosePosi", false);
		if (isChoosePosi) {
			mBaiduMap.setOnMapClickListener(this);
			coder.setOnGetGeoCodeResultListener(this);
		}

	}

	/**
	 * Builds the activity result and closes the screen; coordinates are sent as strings by
	 * concatenation, e.g. 39.9 becomes "39.9".
	 */
	private void getLocation() {
		Intent intent = new Intent();
		intent.putExtra("la", latLng.latitude + "");
		intent.putExtra("lo", latLng.longitude + "");
		intent.putExtra("addr", addr);
		intent.putExtra("addr_num", address_num);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void addMarkToMap(LatLng latLng) {
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.map_my_location);
		OverlayOptions option = new MarkerOptions().position(latLng).icon(
				mCurrentMarker);
		// Clearing first keeps a single marker on the map.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(option);
	}

	private void requestLocation() {
		HHLocationUtils.getInstance(getApplicationContext(), 500)
				.requestLocation(new HHLocationUtils.LocationListener() {

					@Override
					public void onGetLocation(BDLocation location) {
						// A fix rejected by getLocationResult is ignored and the map keeps its
						// current view.
						if (HHLocationUtils.getLocationResult(location)) {
							double locationLatitude = location.getLatitude();
							double locaitonLongitude = location.getLongitude();
							addr = location.getAddrStr();
							// 刷新地址显示
							sendHandlerMessage(111);
							latLng = new LatLng(locationLatitude,
									locaitonLongitude);
							addMarkToMap(latLng);
							MapStatusUpdate u = MapStatusUpdateFactory
									.newLatLng(latLng);
							MapStatusUpdate zoom = MapStatusUpdateFactory
									.zoomTo(16);
							// 构造定位数据
							MyLocationData locData = new MyLocationData.Builder()
									// 此处设置开发者获取到的方向信息，顺时针0-360
									.direction(0)
									.latitude(locationLatitude)
									.longitude(locaitonLongitude).build();
							// 设置定位数据
							mBaiduMap.setMyLocationData(locData);
							mBaiduMap.setMapStatus(u);
							mBaiduMap.animateMapStatus(zoom);
						}
					}
				});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// coder is null outside pick mode.
		if (coder != null) {
			coder.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	public void onMapClick(LatLng point) {
		// latLng changes immediately, so if the geocode fails, the new point is paired with the
		// previous addr.
		latLng = point;
		mBaiduMap.clear();
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.map_my_location);
		OverlayOptions option = new MarkerOptions().position(point).icon(
				mCurrentMarker);
		mBaiduMap.addOverlay(option);
		// Asynchronous; the answer arrives in onGetReverseGeoCodeResult through the listener set
		// in initListeners.
		coder.reverseGeoCode(new ReverseGeoCodeOption().location(point));
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On failure addr keeps its old value and only a toast is shown.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			addr = result.getAddress();
			sendHandlerMessage(111);
		} else {
			HHTipUtils.getInstance().showToast(context, R.string.net_error);
		}
	}

	/*
	 * 修改位置
	 */
	private void myPosition() {
		if (TextUtils.isEmpty(addr) || latLng == null) {
			HHTipUtils.getInstance()
					.showToast(getPageContext(), R.string.net_error);
			return;
		}
		// Not cancellable; processHandlerMsg dismisses it when any message arrives.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.dealing, false);
		// The network call runs off the main thread, and its response code travels back in
		// msg.arg1.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String user_id = UserInfoUtils.getUserID(getPageContext());
				String json = UserDataManager.updateAddress(user_id, addr,
						address_num, latLng.latitude + "", latLng.longitude
								+ "");
				int code = JsonParse.getResponceCode(json);
				Message msg = getNewHandlerMessage();
				msg.what = UPDATE_ADDRESS;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * Pushes each received fix into the map's location layer, and on the first fix recentres the
	 * map and takes its address, but only when no "la" extra was given.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// isFirstLoc limits the recentring to one time, so later fixes only move the location
			// indicator.
			if (isFirstLoc
					&& TextUtils.isEmpty(getIntent().getStringExtra("la"))) {
				isFirstLoc = false;
				addr = location.getAddrStr();
				latLng = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
				// zoomBy changes the zoom relative to the current level, unlike zoomTo(16) used
				// elsewhere.
				MapStatusUpdate zoom = MapStatusUpdateFactory.zoomBy(16);

				mBaiduMap.setMapStatus(u);
				mBaiduMap.animateMapStatus(zoom);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {

		}
	}

	// 定位相关
	private LocationClient mLocClient;
	private MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode;
	/**
	 * Cleared after the first handled fix in MyLocationListenner.
	 */
	private boolean isFirstLoc = true;// 是否首次定位

	{
		// Instance initializer; runs before initView and sets the default location display mode.
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		// Returning false leaves POI taps unhandled here.
		return false;
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Dismissed for every message, including 111, so an open dialog also closes on an address
		// refresh.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case UPDATE_ADDRESS:
			switch (msg.arg1) {
			// -1 is treated as a network failure; 100 as success, which returns the result and
			// finishes; any other code is shown as failure.
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.deal_su);
				getLocation();
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.deal_fa);
				break;
			}
			break;
		// Shows the latest addr written by a location fix or reverse geocode.
		case 111:
			addressTextView.setText(addr);
			break;
		default:
			break;
		}

	}
}
