/*
 * Turns impression tags into labels such as a name with its comment count, for a flow layout. A
 * tag marked with is_comment "1" is highlighted with a yellow border and the main colour; any
 * other value gets a grey border and black text.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.AdvertDetailImpressListModel;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class AdvertDetailImpressFlowLayoutAdapter extends HHBaseAdapter<AdvertDetailImpressListModel> {
    public AdvertDetailImpressFlowLayoutAdapter(Context context, List<AdvertDetailImpressListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            convertView = View.inflate(getContext(), R.layout.item_tab_impress, null);
            holder = new ViewHolder();
            holder.tagTextView = (TextView) convertView.findViewById(R.id.tv_impress_num);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text colour, so a recycled label never keeps
        // the previous tag's style.
        if ("1".equals(getList().get(position).getIs_comment())){
            holder.tagTextView.setBackgroundResource(R.drawable.shape_fl_yellow_board_bg);
            holder.tagTextView.setTextColor(getContext().getResources().getColor(R.color.main_base_color));
        }else {
            holder.tagTextView.setBackgroundResource(R.drawable.shape_fl_gray_board_bg);
            holder.tagTextView.setTextColor(getContext().getResources().getColor(R.color.black_text));
        }
        String name = getList().get(position).getImpress_name();
        String num = getList().get(position).getCount_comment();
        // The format string receives the impression name first and then the count, both as
        // strings.
        holder.tagTextView.setText(String.format(getContext().getString(R.string.formate_impress_name_num),name,num));
        return convertView;
    }
    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    static class ViewHolder{
        TextView tagTextView;
    }
}
