/*
 * Builds a two-tab pager of account-adding pages. Each tab is a MyAccountAddFragment whose "type"
 * argument ("3" first, then "1") sets which kind of account it handles. The tab titles come from
 * the array_account_add resource in the same order.
 */
package com.albetia.fullhelp;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.albetia.fullhelp.adapter.CommonPSTAdapter;
import com.albetia.fullhelp.frag.MyAccountAddFragment;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的账户添加
 * 
 */
public class MyAccountAddActivity extends HHBaseActivity {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private CommonPSTAdapter adapter;
	private List<Fragment> list;

	@Override
	public View initView() {
		View contentView = View.inflate(getPageContext(),
				R.layout.activity_my_account_add, null);
		tabStrip = (PagerSlidingTabStrip) HHViewHelper.getViewByID(contentView, R.id.pagerslidingtabstrip);
		viewPager = (ViewPager) HHViewHelper.getViewByID(contentView, R.id.viewpager);
		return contentView;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.account_add);
		initSlidingTabStrip();
	}

	@Override
	public void initListeners() {

	}

	/**
	 * 初始化标签页
	 */
	private void initSlidingTabStrip() {
		// Titles are matched to pages by index, so this array's order must follow the order of the
		// fragments added below.
		String[] contentItems = getResources().getStringArray(
				R.array.array_account_add);
		list = new ArrayList<Fragment>();
		list.add(bundleFragment("3"));
		list.add(bundleFragment("1"));
		adapter = new CommonPSTAdapter(getSupportFragmentManager(),
				getPageContext(), list, contentItems);
		// The limit equals the page count, so both pages stay alive and keep their input when the
		// user switches tabs.
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(adapter);
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);

		tabStrip.setSingleLine(false);
		tabStrip.setViewPager(viewPager);
		tabStrip.setUnderlineColorResource(R.color.gray);
		// The indicator and underline heights are raw pixels, while the page margin above is
		// converted from 10 dip.
		tabStrip.setIndicatorHeight(8);
		tabStrip.setUnderlineHeight(1);
		tabStrip.setIndicatorColorResource(R.color.main_base_color);
		tabStrip.setTextColorResource(R.color.black_text);
		tabStrip.setSelectedTextColorResource(R.color.main_base_color);
		tabStrip.setShouldExpand(true);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {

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
	 * 绑定MyAccountAddFragment
	 * 
	 * @param type
	 *            类型
	 * @return Fragment
	 */
	private Fragment bundleFragment(String type) {
		// The type travels in the fragment's arguments bundle under "type", which lets the
		// fragment read it back when the system recreates it.
		Fragment f = new MyAccountAddFragment();
		Bundle b = new Bundle();
		b.putString("type", type);
		f.setArguments(b);
		return f;
	}

	@Override
	public void processHandlerMsg(Message msg) {
		
	}

}
