/*
 * Shows a merchant's details with two tabs of consultation records, and logs a consult when the
 * user calls the merchant. getData fetches the merchant on a background thread, stores it in model
 * and posts GET_DATA, whose response code processHandlerMsg turns into a load state. initValues
 * depends on model being set: it fills the text views, builds the two-tab pager and seeds the
 * phone list with the merchant's login name. Tapping that number opens a dialog, and picking an
 * entry places a call and registers TeleListener. On off-hook the listener unregisters itself and
 * tianJiaHuiFang posts a consult record, refreshing the second tab on success. The top bar's more
 * button opens a filter popup whose four choices push a time code into both tabs.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.BaseRegionClassAdapter;
import com.albetia.fullhelp.adapter.CommonPSTAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.frag.GongYingZiXunFragment;
import com.albetia.fullhelp.model.AdvertDetailMerchantTelListModel;
import com.albetia.fullhelp.model.GongYingZiXunModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.view.PagerSlidingTabStrip;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.HHAtMostListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：商家服务主页面
 */
public class GongYingZiXunActivity extends HHBaseDataActivity implements View.OnClickListener {

	/** 用户id */
	private String userid;
	/** 商家id */
	private String id;
	/** 实体类 */
	private GongYingZiXunModel model;
	/** pst的fragment集合 **/
	private List<Fragment> list;
	/** pst的Adapter **/
	private CommonPSTAdapter adapter;
	/**
	 * Page context captured in initOnCreate; initView inflates with it, so initOnCreate has to run
	 * first.
	 */
	private Context context;
	/** 获取数据 */
	private final int GET_DATA = 111;
	/** 添加咨询记录 */
	private final int TIAN_JIA = 112;
	/** 提示工具 */
	private HHTipUtils tipUtils;
	/** 分类 */
	private PagerSlidingTabStrip typePST;
	/** 资讯内容 */
	private ViewPager viewPager;
	/**
	 * Real name, login name (also the number offered for dialing), merchant name, address and
	 * business scope, all filled from model in initValues.
	 */
	private TextView mingText, dianText, shangText, diText, jingText;
	/** 筛选 */
	private PopupWindow popupWindow;
	/** 联系电话列表 */
	private ArrayList<AdvertDetailMerchantTelListModel> telListModels = new ArrayList<AdvertDetailMerchantTelListModel>();
	/** 电话服务 **/
	private TelephonyManager mTelephonyMgr;
	/** 监听电话通话状态的监听器 **/
	private TeleListener teleListener;

