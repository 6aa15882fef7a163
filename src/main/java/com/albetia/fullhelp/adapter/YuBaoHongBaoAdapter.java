/*
 * Turns each YuBaoLieBiaoModel in the adapter's list into one row of item_yu_bao_hong_bao, showing
 * supplier name, activity time, red count and total amount. Rows are recycled: the four TextViews
 * are looked up once when a row is first inflated and kept in a ViewHolder stored as the view's
 * tag, and later calls read that holder back instead of searching the layout again.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.YuBaoLieBiaoModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 预报红包列表适配器
 */
public class YuBaoHongBaoAdapter extends HHBaseAdapter<YuBaoLieBiaoModel> {

	public YuBaoHongBaoAdapter(Context context, List<YuBaoLieBiaoModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// attached with setTag; otherwise the holder stored on that row earlier is read back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_yu_bao_hong_bao, null);
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_yu_bao_ming);
			holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_yu_bao_shi);
			holder.numTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_yu_bao_shu);
			holder.moneyTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_yu_bao_jin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every text is rewritten on each call, so a recycled row never keeps values from the item
		// it showed before.
		YuBaoLieBiaoModel model = getList().get(position);
		holder.nameTextView.setText(model.getSupplier_name());
		holder.timeTextView.setText(model.getActivity_time());
		// The count is joined to a fixed suffix, so a count of 5 shows "5个红包"; the amount is the
		// only argument given to the formate_yuan string resource.
		holder.numTextView.setText(model.getRed_num() + "个红包");
		holder.moneyTextView.setText(String.format(getContext().getString(R.string.formate_yuan), model.getTotal_red_amount()));
		return convertView;
	}

	private class ViewHolder {
		TextView nameTextView;
		TextView timeTextView;
		TextView numTextView;
		TextView moneyTextView;
	}
}
