/*
 * Shows the user's adverts in three tabs, each a MyAdvertListFragment given a "type" argument of
 * "1", "2" or "0" in tab order. The tab titles come from array_my_advert. The top-right icon opens
 * HongBaoJiLuActivity.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.CommonPSTAdapter;
import com.albetia.fullhelp.frag.MyAdvertListFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的广告
 * 
 */
public class MyAdvertListActivity extends HHBaseActivity{

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private CommonPSTAdapter adapter;
	private List<Fragment> list;
	
	@Override
	public View initView() {
		View contentView = View.inflate(getPageContext(), R.layout.activity_my_advert, null);
		tabStrip = (PagerSlidingTabStrip) getViewByID(contentView, R.id.pagerslidingtabstrip);
		viewPager = (ViewPager) getViewByID(contentView, R.id.viewpager);
		return contentView;
	}

	@Override
	public void initValues() {
		setPageTitle(R.string.user_my_advert);
		HHDefaultTopViewManager topManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		TextView textView = topManager.getMoreTextView();
		textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.hong_bao_ji_lu, 0, 0, 0);
		// The listener is set on the text view itself rather than on the surrounding more layout,
		// so only taps on the icon open the records page.
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getPageContext(), HongBaoJiLuActivity.class);
				startActivity(intent);
			}
		});
		initPST();
	}

	@Override
	public void initListeners() {
		
	}
	
	@Override
	public void processHandlerMsg(Message msg) {
		
	}
	
	/**
	 * 初始化标签页
	 */
	private void initPST() {
		String[] contentItems = getResources().getStringArray(R.array.array_my_advert);
		list = new ArrayList<Fragment>();
		// The explicit indexes fix the tab order, which must match the order of the
		// array_my_advert titles.
		list.add(0, bundleFragment("1"));
		list.add(1, bundleFragment("2"));
		list.add(2, bundleFragment("0"));
		adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list, contentItems);
		// All three pages stay alive, so switching tabs does not rebuild them.
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(adapter);
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);

		tabStrip.setSingleLine(false);
		tabStrip.setViewPager(viewPager);
		tabStrip.setUnderlineColorResource(R.color.main_base_color);
		// The 2 dip indicator is converted to pixels, and an underline height of 0 hides the
		// underline even though its colour is set.
		tabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		tabStrip.setUnderlineHeight(0);
		tabStrip.setIndicatorColorResource(R.color.main_base_color);
		tabStrip.setTextColorResource(R.color.gray_text);
		tabStrip.setSelectedTextColorResource(R.color.black_text);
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
	 * 绑定MyAdvertListFragment
	 * @param type 类型
	 * @return Fragment
	 */
	private Fragment bundleFragment(String type) {
		// The type is stored in the arguments bundle under "type", where the fragment can read it
		// even after it is recreated.
		Fragment f = new MyAdvertListFragment();
		Bundle b = new Bundle();
		b.putString("type", type);
		f.setArguments(b);
		return f;
	}


}
