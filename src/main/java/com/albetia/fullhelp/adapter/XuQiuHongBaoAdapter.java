/*
 * Adapter for XuQiuHongBaoModel rows. It inflates each row once, caches the row's seven views in a
 * ViewHolder stored as the row's tag, and on every call writes the item's visit time and praise
 * count into two of them.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.XuQiuHongBaoModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class XuQiuHongBaoAdapter extends HHBaseAdapter<XuQiuHongBaoModel> {
	private HHImageUtils imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);

	public XuQiuHongBaoAdapter(Context context, List<XuQiuHongBaoModel> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// views are looked up once. Otherwise the holder is read back from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_xu_qiu_hong_bao, null);
			viewHolder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_xu_qiu);
			viewHolder.biaoView =
					(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_xu_qiu_biao);
			viewHolder.mingView =
					(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_xu_qiu_ming);
			viewHolder.shiView =
					(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_xu_qiu_shi);
			viewHolder.cangView =
					(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_xu_qiu_cang);
			viewHolder.lanView =
					(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_xu_qiu_lan);
			viewHolder.zanView =
					(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_xu_qiu_zan);
			// Storing the holder in the tag lets later calls for a recycled row skip the view
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		XuQiuHongBaoModel huiModel = getList().get(position);
		// Visit time fills lanView and praise count fills zanView, each replacing the text a
		// reused row held.
		viewHolder.lanView.setText(huiModel.getVisit_time());
		viewHolder.zanView.setText(huiModel.getPraise_count());
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView biaoView;
		TextView mingView;
		TextView shiView;
		TextView cangView;
		TextView lanView;
		TextView zanView;
	}
}
