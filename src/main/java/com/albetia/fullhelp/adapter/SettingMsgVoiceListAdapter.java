/*
 * Lists selectable message voices by title, marking the chosen one with a checkmark on the right
 * of its row and reusing rows through a ViewHolder kept in the tag.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.SettingMsgVoiceListModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 设置语音适配器
 * example：列表的适配器
 *
 */
public class SettingMsgVoiceListAdapter extends HHBaseAdapter<SettingMsgVoiceListModel>{

    public SettingMsgVoiceListAdapter(Context context, List<SettingMsgVoiceListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {

            convertView = View.inflate(getContext(), R.layout.item_setting_msg_voice, null);
            viewHolder = new ViewHolder();
            viewHolder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_voice_name);
            convertView.setTag(viewHolder);
        }
        // 获得holder，设置值
        viewHolder = (ViewHolder) convertView.getTag();
        SettingMsgVoiceListModel model = getList().get(position);
        viewHolder.nameTextView.setText(model.getTitle());
        // Only an isChoose of exactly "1" shows the checkmark; null or any other value goes to the
        // else branch. That branch clears the drawable, so a recycled row that was checked does
        // not keep its mark.
        if("1".equals(model.getIsChoose())){
            viewHolder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.choose_yes,0);
        }else{
            viewHolder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView nameTextView;
    }
}
