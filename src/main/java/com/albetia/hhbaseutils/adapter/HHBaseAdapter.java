/*
 * Abstract list adapter that keeps a Context and the list it was given, uncopied, and answers
 * count and item lookups from that list, so subclasses only supply getView.
 */
package com.albetia.hhbaseutils.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表adapter的基类
 *
 * @param <T> 数据的类型
 */

public abstract class HHBaseAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;

    public HHBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }
}