	@Override
	public void onPageLoad() {
		// Only starts the fetch; the result arrives later through processHandlerMsg.
		getData();
	}

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.shang_jia_xiang_qing);
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		// A missing or empty id falls back to "0", so the request and both tab fragments always
		// get a non-empty id string.
		id = getIntent().getStringExtra("id");
		if (TextUtils.isEmpty(id)) {
			id = "0";
		}
		// Same fallback for the user id, which is sent with both the merchant request and the
		// consult record.
		userid = UserInfoUtils.getUserID(getPageContext());
		if (TextUtils.isEmpty(userid)) {
			userid = "0";
		}
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_zi_xun_xiang, null);
		mingText = getViewByID(view, R.id.tv_gong_zi_xun_ming);
		dianText = getViewByID(view, R.id.tv_gong_zi_xun_dian);
		shangText = getViewByID(view, R.id.tv_gong_zi_xun_shang);
		diText = getViewByID(view, R.id.tv_gong_zi_xun_di);
		jingText = getViewByID(view, R.id.tv_jing_ying_chan_pin);
		typePST = getViewByID(view, R.id.psts_zi_xun_xiang);
		viewPager = getViewByID(view, R.id.vp_zi_xun_xiang);
		return view;
	}

	@Override
	public void initValues() {
		// The cast assumes the top bar uses the default manager; its more button gets a camera
		// icon and sends clicks to onClick.
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		manager.getMoreTextView().setCompoundDrawablesWithIntrinsicBounds(R.drawable.camera, 0, 0, 0);
		manager.getMoreLayout().setOnClickListener(this);
		// Every line after initPST dereferences model.getMerchant_info(), so model must already
		// hold a parsed response when initValues runs.
		initPST();
		mingText.setText(model.getMerchant_info().getReal_name());
		dianText.setText(model.getMerchant_info().getLogin_name());
		shangText.setText(model.getMerchant_info().getMerchant_name());
		diText.setText(model.getMerchant_info().getAddress_detail());
		jingText.setText(model.getMerchant_info().getBusiness_scope());

		// The dialog list gets one entry built from the login name; because telListModels is a
		// field, each call to initValues appends another.
		AdvertDetailMerchantTelListModel telListModel = new AdvertDetailMerchantTelListModel();
		telListModel.setMerchant_tel(model.getMerchant_info().getLogin_name());
		telListModels.add(telListModel);

		// The listener is only created here; it is registered once the user picks a number in
		// showTelListDialog.
		mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		teleListener = new TeleListener();
	}

	@Override
	public void initListeners() {
		dianText.setOnClickListener(this);
		diText.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops call-state updates if a call was placed but never reached off-hook; the guard
		// skips this when initValues never ran.
		if (mTelephonyMgr != null && teleListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) this.getPageContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(teleListener, PhoneStateListener.LISTEN_NONE);
		}
	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread; model is assigned here and read later on the UI thread
				// by initValues and onClick.
				String json = MainDataManager.merchantinfo(userid, "1", id, "0", "0");
				model = HHModelUtils.getModel("code", "result", GongYingZiXunModel.class, json, true);
				int code = JsonParse.getResponceCode(json);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	private void initPST() {
		// Tab titles come from the zi_xun_hui_fang array and pair with fragments by index, so its
		// first two entries label tabs 0 and 1.
		String[] typeArray = getResources().getStringArray(R.array.zi_xun_hui_fang);
		list = new ArrayList<Fragment>();
		GongYingZiXunFragment fragment1 = new GongYingZiXunFragment();
		Bundle bundle1 = new Bundle();
		// The two fragments differ only in "type" ("0" and "1"); both get the same merchant id.
		bundle1.putString("type", "0");
		bundle1.putString("id", id);
		fragment1.setArguments(bundle1);

		GongYingZiXunFragment fragment2 = new GongYingZiXunFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putString("type", "1");
		bundle2.putString("id", id);
		fragment2.setArguments(bundle2);

		// Index order matters: shuaXin casts entries 0 and 1, and a successful consult record
		// refreshes index 1.
		list.add(0, fragment1);
		list.add(1, fragment2);
		adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, typeArray);
		viewPager.setAdapter(adapter);
		// 10dp converted to pixels for the gap between pages, e.g. 30 px at density 3.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		typePST.setViewPager(viewPager);
		typePST.setUnderlineColorResource(R.color.transparent);
		typePST.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		typePST.setUnderlineHeight(0);
		typePST.setTextSize(HHDensityUtils.sp2px(getPageContext(), 16));
		typePST.setIndicatorColorResource(R.color.main_base_color);
		typePST.setTextColorResource(R.color.gray_text);
		typePST.setSelectedTextColorResource(R.color.black_text);
		typePST.setDividerColorResource(R.color.white);
		typePST.setShouldExpand(true);
		// 用来监听viewpager的滑动事件
		typePST.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// On each page change every fragment gets its own transaction: the selected one is
				// shown, the others hidden, each committed separately.
				for (int i = 0; i < list.size(); i++) {
					Fragment fragment = list.get(i);
					FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					if (position == i) {
						ft.show(fragment);
					} else {
						ft.hide(fragment);
					}
					ft.commit();
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The top bar's more button opens the time filter popup.
		case R.id.hh_ll_top_more:
			showMorePopupWindow();
			break;
		case R.id.tv_gong_zi_xun_dian:
			showTelListDialog();
			break;
		case R.id.tv_gong_zi_xun_di:
			// Passes the merchant's latitude and longitude from model to the map screen under the
			// keys "la" and "lo".
			Intent intent = new Intent(getPageContext(), MapActivity.class);
			intent.putExtra("la", model.getMerchant_info().getLatitude());
			intent.putExtra("lo", model.getMerchant_info().getLongitude());
			intent.putExtra("title", getString(R.string.map));
			startActivity(intent);
			break;
		// The four filter choices send time codes "0" to "3", in the order the options appear in
		// the popup.
		case R.id.tv_gong_ying_shai_quan:
			shuaXin("0");
			break;
		case R.id.tv_gong_ying_shai_san:
			shuaXin("1");
			break;
		case R.id.tv_gong_ying_shai_qi:
			shuaXin("2");
			break;
		case R.id.tv_gong_ying_shai_yue:
			shuaXin("3");
			break;
		// The popup's full-screen root layout dismisses it when tapped anywhere outside the option
		// texts.
		case R.id.ll_gong_ying_shai:
			popupWindow.dismiss();
			break;
		default:
			break;
		}

	}

	/**
	 * Dismisses first, so popupWindow must already exist; it is reached only from views inside the
	 * popup, and both tabs get the same code.
	 */
	private void shuaXin(String shi) {
		popupWindow.dismiss();
		((GongYingZiXunFragment) list.get(0)).sheZhiShiJian(shi);
		((GongYingZiXunFragment) list.get(1)).sheZhiShiJian(shi);
	}

	private void showMorePopupWindow() {
		// The popup and its click listeners are built once and reused; the display settings below
		// are reapplied on every call.
		if (popupWindow == null) {
			View popView = View.inflate(getPageContext(), R.layout.include_gong_ying_shai_xuan, null);
			popupWindow = new PopupWindow(popView);

			TextView quanText = getViewByID(popView, R.id.tv_gong_ying_shai_quan);
			TextView sanText = getViewByID(popView, R.id.tv_gong_ying_shai_san);
			TextView qiText = getViewByID(popView, R.id.tv_gong_ying_shai_qi);
			TextView yueText = getViewByID(popView, R.id.tv_gong_ying_shai_yue);
			LinearLayout shuxiang = getViewByID(popView, R.id.ll_gong_ying_shai);
			shuxiang.setOnClickListener(this);
			quanText.setOnClickListener(this);
			sanText.setOnClickListener(this);
			qiText.setOnClickListener(this);
			yueText.setOnClickListener(this);

			popupWindow.setContentView(popView);
		}
		// 设置pop可以点击，否则屏蔽所有控件。
		popupWindow.setFocusable(true);
		// 设置点击pop外部时消失
		popupWindow.setOutsideTouchable(true);
		// 设置popupWindow大小
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		// Full width and height with a fully transparent background let the root layout cover the
		// screen below the top bar.
		popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.showAsDropDown(getBaseTopLayout(), 0, 0);
		popupWindow.setAnimationStyle(R.style.anim_window_select);

	}

	private void showTelListDialog() {
		// A new dialog is built on every tap, listing the current telListModels.
		final Dialog dialog = new Dialog(getPageContext(), R.style.albetia_dialog);
		View contentView = View.inflate(getPageContext(), R.layout.dialog_consult_tel_listview, null);
		HHAtMostListView alarmListView = HHViewHelper.getViewByID(contentView, R.id.lv_consult_tel);
		dialog.setContentView(contentView);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
		// Dialog width is the screen width minus 30dp, e.g. 1080 px minus 90 px at density 3 gives
		// 990 px.
		params.width = screenWidth - HHDensityUtils.dip2px(getPageContext(), 30);
		dialog.getWindow().setAttributes(params);
		alarmListView.setAdapter(new BaseRegionClassAdapter(getPageContext(), telListModels));
		alarmListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The listener is registered only after startActivity returns; an exception
					// from either step is swallowed, so no consult record follows.
					Intent call = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + telListModels.get(position).getMerchant_tel()));
					startActivity(call);
					// 监听通话状态，接通后添加回访记录
					mTelephonyMgr.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);
				} catch (Exception e) {
				}
			}
		});
		dialog.show();
	}

	/**
	 * Reacts only to off-hook and unregisters itself before adding the record, so one registration
	 * yields at most one record.
	 */
	private class TeleListener extends PhoneStateListener {
		// 这里手机状态有三种：闲置（无任何通话, call state idle）、摘机（拨打或通话中，call state offhook）、响铃（来电，call state ringging）
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// 无任何通话
				break;
			// Off-hook covers both dialing and an active call, so the record is added as soon as
			// the outgoing call starts.
			case TelephonyManager.CALL_STATE_OFFHOOK:
				// 调用方法，添加回访记录
				mTelephonyMgr.listen(this, PhoneStateListener.LISTEN_NONE);
				tianJiaHuiFang();
				break;
			case TelephonyManager.CALL_STATE_RINGING:
				// 来电
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows a progress dialog, then on a background thread records a consult between the current
	 * user and the merchant's user id; the TIAN_JIA reply dismisses the dialog.
	 */
	private void tianJiaHuiFang() {
		tipUtils.showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = UserDataManager.addconsultrecord(userid, model.getMerchant_info().getMerchant_user_id());
				int code = JsonParse.getResponceCode(json);
				Message message = getNewHandlerMessage();
				message.what = TIAN_JIA;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		// Response code 100 gives SUCCESS, 101 gives NODATA, and any other code gives FAILED.
		case GET_DATA:
			switch (msg.arg1) {
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			case 101:
				changeLoadState(HHLoadState.NODATA);
				break;
			default:
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;
		case TIAN_JIA:
			tipUtils.dismissProgressDialog();
			switch (msg.arg1) {
			// On 100 only the second tab reloads; -1 and 100001 get their own toasts, and any
			// other code gets a generic failure toast.
			case 100:
				((GongYingZiXunFragment) list.get(1)).shuaXin();// 刷新回访记录
				break;
			case -1:
				tipUtils.showToast(context, R.string.net_error);
				break;
			case 100001:
				tipUtils.showToast(context, R.string.fu_wu_qi_yi_chang);
				break;
			default:
				tipUtils.showToast(context, R.string.add_fa);
				break;
			}
			break;
		default:
			break;
		}
	}
}
