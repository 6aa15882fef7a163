/*
 * Renders each HongBaoChongGouModel row in one of two ways: a single ad, or a pair of ads side by
 * side (zuo and you), and opens AdvertDetailActivity for a tapped ad. getView reads posi to pick
 * the arrangement and sizes the visible container from the width given to the constructor. It then
 * fills the matching views from the zuo model and, in the pair case, also from the you model when
 * one exists. Each row wires click listeners that call tiaoZhuan, which sends the ad id, row
 * position and side to the detail screen through startActivityForResult. Row views are cached in a
 * ViewHolder kept as the row's tag.
 */
package com.albetia.fullhelp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.HongBaoChongGouModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 首页红包广告的适配器
 * 
 */
public class HongBaoGuangGaoAdapter extends HHBaseAdapter<HongBaoChongGouModel> {
	private HHImageUtils imageUtils;
	/**
	 * This is the width handed in by the caller as wi. Every container size in getView is derived
	 * from it together with dip2px values.
	 */
	private int kuan;

	public HongBaoGuangGaoAdapter(Context context,
			List<HongBaoChongGouModel> list, int wi) {
		super(context, list);
		kuan = wi;
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.item_main_hong_bao, null);
			viewHolder.shangLayout = HHViewHelper.getViewByID(convertView,
					R.id.rl_hong_bao_shang);
			viewHolder.imageView = HHViewHelper.getViewByID(convertView,
					R.id.riv_hong_bao_gg);
			viewHolder.nameTextView = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_ming);
			viewHolder.jibieImage = HHViewHelper.getViewByID(convertView,
					R.id.iv_hong_bao_deng_ji);
			viewHolder.renzhengImage = HHViewHelper.getViewByID(convertView,
					R.id.iv_hong_bao_ren_zheng);
			viewHolder.shangText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_shang);
			viewHolder.huiText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_hui);
			viewHolder.zanText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_zan);
			viewHolder.cangText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_cang);
			viewHolder.xialayout = HHViewHelper.getViewByID(convertView,
					R.id.ll_hong_bao_xia);
			viewHolder.zuoLayout = HHViewHelper.getViewByID(convertView,
					R.id.rl_hong_bao_zuo);
			viewHolder.zuoImage = HHViewHelper.getViewByID(convertView,
					R.id.riv_hong_bao_gg_zuo);
			viewHolder.zuoText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_ming_zuo);
			viewHolder.zuojibieImage = HHViewHelper.getViewByID(convertView,
					R.id.iv_hong_bao_deng_ji_zuo);
			viewHolder.zuorenzhengImage = HHViewHelper.getViewByID(convertView,
					R.id.iv_hong_bao_ren_zheng_zuo);
			viewHolder.zuoshangText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_shang_zuo);
			viewHolder.zuohuiText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_hui_zuo);
			viewHolder.zuozanText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_zan_zuo);
			viewHolder.zuocangText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_cang_zuo);
			viewHolder.youLayout = HHViewHelper.getViewByID(convertView,
					R.id.rl_hong_bao_you);
			viewHolder.youImage = HHViewHelper.getViewByID(convertView,
					R.id.riv_hong_bao_gg_you);
			viewHolder.youText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_ming_you);
			viewHolder.youjibieImage = HHViewHelper.getViewByID(convertView,
					R.id.iv_hong_bao_deng_ji_you);
			viewHolder.yourenzhengImage = HHViewHelper.getViewByID(convertView,
					R.id.iv_hong_bao_ren_zheng_you);
			viewHolder.youshangText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_shang_you);
			viewHolder.youhuiText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_hui_you);
			viewHolder.youzanText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_zan_you);
			viewHolder.youcangText = HHViewHelper.getViewByID(convertView,
					R.id.tv_hong_bao_cang_you);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final HongBaoChongGouModel model = getList().get(position);
		boolean shang = true;
		// w is kuan minus 30 dp, and shang_gao is a fixed 110 dp added to the image height.
		// Example: if dip2px returns 3 px per dp and kuan is 1080, then w = 1080 - 90 = 990 and
		// shang_gao = 330.
		int w = kuan - HHDensityUtils.dip2px(getContext(), 30);
		int shang_gao = HHDensityUtils.dip2px(getContext(), 110);
		// With the same numbers, zuo_kuan = (1080 - 120) / 2 = 480, and zuo_gao = 480 / 5 * 7 =
		// 672. The division runs first, so any remainder of up to 4 px is dropped before scaling.
		// xia_gao is 105 dp = 315.
		int zuo_kuan = (kuan - HHDensityUtils.dip2px(getContext(), 40)) / 2;
		int zuo_gao = zuo_kuan / 5 * 7;
		int xia_gao = HHDensityUtils.dip2px(getContext(), 105);
		// posi decides which container is visible and how it is sized. Any value other than 0 to 3
		// changes no size or visibility, and shang keeps its initial true.
		switch (model.getPosi()) {
		// Cases 0 and 1 size shangLayout identically, at w wide by w / 2 + shang_gao tall: 990 by
		// 495 + 330 = 825 in the example. They also hide xialayout.
		case 0:
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					w, w / 2 + shang_gao);
			viewHolder.shangLayout.setLayoutParams(layoutParams);
			shang = true;
			viewHolder.shangLayout.setVisibility(View.VISIBLE);
			viewHolder.xialayout.setVisibility(View.GONE);
			break;
		case 1:
			layoutParams = new LinearLayout.LayoutParams(w, w / 2 + shang_gao);
			viewHolder.shangLayout.setLayoutParams(layoutParams);
			shang = true;
			viewHolder.shangLayout.setVisibility(View.VISIBLE);
			viewHolder.xialayout.setVisibility(View.GONE);
			break;
		// Case 2 switches to the pair layout. xialayout spans the full width at zuo_gao + xia_gao
		// = 672 + 315 = 987 px in the example, and shangLayout is hidden.
		case 2:
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					zuo_gao + xia_gao);
			viewHolder.xialayout.setLayoutParams(layoutParams);
			shang = false;
			viewHolder.xialayout.setVisibility(View.VISIBLE);
			viewHolder.shangLayout.setVisibility(View.GONE);
			break;
		// Case 3 uses a square image area instead of a half-height one: w by w + shang_gao, which
		// is 990 by 1320 in the example.
		case 3:
			layoutParams = new LinearLayout.LayoutParams(w, w + shang_gao);
			viewHolder.shangLayout.setLayoutParams(layoutParams);
			shang = true;
			viewHolder.shangLayout.setVisibility(View.VISIBLE);
			viewHolder.xialayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// When shang is true, only the unprefixed views are filled, all from the zuo model. When
		// it is false, the zuo views are filled and then the you views if a you model exists.
		if (shang) {
			// 上 或 大图
			if (model.getPosi() == 0) {
				// posi 0 gets the default_img_2_1 placeholder, matching its half-height image
				// area. posi 1 and 3 get default_img.
				imageUtils.loadImage(R.drawable.default_img_2_1, model
						.getZuo_model().getIndex_big_img(), viewHolder.imageView);
			}else {
				imageUtils.loadImage(R.drawable.default_img, model
						.getZuo_model().getIndex_big_img(), viewHolder.imageView);
			}
			viewHolder.nameTextView.setText(model.getZuo_model()
					.getMerchant_name());
			// Only an is_cert of exactly "0" hides renzhengImage; any other value shows it.
			if (model.getZuo_model().getIs_cert().equals("0")) {
				viewHolder.renzhengImage.setVisibility(View.GONE);
			} else {
				viewHolder.renzhengImage.setVisibility(View.VISIBLE);
			}
			// level_value is turned into an int by TurnsUtils.getInt, with 1 as its second
			// argument. CommonUtils.setLevel receives 2 here, while the zuo and you views pass 3.
			CommonUtils.setLevel(2,
					TurnsUtils.getInt(model.getZuo_model().getLevel_value(), 1),
					viewHolder.jibieImage);
			// formate_reward_num takes count_apply_red as its first argument and apply_red_amount
			// as its second. The same order is repeated for the zuo and you halves.
			String reward = String.format(
					getContext().getString(R.string.formate_reward_num), model
							.getZuo_model().getCount_apply_red(), model
							.getZuo_model().getApply_red_amount());
			viewHolder.shangText.setText(reward);
			viewHolder.huiText.setText(model.getZuo_model()
					.getRed_advert_title());
			viewHolder.zanText.setText(model.getZuo_model().getCount_praise());
			viewHolder.cangText
					.setText(model.getZuo_model().getCount_collect());

		} else {
			// 下
			imageUtils.loadImage(R.drawable.default_img_5_8, model
					.getZuo_model().getIndex_big_img(), viewHolder.zuoImage);

			viewHolder.zuoText.setText(model.getZuo_model().getMerchant_name());
			CommonUtils
					.setLevel(3,
							TurnsUtils.getInt(model.getZuo_model()
									.getLevel_value(), 1),
							viewHolder.zuojibieImage);
			if (model.getZuo_model().getIs_cert().equals("0")) {
				viewHolder.zuorenzhengImage.setVisibility(View.GONE);
			} else {
				viewHolder.zuorenzhengImage.setVisibility(View.VISIBLE);
			}

			String reward = String.format(
					getContext().getString(R.string.formate_reward_num), model
							.getZuo_model().getCount_apply_red(), model
							.getZuo_model().getApply_red_amount());
			viewHolder.zuoshangText.setText(reward);
			viewHolder.zuohuiText.setText(model.getZuo_model()
					.getRed_advert_title());
			viewHolder.zuozanText.setText(model.getZuo_model()
					.getCount_praise());
			viewHolder.zuocangText.setText(model.getZuo_model()
					.getCount_collect());

			// A row with no you model makes youLayout INVISIBLE rather than GONE. It therefore
			// still takes up its space in the row.
			if (model.getYou_model() == null) {
				viewHolder.youLayout.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.youLayout.setVisibility(View.VISIBLE);
				imageUtils.loadImage(R.drawable.default_img_5_8, model
						.getYou_model().getIndex_big_img(),
						viewHolder.youImage);

				viewHolder.youText.setText(model.getYou_model()
						.getMerchant_name());
				CommonUtils.setLevel(3,
						TurnsUtils.getInt(model.getYou_model().getLevel_value(), 1),
						viewHolder.youjibieImage);
				if (model.getYou_model().getIs_cert().equals("0")) {
					viewHolder.yourenzhengImage.setVisibility(View.GONE);
				} else {
					viewHolder.yourenzhengImage.setVisibility(View.VISIBLE);
				}
				String dashang = String.format(
						getContext().getString(R.string.formate_reward_num),
						model.getYou_model().getCount_apply_red(), model
								.getYou_model().getApply_red_amount());
				viewHolder.youshangText.setText(dashang);
				viewHolder.youhuiText.setText(model.getYou_model()
						.getRed_advert_title());
				viewHolder.youzanText.setText(model.getYou_model()
						.getCount_praise());
				viewHolder.youcangText.setText(model.getYou_model()
						.getCount_collect());
			}
		}
		// Listeners are reattached on every call so that a recycled row opens the ad it now shows.
		// Each listener captures this call's final model and position. shangLayout and zuoLayout
		// send the zuo model's id with left = true, and youLayout sends the you model's id with
		// left = false.
		viewHolder.shangLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tiaoZhuan(model.getZuo_model().getRed_advert_id(), position,
						true);
			}
		});
		viewHolder.zuoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tiaoZhuan(model.getZuo_model().getRed_advert_id(), position,
						true);
			}
		});
		viewHolder.youLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tiaoZhuan(model.getYou_model().getRed_advert_id(), position,
						false);
			}
		});
		return convertView;
	}

	/**
	 * Starts AdvertDetailActivity with the ad id, the row position and the tapped side as the
	 * extras "redId", "posi" and "left", expecting a result under request code 124. getContext()
	 * must be an Activity, or the cast fails with ClassCastException.
	 */
	private void tiaoZhuan(String id, int posi, boolean left) {
		Intent intent = new Intent(getContext(), AdvertDetailActivity.class);
		intent.putExtra("redId", id);
		intent.putExtra("posi", posi);
		intent.putExtra("left", left);
		((Activity) getContext()).startActivityForResult(intent, 124);
	}

	/**
	 * Holds three sets of views, all looked up once at inflation. The unprefixed set is filled
	 * when shang is true, and the zuo and you sets are filled in the pair layout.
	 */
	private class ViewHolder {
		RelativeLayout shangLayout, zuoLayout, youLayout;
		RoundedImageView imageView, zuoImage, youImage;
		TextView nameTextView, shangText, huiText, zanText, cangText,
				zuoText, zuoshangText, zuohuiText, zuozanText, zuocangText,
				youText, youshangText, youhuiText, youzanText, youcangText;
		ImageView jibieImage, renzhengImage, zuojibieImage, zuorenzhengImage,
				youjibieImage, yourenzhengImage;
		LinearLayout xialayout;
	}

}
