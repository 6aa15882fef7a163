/*
 * Renders HHBaseTextImp items as single text rows, each showing getName(). An optional
 * HHDialogOperParams sets color, alignment, size and padding for every row alike. With null params
 * only the text is set, and the layout's own styling stays.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.HHBaseTextImp;
import com.albetia.fullhelp.model.HHDialogOperParams;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 基础的文本的Adapter
 *
 */
public class HHBaseTextAdapter extends HHBaseAdapter<HHBaseTextImp> {

    /**
     * Styling applied the same way to all rows; may be null.
     */
    private HHDialogOperParams params;

    public HHBaseTextAdapter(Context context, List<? extends HHBaseTextImp> list, HHDialogOperParams params) {
        // The unchecked cast lets a list of any HHBaseTextImp subtype be passed; getView only
        // reads items as HHBaseTextImp.
        super(context, (List<HHBaseTextImp>) list);
        this.params = params;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.hh_dialog_base_oper_item_text, null);
            holder.textView = (TextView) HHViewHelper.getViewByID(convertView, R.id.hh_tv_dialog_oper);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HHBaseTextImp model = getList().get(position);
        if (params != null) {
            // getTextColor is used as a color resource ID, not a color value; 0 means unset and
            // falls back to black_text.
            if (params.getTextColor() != 0) {
                holder.textView.setTextColor(ContextCompat.getColor(getContext(), params.getTextColor()));
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.black_text));
            }
            //根据数字设置textview的对齐方式
            switch (params.getTextPosition()) {
                case 1:
                    holder.textView.setGravity(Gravity.LEFT);
                    break;
                case 2:
                    holder.textView.setGravity(Gravity.RIGHT);
                    break;
                default:
                    holder.textView.setGravity(Gravity.CENTER);
                    break;
            }
            //设置字体的大小
            holder.textView.setTextSize(params.getTextSize());
            //设置padding的值
            int padding = HHDensityUtils.dip2px(getContext(), params.getDpPadding());
            holder.textView.setPadding(padding, padding, padding, padding);
        }
        //设置显示的内容
        holder.textView.setText(model.getName());
        return convertView;
    }

    private class ViewHolder {
        private TextView textView;
    }
}
