/*
 * Lists industries as text rows, showing a small marker view for entries flagged as new. The text
 * of a checked entry is drawn in the main color and all others in black. The checked state lives
 * in each IndustryListModel, so changing which entry is highlighted means changing the models and
 * binding again.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.IndustryListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class HangYeErAdapter extends HHBaseAdapter<IndustryListModel> {
	public HangYeErAdapter(Context context, List<IndustryListModel> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_hang_ye_er, null);
			holder.textView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_hang_ye_er);
			holder.hongView = HHViewHelper.getViewByID(convertView, R.id.view_hang_ye_er);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Clears any background on every bind, including one set by the layout.
		holder.textView.setBackground(null);
		IndustryListModel model = getList().get(position);
		holder.textView.setText(model.getIndustry_name());
		String count = model.getIs_new();
		// Only the exact string "1" shows the marker; null or any other value hides it, which also
		// resets recycled rows.
		if ("1".equals(count)) {
			holder.hongView.setVisibility(View.VISIBLE);
		} else {
			holder.hongView.setVisibility(View.GONE);
		}

		// Both branches set a color, so a recycled row never keeps the highlight of an entry that
		// is no longer checked.
		if (model.isChecked()) {
			holder.textView.setTextColor(getContext().getResources().getColor(R.color.main_base_color));
		} else {
			holder.textView.setTextColor(getContext().getResources().getColor(R.color.black_text));
		}

		return convertView;
	}

	private class ViewHolder {
		private TextView textView;

		private View hongView;
	}
}
