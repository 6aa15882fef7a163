/*
 * Lists named items in a simple row layout showing only each item's name. The item type is
 * BaseRegionClassImp, so any implementing model can be shown. The row's text view is cached in a
 * holder on the view tag for reuse.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.BaseRegionClassImp;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class BaseRegionClassAdapter extends HHBaseAdapter<BaseRegionClassImp> {
    public BaseRegionClassAdapter(Context context, List<? extends BaseRegionClassImp> list) {
        // Casting the wildcard list lets callers pass a list of any BaseRegionClassImp
        // implementation to the base adapter.
        super(context, (List<BaseRegionClassImp>) list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if(convertView == null){
            convertView = View.inflate(getContext(), R.layout.item_region_list,null);
            viewHolder = new ViewHolder();
            viewHolder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_region_name);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BaseRegionClassImp model = getList().get(position);
        // getName is the only field of the model the row uses.
        viewHolder.nameTextView.setText(model.getName());
        return convertView;
    }

    private class ViewHolder{
        TextView nameTextView;
    }
}
