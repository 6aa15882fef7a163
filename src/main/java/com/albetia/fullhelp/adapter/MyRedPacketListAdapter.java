/*
 * Binds MyRedPacketListModel records to rows inflated from item_red_packet, reusing inflated rows
 * through a ViewHolder stored as the row tag. A record with a red_amount shows its type, time,
 * formatted amount and source merchant. A record without one collapses the row's inner layout.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.MyRedPacketListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MyRedPacketListAdapter extends HHBaseAdapter<MyRedPacketListModel> {
    public MyRedPacketListAdapter(Context context, List<MyRedPacketListModel> goodsList) {
        super(context, goodsList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates the layout and caches its child views only when no recycled row is passed in;
        // otherwise the holder is read back from the tag set below.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_red_packet, null);
            holder.typeTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_red_type);
            holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_add_time);
            holder.moneyTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_red_money);
            holder.layout = (LinearLayout) HHViewHelper.getViewByID(convertView,R.id.layout);
            holder.comeTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_red_come);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MyRedPacketListModel item = getList().get(position);
        // A null or empty red_amount decides visibility, so a record missing its amount produces a
        // collapsed row instead of a row of blank text.
        if(!TextUtils.isEmpty(item.getRed_amount())){
            holder.typeTextView.setText(item.getRed_type_str());
            holder.timeTextView.setText(item.getAdd_time());
            // Inserts the amount into the formate_yuan resource, so the raw string is shown
            // exactly as it arrives, with only the resource's surrounding text added.
            String money = String.format(getContext().getString(R.string.formate_yuan), item.getRed_amount());
            holder.moneyTextView.setText(money);
            // Inserts the merchant name into the red_come resource to label where the packet came
            // from.
            String come = String.format(getContext().getString(R.string.red_come),item.getMerchant_name());
            holder.comeTextView.setText(come);
            // VISIBLE is set again on every bind because a recycled row may have been collapsed by
            // an earlier record with no amount.
            holder.layout.setVisibility(View.VISIBLE);
        }else{
            holder.layout.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Holds the looked-up child views so rebinding a recycled row skips the ID lookups.
     */
    private class ViewHolder{
        LinearLayout layout;
        TextView timeTextView;
        TextView typeTextView;
        TextView moneyTextView;
        TextView comeTextView;

    }
}
