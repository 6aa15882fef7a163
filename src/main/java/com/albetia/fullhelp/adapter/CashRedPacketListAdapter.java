/*
 * Binds the rows of a cash red packet list. Each row is a banner with rounded corners, the
 * merchant name, the advert title, the view count, the reward text, a certification badge and a
 * level icon. The banner height is computed once, when a row is inflated, and cached with the
 * child views in the ViewHolder tag. Every other field is set again on each bind, so recycled rows
 * show the current model.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.CashRedPacketListModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

public class CashRedPacketListAdapter extends HHBaseAdapter<CashRedPacketListModel> {
    public CashRedPacketListAdapter(Context context, List<CashRedPacketListModel> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CashRedPacketListAdapter.ViewHolder viewHolder = null;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(),R.layout.item_cash_red_packet_list,null);
            viewHolder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView,R.id.iv_cash_red);
            viewHolder.marchantNameTextView = (TextView)HHViewHelper.getViewByID(convertView,R.id.tv_marchant_name);
            viewHolder.advertTitleTextView = (TextView)HHViewHelper.getViewByID(convertView,R.id.tv_advert_title);
            viewHolder.rewardNumTextView = (TextView)HHViewHelper.getViewByID(convertView,R.id.tv_reward_num);
            viewHolder.lanText = (TextView)HHViewHelper.getViewByID(convertView,R.id.tv_zui_xin_lan);
            viewHolder.levelImageView = (ImageView)HHViewHelper.getViewByID(convertView,R.id.iv_level);
            viewHolder.certImageView = (ImageView)HHViewHelper.getViewByID(convertView,R.id.iv_cert);
            // The banner fills the row width and is half as tall as the screen width minus 32dp.
            // For example, a 1080px screen at density 3 gives 984px and a 492px-high banner,
            // matching the 2:1 placeholder.
            int width = HHScreenUtils.getScreenWidth(getContext()) -  HHDensityUtils.dip2px(getContext(), 32);
            FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width/2);
            viewHolder.imageView.setLayoutParams(ll);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (CashRedPacketListAdapter.ViewHolder) convertView.getTag();
        }
        CashRedPacketListModel model = getList().get(position);
        // Loads the large image through the loader that uses the ConstantParam image save cache.
        HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_2_1,model.getBig_img(),viewHolder.imageView);
        viewHolder.marchantNameTextView.setText(model.getMerchant_name());
        viewHolder.advertTitleTextView.setText(model.getRed_advert_title());
        viewHolder.lanText.setText(String.format(getContext().getString(R.string.liu_lan),model.getVisit_count()));
        // The reward format takes the reward count first and the total amount second.
        String reward = String.format(getContext().getString(R.string.formate_reward_num),model.getReward_num(),model.getTotal_amount());
        viewHolder.rewardNumTextView.setText(reward);

        // Two corners are rounded by 8dp and the other two are left square.
        int radius = HHDensityUtils.dip2px(getContext(),8);
        viewHolder.imageView.setCornerRadius(radius, radius, 0, 0);
        // Only the value "1" shows the certification badge; any other value, null included, hides
        // it.
        if("1".equals(model.getIs_cert())){
            viewHolder.certImageView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.certImageView.setVisibility(View.GONE);
        }
        // The level string is converted to an int with 1 as the fallback value, then passed to
        // CommonUtils.setLevel with 2 as its first argument to set the level icon.
        CommonUtils.setLevel(2,TurnsUtils.getInt(model.getLevel(), 1),viewHolder.levelImageView);
        return convertView;
    }
    private class ViewHolder{
        RoundedImageView imageView;
        TextView marchantNameTextView;
        TextView advertTitleTextView;
        TextView rewardNumTextView;
        TextView lanText;
        ImageView levelImageView;
        ImageView certImageView;
    }
}
