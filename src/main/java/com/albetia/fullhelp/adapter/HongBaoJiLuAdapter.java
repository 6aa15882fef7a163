/*
 * Renders each HongBaoJiLuModel as a record row: weekday, add time, title, type text, and an
 * amount line whose wording is fixed by the flag given to the constructor.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.HongBaoJiLuModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 红包记录的适配器
 * 
 */
public class HongBaoJiLuAdapter extends HHBaseAdapter<HongBaoJiLuModel> {
	
	/**
	 * Set once in the constructor, so every row of one adapter uses the same amount format.
	 */
	private boolean xiu ;

	public HongBaoJiLuAdapter(Context context, List<HongBaoJiLuModel> list,boolean x) {
		super(context, list);
		xiu = x;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflation and the five view lookups happen only for a new row. Recycled rows read the
		// holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_hong_bao_ji_lu, null);
			viewHolder.zhouText = HHViewHelper.getViewByID(convertView, R.id.tv_hbjl_zhou);
			viewHolder.shiText = HHViewHelper.getViewByID(convertView, R.id.tv_hbjl_shi);
			viewHolder.mingText = HHViewHelper.getViewByID(convertView, R.id.tv_hbjl_ming);
			viewHolder.leiText = HHViewHelper.getViewByID(convertView, R.id.tv_hbjl_lei);
			viewHolder.jinText = HHViewHelper.getViewByID(convertView, R.id.tv_hbjl_jin);
			
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HongBaoJiLuModel model = getList().get(position);
		viewHolder.zhouText.setText(model.getWeek_day());
		viewHolder.shiText.setText(model.getAdd_time());
		viewHolder.mingText.setText(model.getRed_title());
		viewHolder.leiText.setText(model.getRed_type_str());
		// When xiu is true, xiu_gai_ji_lu is filled with old_red_amount and then red_amount. When
		// it is false, tian_jia_ji_lu is filled with red_num and then red_amount.
		if (xiu) {
			viewHolder.jinText.setText(String.format(getContext().getString(R.string.xiu_gai_ji_lu), model.getOld_red_amount(),model.getRed_amount()));
		}else {
			viewHolder.jinText.setText(String.format(getContext().getString(R.string.tian_jia_ji_lu), model.getRed_num(),model.getRed_amount()));
		}
		
		return convertView;
	}

	private class ViewHolder {
		TextView zhouText,shiText,mingText,leiText,jinText;
	}

}
