/*
 * Shows industry news as swipeable category tabs. getData fetches the news class list on a
 * background thread into model and posts GET_DATA, whose response code processHandlerMsg turns
 * into a load state. setData, run from initValues, puts two fixed classes ahead of the fetched
 * ones. It then builds one fragment per class with the class id as "type" and binds the pager and
 * tab strip through SlidingAdapter.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.albetia.fullhelp.adapter.SlidingAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.frag.HangYeZiXunFragment;
import com.albetia.fullhelp.model.HangYeZiXunModel;
import com.albetia.fullhelp.model.LabelClassListModel;
import com.albetia.fullhelp.view.CategoryTabStrip;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业资讯主页面
 */
public class HangYeZiXunActivity extends HHBaseDataActivity {
	private CategoryTabStrip tabs;
	private ViewPager viewPager;
	private SlidingAdapter typeAdapter;
	private Context context;
	/**获取数据 */
	private final int GET_DATA = 111;
	private HangYeZiXunModel model;
	/**
	 * Tab order: the two fixed entries, then the server classes; it is only appended to, never
	 * cleared.
	 */
	private ArrayList<LabelClassListModel> list= new ArrayList<LabelClassListModel>();
	private List<Fragment> fragments;

	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	public boolean initOnCreate() {
		// A non-empty "title" extra replaces the default page title.
		String title = getIntent().getStringExtra("title");
		if(TextUtils.isEmpty(title)){
			setPageTitle(R.string.hang_ye_zi_xun);
		}else{
			setPageTitle(title);
		}
		context = getPageContext();
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_hang_ye_zi_xun, null);
		tabs = getViewByID(view, R.id.cts_hang_ye);
		viewPager = getViewByID(view, R.id.vp_hang_ye);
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
				// The second argument "-2" equals the class id of the first fixed tab built in
				// setData.
				String json = MainDataManager.newslist("1","-2");
				model = HHModelUtils.getModel("code", "result", HangYeZiXunModel.class, json, true);
				int code = JsonParse.getResponceCode(json);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	private void setData() {
		// Ids "-2" and "-1" are set here rather than fetched; they lead the list, so they become
		// the first two tabs.
		LabelClassListModel tou_tiao = new LabelClassListModel();
		tou_tiao.setNews_class_id("-2");
		tou_tiao.setNews_class_name(getString(R.string.tou_tiao));
		LabelClassListModel zui_xin = new LabelClassListModel();
		zui_xin.setNews_class_id("-1");
		zui_xin.setNews_class_name(getString(R.string.zui_xin));
		list.add(tou_tiao);
		list.add(zui_xin);
		// Needs model to be parsed already; with three server classes, for example, the pager gets
		// five tabs.
		list.addAll(model.getNews_class_list());

		fragments = new ArrayList<Fragment>();
		// Fragment i is built from list entry i, and SlidingAdapter gets both lists, so their
		// indexes line up.
		for (int i = 0; i < list.size(); i++) {
			HangYeZiXunFragment newsFragment = new HangYeZiXunFragment();
			Bundle bundle = new Bundle();
			bundle.putString("type", list.get(i).getNews_class_id());
			newsFragment.setArguments(bundle);
			fragments.add(newsFragment);
		}
		// 直接将这个viewpager和fragments关联
		typeAdapter = new SlidingAdapter(getSupportFragmentManager(), context, fragments, list);
		viewPager.setAdapter(typeAdapter);
		tabs.setViewPager(viewPager);
	}
	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_DATA:
			switch (msg.arg1) {
			// Response code 100 gives SUCCESS, 101 gives NODATA, and any other code gives FAILED.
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
		default:
			break;
		}
	}

}
