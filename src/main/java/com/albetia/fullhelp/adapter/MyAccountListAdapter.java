/*
 * Lists the user's payout accounts, one MyAccountListModel per row. Clicks on a row's default and
 * delete controls go to the AdapterViewClickListener given to the constructor, together with the
 * row position. getView inflates item_my_account only for new rows, keeps the child views in a
 * ViewHolder, and rebinds the icon, name, account text and default checkmark from the model on
 * each call.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.model.MyAccountListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MyAccountListAdapter extends HHBaseAdapter<MyAccountListModel> {

	/**
	 * Receives every default and delete click from all rows, along with the row position and the
	 * clicked view.
	 */
	private AdapterViewClickListener listener;

	public MyAccountListAdapter(Context context, List<MyAccountListModel> list,
			AdapterViewClickListener listener) {
		super(context, list);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(),
					R.layout.item_my_account, null);
			holder.imageView = (ImageView) HHViewHelper.getViewByID(
					convertView, R.id.iv_account);
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(
					convertView, R.id.tv_nick_name);
			holder.accountTextView = (TextView) HHViewHelper.getViewByID(
					convertView, R.id.tv_account);
			holder.defaultLayout = (RelativeLayout) HHViewHelper.getViewByID(
					convertView, R.id.rl_default);
			holder.defaultTextView = (TextView) HHViewHelper.getViewByID(
					convertView, R.id.tv_default);
			holder.delTextView = (TextView) HHViewHelper.getViewByID(
					convertView, R.id.tv_del);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.defaultLayout.setVisibility(View.VISIBLE);
		MyAccountListModel model = getList().get(position);
		// Account type "1" shows the alipay icon with the card holder, and type "3" shows the bank
		// card icon with the account and bank name; any other type sets neither.
		if("1".equals(model.getAccount_type())){
			holder.imageView.setImageResource(R.drawable.alipay);
			holder.nameTextView.setText(model.getCard_master());
		} else if ("3".equals(model.getAccount_type())) {
			holder.imageView.setImageResource(R.drawable.bank_card);
			String account = String.format(getContext().getString(R.string.formate_account_name),
					model.getUser_account(), model.getBank_name());
			holder.nameTextView.setText(account);
		}
		// The checkmark drawable is set in both branches so a recycled row never keeps another
		// account's mark.
		if ("1".equals(model.getIs_default())) {
			holder.defaultTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.choose_yes, 0, 0, 0);
		}else {
			holder.defaultTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.choose_no, 0, 0, 0);
		}
		String account = String.format(getContext().getString(R.string.formate_my_account),
				model.getUser_account());
		holder.accountTextView.setText(account);
		
		// A row that is already the default gets no default listener. Any listener left on a
		// recycled view from an earlier row is cleared.
		if (!"1".equals(model.getIs_default())) {
			holder.defaultTextView.setOnClickListener(new MyOnClickListener(
					position));
		} else {
			holder.defaultTextView.setOnClickListener(null);
		}
		// Delete always gets a fresh listener so that it carries this row's position.
		holder.delTextView
				.setOnClickListener(new MyOnClickListener(position));
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView nameTextView;
		TextView accountTextView;
		RelativeLayout defaultLayout;
		TextView defaultTextView;
		TextView delTextView;
	}

	/**
	 * Holds the position of the row it was made for and passes it, with the clicked view, to the
	 * shared listener, so the receiver can tell both the row and the control apart.
	 */
	private class MyOnClickListener implements View.OnClickListener {
		private int posi;

		public MyOnClickListener(int position) {
			posi = position;
		}

		@Override
		public void onClick(View v) {
			listener.adapterViewClick(posi, v);
		}
	}
}
