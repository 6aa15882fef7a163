/*
 * Shows the user's reward applications in two tabs, pending ("1") and processed ("2"), each a
 * MyRewardApplyListFragment in a ViewPager driven by a PagerSlidingTabStrip. initValues builds
 * both fragments with the same infoId, taken from the Intent with "0" as the default, and hands
 * them with their titles to CommonPSTAdapter. It then styles the tab strip. The strip is attached
 * only after the pager has its adapter, because setViewPager needs the adapter already set.
 */
package com.albetia.fullhelp;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import com.albetia.fullhelp.adapter.CommonPSTAdapter;
import com.albetia.fullhelp.frag.MyRewardApplyListFragment;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的悬赏申请：待处理("1")与已处理("2")两个选项卡，infoId为"0"或系统消息id
 */
public class MyRewardApplyListActivity extends HHBaseActivity {
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private List<Fragment> list;

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_my_advert, null);
		tabStrip = getViewByID(view, R.id.pagerslidingtabstrip);
		viewPager = getViewByID(view, R.id.viewpager);
		return view;
	}

	@Override
	public void initValues() {
		setPageTitle("我的悬赏申请");
		// A missing extra becomes "0", so both fragments always receive a non-null id.
		String infoId = getIntent().getStringExtra("infoId");
		if (infoId == null) {
			infoId = "0";
		}
		list = new ArrayList<Fragment>();
		list.add(bundleFragment("1", infoId));
		list.add(bundleFragment("2", infoId));
		CommonPSTAdapter adapter = new CommonPSTAdapter(getSupportFragmentManager(), getPageContext(), list,
				new String[]{"待处理", "已处理"});
		// With a limit equal to the page count, neither tab's page is torn down while the other is
		// shown.
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(adapter);
		// 10dp converted to pixels with the screen density, e.g. 30px at density 3.0.
		viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics()));
		tabStrip.setSingleLine(false);
		tabStrip.setViewPager(viewPager);
		tabStrip.setUnderlineColorResource(R.color.main_base_color);
		tabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));
		// Only the selected-tab indicator is drawn; the full-width underline is hidden.
		tabStrip.setUnderlineHeight(0);
		tabStrip.setIndicatorColorResource(R.color.main_base_color);
		tabStrip.setTextColorResource(R.color.gray_text);
		tabStrip.setSelectedTextColorResource(R.color.black_text);
		// Tabs share the strip width equally instead of wrapping their titles.
		tabStrip.setShouldExpand(true);
	}

	@Override
	public void initListeners() {

	}

	/**
	 * fragment的参数：type为列表的mark，infoId为系统消息id
	 */
	private Fragment bundleFragment(String type, String infoId) {
		Fragment fragment = new MyRewardApplyListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putString("infoId", infoId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void processHandlerMsg(Message msg) {

	}
}
