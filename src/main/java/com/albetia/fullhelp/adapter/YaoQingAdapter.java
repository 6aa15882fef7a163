/*
 * Lists invite red packets, each with a thumbnail, a title and an action label. The label's text
 * and style depend on the item's is_take value and on the mode set by setState. Rows are reused
 * through a tag-stored ViewHolder, and tapping the label reports the row position to the
 * AdapterClickListener passed to the constructor.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.model.HongBaoLieBiaoModel;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class YaoQingAdapter extends HHBaseAdapter<HongBaoLieBiaoModel> {
	private boolean yao;
	private AdapterClickListener listener;

	public YaoQingAdapter(Context context, List<HongBaoLieBiaoModel> list,
						  AdapterClickListener listener) {
		super(context, list);
		this.listener = listener;
	}

	/**
	 * This only stores the flag. Rows pick it up on their next getView, so the caller has to
	 * refresh the list for the change to show.
	 */
	public void setState(boolean yao) {
		this.yao = yao;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null){
			viewHolder = new ViewHolder();
			view = View.inflate(getContext(), R.layout.item_yao_qing_hong_bao, null);
			viewHolder.layout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.rl_yao_qing);
			viewHolder.imageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_yao_qing);
			viewHolder.titleText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_yao_qing);
			viewHolder.lingText = (TextView) HHViewHelper.getViewByID(view,
					R.id.tv_yao_qing_ling);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)view.getTag();
		}
		HongBaoLieBiaoModel hongBaoModel = getList().get(position);

		int margin = HHDensityUtils.dip2px(getContext(), 10);
		// Only the first position gets 10 dp of padding on every side.
		if(position ==0){
			viewHolder.layout.setPadding(margin, margin, margin, margin);
		}
		GlideImageUtils.Builder.getNewInstance(viewHolder.imageView,hongBaoModel.getThumb_img()).
				shape(GlideImageUtils.ImageShape.ROUND).load();

		viewHolder.titleText.setText(hongBaoModel.getInvite_advert_title());
		// With the mode on, is_take "0" gets the ling_xian_jin text in white on yao_qing, and any
		// other value gets yi_ling_qu in the main base color on yao_qing_kuang. With the mode off,
		// each row gets yao_qing_ling_qu in gray. Every branch sets text, color and background, so
		// a reused row keeps none of its earlier styling.
		if (yao) {
			if (hongBaoModel.getIs_take().equals("0")) {
				viewHolder.lingText.setText(getContext().getString(R.string.ling_xian_jin));
				viewHolder.lingText.setTextColor(getContext().getResources().getColor(R.color.white));
				viewHolder.lingText.setBackgroundResource(R.drawable.yao_qing);
			} else {
				viewHolder.lingText.setText(getContext().getString(R.string.yi_ling_qu));
				viewHolder.lingText.setTextColor(getContext().getResources().getColor(R.color.main_base_color));
				viewHolder.lingText.setBackgroundResource(R.drawable.yao_qing_kuang);
			}
		} else {
			viewHolder.lingText.setText(getContext().getString(R.string.yao_qing_ling_qu));
			viewHolder.lingText.setTextColor(getContext().getResources().getColor(R.color.gray_text));
			viewHolder.lingText.setBackgroundResource(R.drawable.shape_tv_bg_hui);
		}
		viewHolder.lingText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is called without a null check, so the constructor must receive a
				// non-null one. The second argument is always null.
				listener.onAdapterClick(position, null);
			}
		});
		return view;
	}

	private class ViewHolder {
		RelativeLayout layout;
		ImageView imageView;
		TextView titleText;
		TextView lingText;

	}
}
