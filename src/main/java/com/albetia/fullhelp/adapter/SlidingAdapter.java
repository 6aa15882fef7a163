/*
 * Feeds a fragment pager from a list of fragments, titling each page with the news class name at
 * the same index in a parallel list.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.albetia.fullhelp.model.LabelClassListModel;

import java.util.List;

public class SlidingAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;
    private List<LabelClassListModel> typeList;
    public SlidingAdapter(FragmentManager fm) {
        super(fm);
    }
    public SlidingAdapter(FragmentManager fm,Context context, List<Fragment> list, List<LabelClassListModel> typeList) {
        super(fm);
        this.list = list;
        this.typeList = typeList;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    /**
     * Titles are looked up by page index, so typeList needs at least as many entries as the
     * fragment list, which alone sets the page count.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return typeList.get(position).getNews_class_name();
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
