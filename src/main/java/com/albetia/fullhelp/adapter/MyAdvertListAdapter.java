/*
 * Binds each MyAdvertListModel to an item_my_advert row, reusing rows through a ViewHolder kept in
 * the view tag. A row shows the big image at half the screen width in height, the call red-packet
 * tip and the start-to-end display period. Depending on red_advert_type, it also shows a type
 * label and an optional review red-packet tip. Images load through the HHImageUtils instance
 * obtained for ConstantParam.IMAGE_SAVE_CACHE, with default_img_2_1 as the placeholder.
 */
package com.albetia.fullhelp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.MyAdvertListModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 我的推广列表适配器
 */
@SuppressLint("ViewHolder")
public class MyAdvertListAdapter extends HHBaseAdapter<MyAdvertListModel> {
	/**
	 * Caches the row's child views so that a recycled row skips the lookups by id.
	 */
	private class ViewHolder {
		RoundedImageView imageView;
		TextView typeTextView, timeTextView, dianHuaText, dianPingText;
	}

	public MyAdvertListAdapter(Context context, List<MyAdvertListModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_my_advert, null);
			holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.iv_advert);
			holder.typeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_advert_type);
			holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_show_time);
			holder.dianHuaText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_dian_hua_hong_bao);
			holder.dianPingText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_dian_ping_hong_bao);

			// The image height is set only when a row is first inflated, because a recycled row
			// keeps its layout params. For example, a 1080 px wide screen gives a full-width image
			// 540 px tall.
			int widthPixels = HHScreenUtils.getScreenWidth(getContext());

			FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams
					(FrameLayout.LayoutParams.MATCH_PARENT, widthPixels / 2);
			holder.imageView.setLayoutParams(ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyAdvertListModel model = getList().get(position);
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE)
				.loadImage(R.drawable.default_img_2_1, model.getBig_img(), holder.imageView);
		// The label text and the tip are joined directly, with no separator added here.
		holder.dianHuaText.setText(getContext().getString(R.string.dian_hua_hong_bao) + model.getTel_red_tips());
		// The format string receives the start time and then the end time as its two arguments.
		holder.timeTextView.setText(String.format(getContext().getString(R.string.formate_show_time)
				, model.getStart_time(), model.getEnd_time()));
		// Type "1" hides the review tip. Type "2" shows it, with the special red-packet tip
		// appended to its label. The model string is the argument of the literal's equals, so a
		// null type matches neither branch.
		if ("1".equals(model.getRed_advert_type())) {
			holder.typeTextView.setText(getContext().getString(R.string.cash_bonus));
			holder.dianPingText.setVisibility(View.GONE);
		} else if ("2".equals(model.getRed_advert_type())) {
			holder.typeTextView.setText(getContext().getString(R.string.special_red_packets));
			holder.dianPingText.setText(getContext().getString(R.string.dian_ping_hong_bao) + model.getSpecial_red_tips());
			holder.dianPingText.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
