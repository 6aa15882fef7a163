/*
 * Serves a fixed list of fragments to a ViewPager and the matching titles to its tab strip,
 * pairing titles and fragments by index.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 选项卡（PagerSlidingTabStrip）的fragment适配器，标题与fragment按下标对应
 */
public class CommonPSTAdapter extends FragmentPagerAdapter {
	private Context context;
	private List<Fragment> list;
	private String[] titles;

	public CommonPSTAdapter(FragmentManager fm, Context context, List<Fragment> list, String[] titles) {
		super(fm);
		this.context = context;
		this.list = list;
		// titles needs at least as many entries as list, or getPageTitle throws for the pages past
		// its end.
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
