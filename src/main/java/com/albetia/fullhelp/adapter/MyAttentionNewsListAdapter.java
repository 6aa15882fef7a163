/*
 * Binds MyAttentionNewsListModel items to item_my_attention_news rows showing a thumbnail, the
 * title, the publish time, and visit and collect counts. When news_type is "1", a video marker is
 * also shown. A selection marker is shown according to the model's isShow flag, with a checked or
 * unchecked icon chosen by isChoose. A tap on the marker is passed, along with the row position
 * and the tapped view, to the AdapterViewClickListener supplied at construction.
 */
package com.albetia.fullhelp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.model.MyAttentionNewsListModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

@SuppressLint("InflateParams")
public class MyAttentionNewsListAdapter extends HHBaseAdapter<MyAttentionNewsListModel> {

	private class ViewHolder {
		TextView selectTextView, titleTextView, timeTextView, visitNumTextView, collectNumTextView;
		ImageView imageView;
		LinearLayout vedioLayout;
	}

	/**
	 * Image loader obtained once in the constructor and shared by all rows.
	 */
	private HHImageUtils imageUtils;
	private AdapterViewClickListener listener;

	public MyAttentionNewsListAdapter(Context context, List<MyAttentionNewsListModel> list, AdapterViewClickListener listener) {
		super(context, list);
		this.listener = listener;
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_my_attention_news, null);
			holder.selectTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_is_select);
			holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_my_news);
			holder.titleTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_title);
			holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_add_time);
			holder.visitNumTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_visit_num);
			holder.collectNumTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_collect_num);
			holder.vedioLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_vedio);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The marker's final visibility is set later from isShow.
		holder.selectTextView.setVisibility(View.VISIBLE);

		MyAttentionNewsListModel model = getList().get(position);
		// The thumbnail uses default_img_5_4 as its placeholder while the image loads.
		imageUtils.loadImage(R.drawable.default_img_5_4, model.getThumb_img(), holder.imageView);

		holder.titleTextView.setText(model.getNews_title());
		holder.timeTextView.setText(model.getPublish_time());
		holder.visitNumTextView.setText(model.getVisit_count());
		holder.collectNumTextView.setText(model.getCollect_count());

		// Only news_type "1" shows the video marker. Every other value, including null, hides it,
		// because equals is called on the literal rather than on the model field.
		if ("1".equals(model.getNews_type())) {
			holder.vedioLayout.setVisibility(View.VISIBLE);
		} else {
			holder.vedioLayout.setVisibility(View.GONE);
		}

		// A fresh listener is bound each time, because a recycled row may now represent another
		// position. The old listener would report the previous index.
		holder.selectTextView.setOnClickListener(new MyOnClickListener(position));

		// isChoose selects the checked or unchecked icon at the marker's start edge.
		if (model.isChoose()) {
			holder.selectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.choose_yes, 0, 0, 0);
		} else {
			holder.selectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.choose_no, 0, 0, 0);
		}

		if (model.isShow()) {
			holder.selectTextView.setVisibility(View.VISIBLE);
		} else {
			holder.selectTextView.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the row index that onClick passes to the adapter's listener, together with the tapped
	 * view.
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
