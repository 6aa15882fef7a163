/*
 * Hosts two tabs of red-packet issue records, each a HongBaoJiLuFragment told apart only by its
 * "add_type" argument. There is no loading or message handling; initValues sets the title, and
 * initPST builds the pager and styles the tab strip.
 */
package com.albetia.fullhelp;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.albetia.fullhelp.adapter.CommonPSTAdapter;
import com.albetia.fullhelp.frag.HongBaoJiLuFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 发放红包记录主页面
 */
public class HongBaoJiLuActivity extends HHBaseActivity {
	/** pst选项卡 */
	private PagerSlidingTabStrip tabStrip;
	/** fragment集合 **/
	private List<Fragment> list;
	/** ViewPager */
	private ViewPager viewPager;
	/** pst的Adapter **/
	private CommonPSTAdapter adapter;

	@Override
	public View initView() {
		// Reuses the activity_my_advert layout for its tab strip and pager ids.
		View typeView = View.inflate(getPageContext(), R.layout.activity_my_advert, null);
		tabStrip = getViewByID(typeView, R.id.pagerslidingtabstrip);
		viewPager = getViewByID(typeView, R.id.viewpager);
		return typeView;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.xi_tong_fa_fang_hong_bao);
		initPST();

	}

	@Override
	public void initListeners() {
	}

	/**
	 * Titles from the hong_bao_ji_lu array pair with fragments by index: "add_type" "1" is tab 0
	 * and "2" is tab 1.
	 */
	private void initPST() {
		String[] typeArray = getResources().getStringArray(R.array.hong_bao_ji_lu);
		list = new ArrayList<Fragment>();
		list.add(0, bundleFragment("1"));
		list.add(1, bundleFragment("2"));
		adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, typeArray);
		// An offscreen limit equal to the tab count (2) keeps both fragments alive while switching
		// tabs.
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(adapter);
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		// Titles may wrap onto several lines; the pager is attached before the style setters run.
		tabStrip.setSingleLine(false);
		tabStrip.setViewPager(viewPager);
		tabStrip.setUnderlineColorResource(R.color.main_base_color);
		tabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		tabStrip.setUnderlineHeight(0);
		tabStrip.setIndicatorColorResource(R.color.main_base_color);
		tabStrip.setTextColorResource(R.color.gray_text);
		tabStrip.setSelectedTextColorResource(R.color.black_text);
		tabStrip.setShouldExpand(true);
		// 用来监听viewpager的滑动事件
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * Builds a record fragment whose "add_type" argument is the given string.
	 */
	private Fragment bundleFragment(String type) {
		Fragment fragment = new HongBaoJiLuFragment();
		Bundle bundle = new Bundle();
		bundle.putString("add_type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * No messages are sent on this page, so nothing is handled.
	 */
	@Override
	public void processHandlerMsg(Message msg) {

	}
}
