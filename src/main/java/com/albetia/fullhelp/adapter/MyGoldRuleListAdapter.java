/*
 * Shows each coin rule as a row with its name and point value, reusing row views through a
 * ViewHolder kept in the view tag.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.MyGoldRuleListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 健康币规则列表适配器
 */
public class MyGoldRuleListAdapter extends HHBaseAdapter<MyGoldRuleListModel> {

	public MyGoldRuleListAdapter(Context context, List<MyGoldRuleListModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only new rows are inflated and have their views looked up; recycled rows take the holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_gold_rule, null);
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rule_name);
			holder.pointTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_rule_point);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both fields are written on every call, so a recycled row never shows the previous rule.
		MyGoldRuleListModel model = getList().get(position);
		holder.nameTextView.setText(model.getRule_name());
		holder.pointTextView.setText(model.getPoint());
		return convertView;
	}

	private class ViewHolder {
		TextView nameTextView;
		TextView pointTextView;
	}
}
