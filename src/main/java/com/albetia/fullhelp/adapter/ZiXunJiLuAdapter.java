/*
 * Turns each ZiXunJiLuModel in the adapter's list into one row of item_zi_xun_ji_lu: a round head
 * image, merchant name, last consult time and the consult and visit counts. Rows are recycled
 * through a ViewHolder kept as the view's tag, so the five views are looked up only when a row is
 * first inflated. One HHImageUtils instance, created in the constructor, serves the image for
 * every row.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.ZiXunJiLuModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 咨询记录（咨询过我的商家）列表适配器
 */
public class ZiXunJiLuAdapter extends HHBaseAdapter<ZiXunJiLuModel> {
	/**
	 * Obtained once per adapter from HHImageUtils.getInstance with the image cache directory, then
	 * reused for every bind.
	 */
	private HHImageUtils imageUtils;

	public ZiXunJiLuAdapter(Context context, List<ZiXunJiLuModel> list) {
		super(context, list);
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so one is inflated and its holder
		// attached with setTag; otherwise the holder stored on that row earlier is read back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_zi_xun_ji_lu, null);
			holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.riv_zi_xun_ji_lu);
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_zi_xun_ji_lu_ming);
			holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_zi_xun_ji_lu_shi);
			holder.consultTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_zi_xun_ji_lu_zi);
			holder.visitTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_zi_xun_ji_lu_hui);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ZiXunJiLuModel model = getList().get(position);
		// The image load runs on every bind, recycled rows included, so the RoundedImageView is
		// always pointed at the current item's head_image, with default_head passed alongside.
		imageUtils.loadImage(R.drawable.default_head, model.getHead_image(), holder.imageView);
		holder.nameTextView.setText(model.getMerchant_name());
		holder.timeTextView.setText(model.getLast_consult_time());
		// Counts sit between fixed words: a consult count of 3 and a visit count of 1 show "咨询3次"
		// and "回访1次".
		holder.consultTextView.setText("咨询" + model.getConsult_count() + "次");
		holder.visitTextView.setText("回访" + model.getVisit_count() + "次");
		return convertView;
	}

	private class ViewHolder {
		RoundedImageView imageView;
		TextView nameTextView;
		TextView timeTextView;
		TextView consultTextView;
		TextView visitTextView;
	}
}
