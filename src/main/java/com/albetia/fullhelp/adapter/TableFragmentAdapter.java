/*
 * Serves a fixed list of fragments to a ViewPager by index; it supplies no page titles.
 */
package com.albetia.fullhelp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * TabLayout下的fragment适配器，标签由界面自己添加
 */
public class TableFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> list;

	public TableFragmentAdapter(FragmentManager fm, List<Fragment> list) {
		super(fm);
		// The caller's list is kept as given, so pages appear in its order.
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
