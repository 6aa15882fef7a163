/*
 * Shows the game red packets as rows with a thumbnail, the game and merchant names, the required
 * play time and a received mark. Row views are reused through a ViewHolder kept in the view tag.
 * Images come from one shared loader obtained in the constructor.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.YouXiHongBaoModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 游戏红包列表适配器
 */
public class YouXiHongBaoAdapter extends HHBaseAdapter<YouXiHongBaoModel> {
	private HHImageUtils imageUtils;

	public YouXiHongBaoAdapter(Context context, List<YouXiHongBaoModel> list) {
		super(context, list);
		// Obtained once and reused for every row instead of being fetched in each getView call.
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// New rows inflate the layout and cache their five views; recycled rows reuse them from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_you_xi_hong_bao, null);
			holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.riv_you_xi);
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_you_xi_ming);
			holder.merchantTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_you_xi_shang);
			holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_you_xi_shi);
			holder.stateImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_you_xi_zhang);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		YouXiHongBaoModel model = getList().get(position);
		imageUtils.loadImage(R.drawable.default_img, model.getThumb_img(), holder.imageView);
		holder.nameTextView.setText(model.getGame_name());
		holder.merchantTextView.setText(model.getMerchant_name());
		// The browse time is inserted into the prompt as given, e.g. 30 gives a prompt to play for
		// 30 seconds to claim the packet.
		holder.timeTextView.setText("玩满" + model.getBrowse_time() + "秒可领红包");
		// "1"为已领取
		if ("1".equals(model.getIs_receive())) {
			holder.stateImageView.setVisibility(View.VISIBLE);
		} else {
			// GONE removes the mark's space; both branches set the visibility, so a recycled row
			// never keeps the mark.
			holder.stateImageView.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		RoundedImageView imageView;
		TextView nameTextView;
		TextView merchantTextView;
		TextView timeTextView;
		ImageView stateImageView;
	}
}
