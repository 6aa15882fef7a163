/*
 * Binds MyAttentionAdvertListModel items to item_my_attention_advert rows showing a thumbnail, the
 * merchant name, and praise and collect counts, along with a selection marker. The model's isShow
 * flag decides whether the marker appears, and isChoose picks its checked or unchecked icon, so
 * the marker reflects whatever those flags hold when the row is bound. A tap on the marker goes to
 * the AdapterViewClickListener passed to the constructor, together with the row position and the
 * tapped view.
 */
package com.albetia.fullhelp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.model.MyAttentionAdvertListModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

@SuppressLint("InflateParams")
public class MyAttentionAdvertListAdapter extends HHBaseAdapter<MyAttentionAdvertListModel> {

	private class ViewHolder {
		TextView selectTextView, titleTextView, praiseNumTextView, collectNumTextView;
		ImageView imageView;
	}

	/**
	 * A single image loader, fetched in the constructor and reused for every row.
	 */
	private HHImageUtils imageUtils;
	private AdapterViewClickListener listener;

	public MyAttentionAdvertListAdapter(Context context, List<MyAttentionAdvertListModel> list, AdapterViewClickListener listener) {
		super(context, list);
		this.listener = listener;
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_my_attention_advert, null);
			holder.selectTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_is_select);
			holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_my_advert);
			holder.titleTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_title);
			holder.praiseNumTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_praise_num);
			holder.collectNumTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_collect_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The marker's final visibility is decided further down by isShow.
		holder.selectTextView.setVisibility(View.VISIBLE);

		MyAttentionAdvertListModel model = getList().get(position);
		imageUtils.loadImage(R.drawable.default_img_5_4, model.getThumb_img(), holder.imageView);
		holder.titleTextView.setText(model.getMerchant_name());
		holder.praiseNumTextView.setText(model.getPraise_count());
		holder.collectNumTextView.setText(model.getCollect_count());

		if (model.isChoose()) {
			// The relative variant places the icon at the start edge, which is the left side in
			// left-to-right layouts and the right side in right-to-left ones.
			holder.selectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.choose_yes, 0, 0, 0);
		} else {
			holder.selectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.choose_no, 0, 0, 0);
		}

		if (model.isShow()) {
			holder.selectTextView.setVisibility(View.VISIBLE);
		} else {
			holder.selectTextView.setVisibility(View.GONE);
		}

		// A new listener is bound on every call because a recycled row may now show a different
		// position. Keeping the old listener would report the previous index.
		holder.selectTextView.setOnClickListener(new MyOnClickListener(position));
		return convertView;
	}

	/**
	 * Carries a fixed row index, so each click reports which item the tapped marker belongs to.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int posi;

		public MyOnClickListener(int posi) {
			this.posi = posi;
		}

		public MyOnClickListener() {

		}

		@Override
		public void onClick(View v) {
			listener.adapterViewClick(posi, v);
		}

	}
}
