/*
 * Lists customer-service contact entries, writing six model fields into the six text views of a
 * reused row. Only the phone view is clickable. Each bind attaches a listener that holds the row's
 * position and reports the tap to the AdapterViewClickListener given to the constructor.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.model.ContactMyCustomListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 我的客服--联系我们的适配器
 *
 */
public class ContactMyCustomListAdapter extends HHBaseAdapter<ContactMyCustomListModel> {

	/**
	 * Gets the row position and the phone view when a phone number is tapped; it must be non-null
	 * before any tap.
	 */
	private AdapterViewClickListener listener;
	
	public ContactMyCustomListAdapter(Context context, List<ContactMyCustomListModel> list,AdapterViewClickListener listener) {
		super(context, list);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_contact_my_custom, null);
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_custom_name);
			holder.telTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_custom_tel);
			holder.addressTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_custom_address);
			holder.qqTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_custom_qq);
			holder.weixinTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_custom_weixin);
			holder.emailTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_custom_email);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactMyCustomListModel model = getList().get(position);
		holder.nameTextView.setText(model.getCustom_name());
		holder.telTextView.setText(model.getCustom_tel());
		holder.addressTextView.setText(model.getCustom_address());
		holder.qqTextView.setText(model.getCustom_qq());
		holder.weixinTextView.setText(model.getCustom_wechat());
		holder.emailTextView.setText(model.getCustom_webo());
		// A new listener per bind overrides the one from the row's earlier use, so the position
		// always matches the shown entry.
		holder.telTextView.setOnClickListener(new MyOnClickListener(position));
		return convertView;
	}

	/**
	 * Captures the position when the row is bound and passes it with the clicked view to the
	 * shared listener.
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
	/**
	 * Keeps the six views found once at inflation, so rebinding a recycled row skips the ID
	 * lookups.
	 */
	private class ViewHolder {
		private TextView nameTextView, telTextView, addressTextView, qqTextView,weixinTextView,emailTextView;
	}
	
}
