/*
 * ViewPager base adapter over a list. The framework's instantiateItem passes the item at that
 * position to the subclass's three-argument version, which must add its view to the container and
 * return that same view. isViewFromObject depends on the returned object being the page view
 * itself, and destroyItem casts it back to a View to remove it.
 */
package com.albetia.hhbaseutils.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager adapter的基类
 *
 * @param <T> 数据的类型
 */

public abstract class HHPagerAdapter<T> extends PagerAdapter {
    private List<T> list;
    private Context context;

    public HHPagerAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateItem(container, position, list.get(position));
    }

    /**
     * 创建条目，子类把view添加到container中并返回
     *
     * @param container
     * @param position
     * @param model
     * @return
     */
    public abstract Object instantiateItem(ViewGroup container, int position, T model);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
