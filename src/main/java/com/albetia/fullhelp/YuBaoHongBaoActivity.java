/*
 * Shows forecast red packets, one tab per activity time. onPageLoad runs getData, which fetches
 * page 1 for the user's industry on a worker thread, stores the parsed model and posts GET_DATA
 * with the response code. processHandlerMsg turns that code into a load state. setData, reached
 * through initValues, reads the stored model to build a YuBaoHongBaoFragment and a tab title for
 * each time, then binds them to the ViewPager and tab strip.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.albetia.fullhelp.adapter.SlidingAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.frag.YuBaoHongBaoFragment;
import com.albetia.fullhelp.model.LabelClassListModel;
import com.albetia.fullhelp.model.YuBaoHongBaoModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 预报红包页面
 * 
 */
public class YuBaoHongBaoActivity extends HHBaseDataActivity {

	private Context context;
	private PagerSlidingTabStrip typePST;
	private ViewPager viewePager;
	private SlidingAdapter typeAdapter;
	private final int GET_DATA = 111;
	private YuBaoHongBaoModel model;
	private List<Fragment> list;
	private String industry_id;

	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	public boolean initOnCreate() {

		String string = getIntent().getStringExtra("title");
		// Falls back to the built-in title string when the intent carries no "title".
		if (TextUtils.isEmpty(string)) {
			setPageTitle(R.string.yu_bao_hong_bao);
		} else {
			setPageTitle(string);
		}
		context = getPageContext();
		industry_id = UserInfoUtils.getUserInfo(context, "industry_id");
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_yu_bao_hong_bao,
				null);
		typePST = getViewByID(view, R.id.pst_yu_bao);
		viewePager = getViewByID(view, R.id.vp_yu_bao);
		return view;
	}

	@Override
	public void initValues() {
		setData();
	}

	@Override
	public void initListeners() {

	}

	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Only page 1 is requested, with the second argument sent empty and the stored
				// industry id as the filter.
				String data = MainDataManager.predictredlist(1 + "", "", industry_id);
				// model is written on the worker thread and read by setData, so setData depends on
				// this fetch having finished.
				model = (YuBaoHongBaoModel) HHModelUtils.getModel("code",
						"result", YuBaoHongBaoModel.class, data, true);
				int code = JsonParse.getResponceCode(data);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	private void setData() {
		List<LabelClassListModel> biaoTi = new ArrayList<LabelClassListModel>();
		list = new ArrayList<Fragment>();
		// Each time entry yields one tab title and one fragment that receives the time string
		// under "shi". For example, three times give three tabs and three fragments in the same
		// order.
		for (int i = 0; i < model.getActivity_time_list().size(); i++) {
			String str = model.getActivity_time_list().get(i).getActivity_time();
			LabelClassListModel classModel = new LabelClassListModel();
			classModel.setNews_class_name(str);
			biaoTi.add(classModel);
			YuBaoHongBaoFragment fragment = new YuBaoHongBaoFragment();
			Bundle bundle = new Bundle();
			bundle.putString("shi", str);
			fragment.setArguments(bundle);
			list.add(fragment);
		}
		typeAdapter = new SlidingAdapter(getSupportFragmentManager(), context,
				list, biaoTi);
		// The offscreen limit equals the fragment count, so every tab's fragment stays alive while
		// swiping.
		viewePager.setOffscreenPageLimit(list.size());
		viewePager.setAdapter(typeAdapter);
		typePST.setViewPager(viewePager);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Converts 10 dp to pixels for the current screen density; at density 2.0 the page margin
		// is 20 px.
		int pageMagin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm);
		viewePager.setPageMargin(pageMagin);
		typePST.setViewPager(viewePager);
		typePST.setDividerColorResource(R.color.transparent);
		typePST.setUnderlineColorResource(R.color.background);
		typePST.setUnderlineHeight(1);// 横线高度
		typePST.setIndicatorHeight(8);// 游标的高度
		typePST.setIndicatorColorResource(R.color.main_base_color);// 游标的颜色
		typePST.setTextColorResource(R.color.gray_text);
		typePST.setSelectedTextColorResource(R.color.black_text);
		typePST.setShouldExpand(true);// 平分
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_DATA:
			// Code 100 shows the content and 101 shows the empty state; any other code, including
			// a network failure, shows the failed state.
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
		}
	}
}
