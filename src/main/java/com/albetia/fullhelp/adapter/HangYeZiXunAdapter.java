/*
 * Renders each HangYeXinWenModel as a news row. Each row has a thumbnail, shiPinImage shown only
 * for news_type "1", the title, a formatted visit count, the publish time and the collect count.
 * Views are cached in a ViewHolder stored as the row's tag.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.HangYeXinWenModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 行业资讯的适配器
 * 
 */
public class HangYeZiXunAdapter extends HHBaseAdapter<HangYeXinWenModel> {
	private HHImageUtils imageUtils;

	public HangYeZiXunAdapter(Context context, List<HangYeXinWenModel> list) {
		super(context, list);
		// The image loader is obtained once, with the IMAGE_SAVE_CACHE setting, and every getView
		// call reuses it for its thumbnail.
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The layout is inflated and the six views are looked up only when no recycled row is
		// passed in. Later calls read the holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.item_huang_ye_zi_xun, null);
			viewHolder.imageView = HHViewHelper.getViewByID(convertView,
					R.id.iv_zi_xun);
			viewHolder.shiPinImage = HHViewHelper.getViewByID(convertView, 
					R.id.iv_zi_xun_shi_pin);
			viewHolder.biaoView = HHViewHelper.getViewByID(convertView,
					R.id.tv_zi_xun);
			viewHolder.liuView = HHViewHelper.getViewByID(convertView,
					R.id.tv_zi_xun_liu);
			viewHolder.shiView = HHViewHelper.getViewByID(convertView,
					R.id.tv_zi_xun_shi);
			viewHolder.cangView = HHViewHelper.getViewByID(convertView,
					R.id.tv_zi_xun_cang);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HangYeXinWenModel model = getList().get(position);
		// Only a news_type of exactly "1" shows shiPinImage. Visibility is set in both branches
		// because a recycled row may still show the icon from its previous item.
		if (model.getNews_type().equals("1")) {
			viewHolder.shiPinImage.setVisibility(View.VISIBLE);
		}else {
			viewHolder.shiPinImage.setVisibility(View.GONE);
		}
		// default_img_2_1 is passed with thumb_img as the placeholder resource for this load into
		// imageView.
		imageUtils.loadImage(R.drawable.default_img_2_1, model.getThumb_img(),
				viewHolder.imageView);
		viewHolder.biaoView.setText(model.getNews_title());
		// The visit count is not shown bare. It is substituted into the liu_lan format string from
		// resources, so the surrounding wording comes from that resource.
		viewHolder.liuView.setText(String.format(
				getContext().getString(R.string.liu_lan),
				model.getVisit_count()));
		viewHolder.shiView.setText(model.getPublish_time());
		viewHolder.cangView.setText(model.getCollect_count());
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView,shiPinImage;
		TextView biaoView, liuView, shiView, cangView;
	}

}
