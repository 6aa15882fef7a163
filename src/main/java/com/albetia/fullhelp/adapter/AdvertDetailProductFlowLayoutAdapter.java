/*
 * Turns each product of an advert detail into a label view showing its label name, reusing views
 * through a ViewHolder stored in the view tag.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.AdvertDetailProductListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 广告详情的商品标签
 */
public class AdvertDetailProductFlowLayoutAdapter extends HHBaseAdapter<AdvertDetailProductListModel> {
    public AdvertDetailProductFlowLayoutAdapter(Context context, List<AdvertDetailProductListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in the tag, so only new views are inflated
        // and looked up.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_tab_product, null);
            holder = new ViewHolder();
            holder.tagTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_product_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text is set on every call, because a recycled view still shows the previous item's
        // name.
        holder.tagTextView.setText(getList().get(position).getRed_advert_label_name());
        return convertView;
    }

    static class ViewHolder {
        TextView tagTextView;
    }
}
