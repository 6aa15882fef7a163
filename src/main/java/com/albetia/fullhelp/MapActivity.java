/*
 * Shows a map centred on a point passed in as "la"/"lo" string extras, or else on the first
 * location fix, and can act as a point picker that returns its choice to the caller. When the
 * "choosePosi" extra is set, each map tap moves a single marker, stores the point in latLng and
 * starts a reverse geocode whose answer lands in addr. The location listener, map taps and geocode
 * callback all write the shared latLng/addr pair, and handler message 111 copies addr into the
 * address text view. The confirm button sends latLng, addr and, with "chooseAddress", the typed
 * door-number text back through setResult.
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
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 地图
 */
public class MapActivity extends HHBaseActivity implements
		BaiduMap.OnMapClickListener, OnGetGeoCoderResultListener {

	/**
	 * addr is filled by the first location fix or by a reverse geocode; it is both shown in the
	 * address view and returned as the "addr" extra.
	 */
	private String addr, addr_num;

	/**
	 * Set from the "chooseAddress" extra; when true the top row with the door-number field is
	 * shown and its trimmed text is added to the result.
	 */
	private boolean chooseAddress;

	/**
	 * latLng is null until the preset point, the first location fix or a map tap; tapping confirm
	 * before any of these does nothing in getLocation.
	 */
	private LatLng latLng;

	private Context context;

	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Kept in a field so onDestroy can unregister the same listener object that initValues
	 * registered.
	 */
	private MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
	// 是否首次定位
	private boolean isFirstLoc = true;

	/**
	 * Created only when "choosePosi" is set, so it stays null otherwise; initListeners and
	 * onDestroy check the same condition before using it.
	 */
	private GeoCoder coder = null;

	private MapView mMapView;

	private BaiduMap mBaiduMap;

	private LinearLayout topLinearLayout;

	private TextView addressTextView;

	private EditText detailsEditText;

	@Override
	public View initView() {
		context = getPageContext();
		View contentView = View.inflate(getPageContext(),
				R.layout.activity_map, null);
		mMapView = (MapView) getViewByID(contentView, R.id.map);
		topLinearLayout = (LinearLayout) getViewByID(contentView, R.id.ll_di_tu_ding);
		addressTextView = (TextView) getViewByID(contentView, R.id.tv_di_tu_di_zhi);
		detailsEditText = (EditText) getViewByID(contentView, R.id.et_di_tu_men_pai);
		return contentView;
	}

	@Override
	public void initValues() {
		// 获取百度地图对象
		mBaiduMap = mMapView.getMap();

		// 隐藏地图自带的缩放控件和图标
		int childCount = mMapView.getChildCount();
		// Child views that are zoom controls or images are made INVISIBLE rather than GONE, so
		// they still take their place in the map's layout.
		for (int i = 0; i < childCount; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls
					|| child instanceof ImageView) {
				child.setVisibility(View.INVISIBLE);
			}
		}

		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 设置定位图层配置
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, null));
		// 定位初始化
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		// GPS is off, coordinates come as bd09ll, a fix is requested every 5000 ms, and address
		// lookup is on so getAddrStr returns text in the listener.
		option.setOpenGps(false);
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
		setPageTitle(getIntent().getStringExtra("title"));

		// Only in picking mode does the top-right button become a confirm button that calls
		// getLocation, and only then are map taps handled.
		boolean isChoosePosi = getIntent().getBooleanExtra("choosePosi", false);
		this.chooseAddress = getIntent().getBooleanExtra("chooseAddress", false);
		if (chooseAddress) {
			topLinearLayout.setVisibility(View.VISIBLE);
		}
		if (isChoosePosi) {
			coder = GeoCoder.newInstance();
			// The cast assumes the base activity's top bar uses the default top manager, which
			// exposes the more text view and layout.
			HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
			manager.getMoreTextView().setText(getString(R.string.sure));
			manager.getMoreTextView().setTextColor(ContextCompat.getColor(getPageContext(), R.color.black_text));
			manager.getMoreLayout().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getLocation();
				}
			});
		}

		// Both extras are parsed from strings, passing 0.0 as the fallback value.
		double la = TurnsUtils.getDouble(
				getIntent().getStringExtra("la"), 0.0);
		double lo = TurnsUtils.getDouble(
				getIntent().getStringExtra("lo"), 0.0);
		LatLng ll = new LatLng(la, lo);
		// Only a latitude above zero counts as a preset point; a missing "la" extra parsed as 0.0
		// adds no marker and leaves latLng null.
		if(la > 0) {
			latLng = ll;
			BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.map_my_location);
			OverlayOptions option2 = new MarkerOptions().position(
					new LatLng(la,lo)).icon(mCurrentMarker);
			mBaiduMap.addOverlay(option2);
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
			// zoomBy is relative, so the map first jumps to the point and then animates four zoom
			// levels closer.
			MapStatusUpdate zoom = MapStatusUpdateFactory.zoomBy(4.0f);
			mBaiduMap.setMapStatus(u);
			mBaiduMap.animateMapStatus(zoom);
		}
	}

	@Override
	public void initListeners() {
		// Reads the same extra as initValues; coder is non-null exactly when this is true, so the
		// listener registration cannot hit a null coder.
		if (getIntent().getBooleanExtra("choosePosi", false)) {
			mBaiduMap.setOnMapClickListener(this);
			coder.setOnGetGeoCodeResultListener(this);
		}
	}

	// 这里就是你需要获取的内容
	private void getLocation() {
		if (latLng == null) {
			return;
		}
		Intent intent = new Intent();
		// Coordinates go back as strings, the same form as the "la"/"lo" extras this activity
		// reads, so a result can be passed in again as a preset point.
		intent.putExtra("la", latLng.latitude + "");
		intent.putExtra("lo", latLng.longitude + "");
		intent.putExtra("addr", addr);
		if (chooseAddress) {
			intent.putExtra("addr_num", detailsEditText.getText().toString().trim());
		}
		// The activity closes straight after setting the result; the caller receives it as
		// RESULT_OK.
		setResult(RESULT_OK, intent);
		finish();
	};

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Fixes arrive every 5000 ms, but only one is used: isFirstLoc is cleared only inside the
		 * branch that runs when no "la" extra was passed, so with a preset point every fix is
		 * ignored.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			if (isFirstLoc) {
				// 设置缩放比例,更新地图
				if (TextUtils.isEmpty(getIntent().getStringExtra("la"))) {
					isFirstLoc = false;
					addr = location.getAddrStr();
					latLng = new LatLng(location.getLatitude(),
							location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory
							.newLatLng(latLng);
					MapStatusUpdate zoom = MapStatusUpdateFactory
							.zoomBy(4.0f);
					mBaiduMap.setMapStatus(u);
					mBaiduMap.animateMapStatus(zoom);
					// Message 111 makes processHandlerMsg show the new addr in the address text
					// view.
					sendHandlerMessage(111);
				}
			}
		}

		public void onReceivePoi(BDLocation arg0) {
		}

		@Override
		public void onConnectHotSpotMessage(String arg0, int arg1) {

		}
	}

	/**
	 * The location client is unregistered and stopped before the map view is destroyed, so no
	 * further fix reaches the listener during teardown.
	 */
	@Override
	protected void onDestroy() {
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		super.onDestroy();
		// 生命周期
		mMapView.onDestroy();
		if (coder != null) {
			coder.destroy();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 生命周期
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 生命周期
		mMapView.onPause();
	}

	@Override
	public void onMapClick(LatLng arg0) {
		// Clearing the map also removes the preset marker, so at most one marker is on screen.
		// Until the reverse geocode answers, addr still holds the previous address.
		latLng = arg0;
		mBaiduMap.clear();
		BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.map_my_location);
		OverlayOptions option2 = new MarkerOptions().position(arg0).icon(
				mCurrentMarker);
		mBaiduMap.addOverlay(option2);
		// 反Geo搜索
		coder.reverseGeoCode(new ReverseGeoCodeOption().location(arg0));
	}

	@Override
	public boolean onMapPoiClick(MapPoi arg0) {
		return false;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
		// On a null or failed result a network-error toast is shown and addr keeps its previous
		// value.
		if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
			HHTipUtils.getInstance().showToast(context,
					R.string.net_error);
			return;
		}
		addr = arg0.getAddress();
		sendHandlerMessage(111);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// 111 is the only message code handled, sent after a first fix or a successful reverse
		// geocode.
		switch (msg.what) {
		case 111:
			addressTextView.setText(addr);
			break;
		}
	}

}
