/*
 * Shows account-flow rows with title, time, description, a balance line and a change amount from
 * FoundFlowListModel. The balance goes through a format string resource. The amount's color
 * depends on whether the entry is income.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.FoundFlowListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 发现流水的adapter
 *
 */
public class FoundFlowListAdapter extends HHBaseAdapter<FoundFlowListModel> {

	public FoundFlowListAdapter(Context context, List<FoundFlowListModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_found_flow, null);
			holder.typeNameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_found_type);
			holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_add_time);
			holder.descTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_found_desc);
			holder.balanceTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_found_balance);
			holder.moneyTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_change_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FoundFlowListModel model = getList().get(position);
		holder.typeNameTextView.setText(model.getLog_title());
		holder.timeTextView.setText(model.getAdd_time());
		holder.descTextView.setText(model.getLog_desc());
		// The format_balance_money resource must hold a placeholder that fits the type of
		// getAccount_balance, or String.format throws.
		String balance = String.format(getContext().getString(R.string.format_balance_money), model.getAccount_balance());
		holder.balanceTextView.setText(balance);
		holder.moneyTextView.setText(model.getAccount_change_fees());
		// Only the exact string "1" counts as income; null, "0" or any other value gets
		// main_base_color. Both branches set a color, so recycled rows never keep the old one.
		if ("1".equals(model.getIs_income())) {
			holder.moneyTextView.setTextColor(getContext().getResources().getColor(R.color.blue_text));
		}else {
			holder.moneyTextView.setTextColor(getContext().getResources().getColor(R.color.main_base_color));
		}
		return convertView;
	}

	/**
	 * Caches the five text views found at inflation, so that binding only sets text and color.
	 */
	private class ViewHolder {
		private TextView typeNameTextView, timeTextView, descTextView, balanceTextView, moneyTextView;
	}

}
