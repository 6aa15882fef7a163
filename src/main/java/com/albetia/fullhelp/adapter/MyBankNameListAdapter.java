/*
 * Shows each MyBankNameListModel's bank name in a single-text row, reusing the item_region_list
 * layout and its tv_region_name view. Rows are recycled through a ViewHolder kept in the view tag,
 * so each bind only resets the text.
 */
package com.albetia.fullhelp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.MyBankNameListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 我的银行名称列表适配器
 */
@SuppressLint("ViewHolder")
public class MyBankNameListAdapter extends HHBaseAdapter<MyBankNameListModel> {

	/**
	 * Holds the one text view found at inflation, so a recycled row skips the lookup.
	 */
	private class ViewHolder {
		TextView nameTextView;
	}

	public MyBankNameListAdapter(Context context, List<MyBankNameListModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.item_region_list, null);
			holder = new ViewHolder();
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_region_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The position is read directly from getList(), so it must lie within that list's bounds.
		MyBankNameListModel model = getList().get(position);
		holder.nameTextView.setText(model.getBank_name());

		return convertView;
	}

}
