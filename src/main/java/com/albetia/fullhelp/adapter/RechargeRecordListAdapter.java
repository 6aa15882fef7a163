/*
 * Binds recharge records to rows showing the recharge type, the amount and the payment time,
 * reusing inflated rows through a ViewHolder stored in the row tag.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.RechargeRecordListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 充值记录
 * example：列表的适配器
 *
 */
public class RechargeRecordListAdapter extends HHBaseAdapter<RechargeRecordListModel> {

    public RechargeRecordListAdapter(Context context, List<RechargeRecordListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Only a new row is inflated and has its three views looked up. The holder is then read
        // back from the tag for new and recycled rows alike, so the tag must be set before that
        // read.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_recharge_record, null);
            viewHolder.moneyTextView = HHViewHelper.getViewByID(convertView, R.id.tv_recharge_money);
            viewHolder.typeNameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_recharge_type);
            viewHolder.timeTextView = HHViewHelper.getViewByID(convertView, R.id.tv_add_time);
            convertView.setTag(viewHolder);
        }
        // 获得holder，设置值
        viewHolder = (ViewHolder) convertView.getTag();
        RechargeRecordListModel model = getList().get(position);
        viewHolder.typeNameTextView.setText(model.getRecharge_type_str());
        // The amount is shown with a plus sign in front, so an amount of "50" reads "+50".
        viewHolder.moneyTextView.setText("+" + model.getRecharge_amount());
        viewHolder.timeTextView.setText(model.getPay_time());

        return convertView;
    }

    private class ViewHolder {

        TextView moneyTextView;
        TextView typeNameTextView;
        TextView timeTextView;
    }
}
