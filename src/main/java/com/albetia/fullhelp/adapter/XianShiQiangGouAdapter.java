/*
 * Builds list rows for XianShiModel items and reuses row views through a ViewHolder kept in each
 * row's tag. A new row gets a fixed-size container computed from the screen width. Every call then
 * fills the image, merchant name, advert title, certification icon and level icon from the item at
 * that position.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.XianShiModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

public class XianShiQiangGouAdapter extends HHBaseAdapter<XianShiModel> {
	/**
	 * Instance field initializers run after HHBaseAdapter's constructor, so getContext() is called
	 * only once that constructor has finished. kuan is the screen width less the converted 30 dp.
	 */
	int kuan = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 30);
	int gao = HHDensityUtils.dip2px(getContext(), 50);
	private HHImageUtils imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);

	public XianShiQiangGouAdapter(Context context, List<XianShiModel> list) {
		super(context, list);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_xian_shi, null);
			viewHolder.gongLayout =
					(RelativeLayout) HHViewHelper.getViewByID(convertView, R.id.rl_xian_shi_gong);
			// The container is kuan wide and kuan / 2 + gao tall; for example, kuan 1000 and gao
			// 150 give a 1000 by 650 box. It is set only when the row is first inflated, because
			// the size is the same for every row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(kuan, kuan / 2 + gao);
			viewHolder.gongLayout.setLayoutParams(params);
			viewHolder.imageView = (RoundedImageView) HHViewHelper
					.getViewByID(convertView, R.id.riv_xian_shi);
			viewHolder.biaoView =
					(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_xian_shi_ming);
			viewHolder.jibieImage =
					(ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_xian_shi_deng_ji);
			viewHolder.renzhengImage =
					(ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_xian_shi_ren_zheng);
			viewHolder.huiText =
					(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_xian_shi_hui);
			viewHolder.lanText =
					(TextView) HHViewHelper.getViewByID(convertView, R.id.tv_xian_shi_lan);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		XianShiModel xianShiModel = getList().get(position);
		imageUtils
				.loadImage(R.drawable.default_img_2_1, xianShiModel.getBig_img(), viewHolder.imageView);
		viewHolder.biaoView.setText(xianShiModel.getMerchant_name());
		viewHolder.huiText.setText(xianShiModel.getRed_advert_title());
		// Any value other than "0" shows the badge. Both branches set visibility, so a reused row
		// does not keep the previous item's state.
		if (xianShiModel.getIs_cert().equals("0")) {
			viewHolder.renzhengImage.setVisibility(View.GONE);
		} else {
			viewHolder.renzhengImage.setVisibility(View.VISIBLE);
		}
		// The level string is converted with 1 as the fallback argument to TurnsUtils.getInt
		// before CommonUtils.setLevel updates the icon.
		CommonUtils.setLevel(2, TurnsUtils.getInt(xianShiModel.getLevel(), 1), viewHolder.jibieImage);
		return convertView;
	}

	private class ViewHolder {
		RelativeLayout gongLayout;
		RoundedImageView imageView;
		ImageView jibieImage;
		TextView biaoView;
		TextView huiText;
		ImageView renzhengImage;
		TextView lanText;

	}

}
