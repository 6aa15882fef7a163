/*
 * Binds a list of MyGoldListModel gold-change records to rows inflated from item_found_flow,
 * reusing inflated rows through a ViewHolder kept in each row's tag. For a record that carries a
 * change value, getView fills in the formatted type, the time, the memo, the formatted balance and
 * the change amount. For a record whose change value is empty, it collapses the row's inner layout
 * instead.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.MyGoldListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class MyGoldListAdapter extends HHBaseAdapter<MyGoldListModel> {
    /**
     * 适配器的构造方法
     *
     * @param context     上下文
     * @param goodsList   存储金币记录的集合
     */
    public MyGoldListAdapter(Context context, List<MyGoldListModel> goodsList) {
        super(context, goodsList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so the layout is inflated once
        // and its child views are looked up and cached in a new ViewHolder; a recycled row
        // recovers its holder from the tag instead.
        ViewHolder holder = null;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_found_flow, null);
            holder.layout = (LinearLayout) HHViewHelper.getViewByID(convertView,R.id.layout);
            holder.typeNameTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_found_type);
            holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_add_time);
            holder.descTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_found_desc);
            holder.balanceTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_found_balance);
            holder.moneyTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_change_money);
            // The tag is what lets the else branch cast the holder back, so a recycled row needs
            // no further view lookups.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        MyGoldListModel item = getList().get(position);
        // The change amount decides what is shown: a null or empty value hides only the inner
        // layout (GONE), not convertView itself. This is why the visible branch must set VISIBLE
        // again, since a recycled row may have been collapsed by an earlier record.
        if(!TextUtils.isEmpty(item.getChange_point())){
            holder.layout.setVisibility(View.VISIBLE);
            // Inserts the record's type_str into the formate_gold_change_type string resource.
            String typeName = String.format(getContext().getString(R.string.formate_gold_change_type),item.getType_str());
            holder.typeNameTextView.setText(typeName);
            holder.timeTextView.setText(item.getAdd_time());
            holder.descTextView.setText(item.getMemo());
            // Inserts the current user_point balance into the formate_gold_now resource.
            String balanca = String.format(getContext().getString(R.string.formate_gold_now),item.getUser_point());
            holder.balanceTextView.setText(balanca);
            holder.moneyTextView.setText(item.getChange_point());
        }else{
            holder.layout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so getView can rebind a recycled row without repeating the ID
     * lookups.
     */
    private class ViewHolder{
        LinearLayout layout;
        TextView timeTextView;
        TextView typeNameTextView;
        TextView descTextView;
        TextView balanceTextView;
        TextView moneyTextView;
    }
}
