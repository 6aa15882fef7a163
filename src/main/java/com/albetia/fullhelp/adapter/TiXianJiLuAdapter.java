/*
 * Fills each withdrawal record row: week day, time, amount and account come straight from the
 * model, the payment icon depends on type and the status label on deal state. A holder kept in the
 * row's tag lets recycled views skip the view lookups.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.TiXianJiLuModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 提现记录adapter
 */
public class TiXianJiLuAdapter extends HHBaseAdapter<TiXianJiLuModel>{

	public TiXianJiLuAdapter(Context context, List<TiXianJiLuModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_ti_xian_ji_lu, null);
			holder.zhouText = HHViewHelper.getViewByID(convertView, R.id.tv_ti_xian_zhou);
			holder.shiText = HHViewHelper.getViewByID(convertView, R.id.tv_ti_xian_shi);
			holder.qianText = HHViewHelper.getViewByID(convertView, R.id.tv_ti_xian_qian);
			holder.taiText = HHViewHelper.getViewByID(convertView, R.id.tv_ti_xian_tai);
			holder.zhangText = HHViewHelper.getViewByID(convertView, R.id.tv_ti_xian_zhang);
			holder.imageView = HHViewHelper.getViewByID(convertView, R.id.iv_ti_xian);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		TiXianJiLuModel model = getList().get(position);
		holder.zhouText.setText(model.getWeek_day());
		holder.shiText.setText(model.getAdd_time());
		// Type "1" shows the alipay icon; any other value shows the weixin icon.
		if (model.getType().equals("1")) {
			holder.imageView.setImageResource(R.drawable.alipay);
		}else{
			holder.imageView.setImageResource(R.drawable.weixin);
		}
		holder.qianText.setText(model.getWithdrawals_amount());
		// Deal state "0" shows the shen_qing_zhong string; any other value shows yi_chu_li.
		if (model.getDeal_state().equals("0")) {
			holder.taiText.setText(getContext().getString(R.string.shen_qing_zhong));
		}else{
			holder.taiText.setText(getContext().getString(R.string.yi_chu_li));
		}
		// The account label and the account are joined with no separator, so any spacing must come
		// from the string resource.
		holder.zhangText.setText(getContext().getString(R.string.ti_xian_zhang_hu)+model.getWithdrawals_account());
		return convertView;
	}

	private class ViewHolder{
		TextView zhouText,shiText,qianText,taiText,zhangText;
		ImageView imageView;
	}
}
