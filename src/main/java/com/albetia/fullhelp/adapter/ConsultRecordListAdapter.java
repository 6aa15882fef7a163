/*
 * Fills consult-record rows with avatar, display name, phone and time from ConsultRecordListModel,
 * reusing views through a ViewHolder tag. Each bind gives the phone text a new listener that
 * carries the row position. The listener forwards the tap to the AdapterViewClickListener passed
 * in, so the owning screen decides what a phone tap does.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.model.ConsultRecordListModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 
 * 咨询记录列表的适配器
 *
 */
public class ConsultRecordListAdapter extends HHBaseAdapter<ConsultRecordListModel> {

	/**
	 * Receives every phone tap with the row position and the tapped view; it is not null-checked,
	 * so it must be non-null by the first tap.
	 */
	private AdapterViewClickListener listener;
	private HHImageUtils imageUtils;
	public ConsultRecordListAdapter(Context context,List<ConsultRecordListModel> list,AdapterViewClickListener listener) {
		super(context, list);
		this.listener = listener;
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_consult_record, null);
			holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.iv_user);
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nick_name);
			holder.phoneTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_phone);
			holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_add_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ConsultRecordListModel model = getList().get(position);
		imageUtils.loadImage(R.drawable.default_img, model.getHead_image(), holder.imageView);
		// TextUtils.isEmpty is true for both null and "", so either falls back to the login name;
		// both branches set the text, so a recycled row never shows the previous name.
		if (TextUtils.isEmpty(model.getNick_name())) {
			holder.nameTextView.setText(model.getLogin_name());
		}else {
			holder.nameTextView.setText(model.getNick_name());
		}
		holder.phoneTextView.setText(model.getTel_phone());
		holder.timeTextView.setText(model.getAdd_time());
		// Replaces the listener left on a recycled row, so the reported position is always the one
		// currently bound.
		holder.phoneTextView.setOnClickListener(new MyOnClickListener(position));
		return convertView;
	}
	
	/**
	 * Holds the position captured at bind time, an index into getList(), and hands it to the
	 * shared listener on click.
	 */
	private class MyOnClickListener implements View.OnClickListener{
		private int posi;
		public MyOnClickListener(int posi) {
			this.posi = posi;
		}

		@Override
		public void onClick(View v) {
			listener.adapterViewClick(posi, v);
		}
		
	}

	private class ViewHolder {
		private TextView nameTextView, phoneTextView, timeTextView;
		private RoundedImageView imageView;
	}
	
}
