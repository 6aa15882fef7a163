/*
 * Renders each RegionListModel in the list as one row that shows the region name, shows hongView
 * when the row has new industry entries, and marks the checked row with xianView and a colour
 * swap.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.RegionListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 行业一线的适配器
 * 
 */
public class HangYeYiAdapter extends HHBaseAdapter<RegionListModel> {

	public HangYeYiAdapter(Context context, List<RegionListModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no recycled row to reuse. In that case the layout is
		// inflated and its three views are cached in a ViewHolder kept as the tag. Otherwise the
		// cached holder is read back, which skips the view lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_hang_ye_yi,
					null);
			holder.textView = HHViewHelper.getViewByID(convertView, R.id.tv_hang_ye_yi);
			holder.hongView = HHViewHelper.getViewByID(convertView, R.id.view_hang_ye_yi);
			holder.xianView = HHViewHelper.getViewByID(convertView, R.id.view_hang_ye_xian);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		RegionListModel model = getList().get(position);
		
		holder.textView.setText(model.getRegion_name());
		String count = model.getNew_industry_count();
		// Only a null or empty string, or exactly "0", hides hongView. Any other text shows it,
		// for example "3" or even "00".
		if (TextUtils.isEmpty(count)||"0".equals(count)) {
			holder.hongView.setVisibility(View.GONE);
		}else {
			holder.hongView.setVisibility(View.VISIBLE);
		}
		// Both branches set xianView's visibility, the text colour and the background. A recycled
		// row still carries the styling of the row it showed before, so it must be overwritten
		// either way.
		if (model.isChecked()) {
			holder.xianView.setVisibility(View.VISIBLE);
			holder.textView.setTextColor(getContext().getResources().getColor(R.color.main_base_color));
			holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
		}else {
			holder.xianView.setVisibility(View.GONE);
			holder.textView.setTextColor(getContext().getResources().getColor(R.color.black_text));
			holder.textView.setBackgroundColor(getContext().getResources().getColor(R.color.hang_ye_bj));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView textView;
		View hongView,xianView;
	}

}
