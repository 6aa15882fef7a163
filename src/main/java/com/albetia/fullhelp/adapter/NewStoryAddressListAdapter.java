/*
 * Binds NewStoryPosiInfoModel places to rows showing a name, detail info and a RadioButton marker,
 * reusing inflated rows through a ViewHolder tag. The marker's visibility follows the model's
 * isShow flag rather than any checked state, so showing which place is selected means changing
 * those flags and rebinding the list.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.NewStoryPosiInfoModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class NewStoryAddressListAdapter extends HHBaseAdapter<NewStoryPosiInfoModel> {
    public NewStoryAddressListAdapter(Context context, List<NewStoryPosiInfoModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up the three views only when no recycled row is given; otherwise the
        // holder is taken from the tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.new_item_story_address_list, null);
            holder = new ViewHolder();
            holder.addressTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_address);
            holder.infoTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_address_info);
            holder.selectButton = (RadioButton) HHViewHelper.getViewByID(convertView, R.id.rb_address_list_show);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewStoryPosiInfoModel addressModel = getList().get(position);

        holder.addressTextView.setText(addressModel.getName());
        // When the city equals the place name, the info line is made INVISIBLE. It keeps its
        // space, so the row height does not change, and its text is still set below.
        if (addressModel.getCity().equals(addressModel.getName())) {
            holder.infoTextView.setVisibility(View.INVISIBLE);
        } else {
            holder.infoTextView.setVisibility(View.VISIBLE);
        }
        holder.infoTextView.setText(addressModel.getInfo());

        // GONE, unlike the INVISIBLE used for the info line, removes the marker's space entirely
        // when isShow is false.
        if (addressModel.isShow()) {
            holder.selectButton.setVisibility(View.VISIBLE);
        } else {
            holder.selectButton.setVisibility(View.GONE);
        }

        return convertView;
    }

    private class ViewHolder {
        TextView addressTextView;
        TextView infoTextView;
        RadioButton selectButton;
    }

}
