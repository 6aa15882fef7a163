/*
 * Fills each row of a list with one HotRecommendListModel. getView inflates
 * item_cash_red_packet_list only when no recycled row is given, caches its child views in a
 * ViewHolder stored as the row's tag, and rebinds the image, merchant name, visit count, reward
 * text, certification badge and level icon on every call. The banner image size is set only when a
 * row is first built, and recycled rows keep it.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.HotRecommendListModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

public class HotRecommendListAdapter extends HHBaseAdapter<HotRecommendListModel> {
	

	public HotRecommendListAdapter(Context context,List<HotRecommendListModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int posi, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(getContext(), R.layout.item_cash_red_packet_list, null);
			holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(view, R.id.iv_cash_red);
			holder.lanText=(TextView) HHViewHelper.getViewByID(view, R.id.tv_zui_xin_lan);
			holder.marchantNameTextView =(TextView) HHViewHelper.getViewByID(view, R.id.tv_marchant_name);
			holder.advertTitleTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_advert_title);
			holder.rewardNumTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_reward_num);
			holder.levelImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_level);
			holder.certImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_cert);
			// The banner fills the row's width and is half as tall as the screen width less 32dp.
			// For example, a 1080px screen at density 3 gives 1080 - 96 = 984, so the image height
			// is 492px.
			int width = HHScreenUtils.getScreenWidth(getContext())-HHDensityUtils.dip2px(getContext(), 32);
			FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,width/2);
			holder.imageView .setLayoutParams(ll);
			view.setTag(holder);
		}else {
			holder = (ViewHolder) view.getTag();
		}
		// The reward count view is hidden on every bind, and the reward figures go into the title
		// view instead.
		holder.rewardNumTextView.setVisibility(View.GONE);
		HotRecommendListModel model=getList().get(posi);
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_2_1, model.getBig_img(), holder.imageView);
		int cornerRadius = HHDensityUtils.dip2px(getContext(), 8);
		// Two corners get an 8dp radius and the other two stay square, set again on each bind.
		holder.imageView.setCornerRadius(cornerRadius, cornerRadius, 0, 0);
		holder.marchantNameTextView.setText(model.getMerchant_name());
		holder.lanText.setText(String.format(getContext().getString(R.string.liu_lan), model.getVisit_count()));
		String reward = String.format(getContext().getString(R.string.formate_reward_num), model.getSendred_number(),model.getSendred_amount());
		holder.advertTitleTextView.setText(reward);
		// Both branches are needed because a recycled row may still show the badge from an earlier
		// item.
		if ("1".equals(model.getIs_cert())) {
			holder.certImageView.setVisibility(View.VISIBLE);
		}else {
			holder.certImageView.setVisibility(View.GONE);
		}
		// The level string is converted with 1 passed as the fallback argument to
		// TurnsUtils.getInt.
		CommonUtils.setLevel(2, TurnsUtils.getInt(model.getLevel_value(), 1), holder.levelImageView);
		return view;
	}
	
	/**
	 * Caches the row's child views so the id lookups run only when a row is inflated.
	 */
	private class ViewHolder {
		com.albetia.hhbaseutils.view.roundimageview.RoundedImageView imageView;
		TextView lanText;
		TextView marchantNameTextView;
		TextView advertTitleTextView;
		TextView rewardNumTextView;
		ImageView levelImageView;
		ImageView certImageView;
	}

}
