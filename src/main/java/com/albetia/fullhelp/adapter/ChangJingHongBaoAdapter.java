/*
 * Builds the rows of a list of ChangJingHongBaoModel, each with a rounded image loaded through a
 * shared image cache and a title. The constructor works out a base image height once from the
 * screen width. getView reuses the inflated row through a ViewHolder tag, sets the title, and then
 * measures the title's container. It then sets the image's height to the base height plus the
 * measured height, and its bottom padding to that height less 10 pixels.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.ChangJingHongBaoModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 场景红包列表的Adapter
 *
 */
public class ChangJingHongBaoAdapter extends HHBaseAdapter<ChangJingHongBaoModel> {

    private HHImageUtils imageUtils;
    /**
     * Base image height in pixels: twice one fifth of the screen width less 30dp. It is computed
     * once in the constructor and shared by every row.
     */
    private int gao;

    public ChangJingHongBaoAdapter(Context context, List<ChangJingHongBaoModel> list) {
        super(context, list);
        imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
        int width = HHScreenUtils.getScreenWidth(getContext());
        //(屏幕宽度-(居左15dp+居右15dp))/5
        width = (width - HHDensityUtils.dip2px(getContext(), 30)) / 5;
        gao = width * 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_chang_jing, null);
            holder.imageView = (RoundedImageView) HHViewHelper.getViewByID(convertView, R.id.riv_chang_jing);
            holder.textView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_chang_jing);
            holder.layout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_chang_jing);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChangJingHongBaoModel model = getList().get(position);
        imageUtils.loadImage(R.drawable.default_img_5_2, model.getBig_img(), holder.imageView);
        holder.textView.setText(model.getPassword_red_title());
        // Must run after setText so the new title is the one measured; a spec of 0 is UNSPECIFIED,
        // so the height is the content's natural height, not one limited by the parent.
        holder.layout.measure(0, 0);
        //测量标题的高度
        int h = holder.layout.getMeasuredHeight();
        //绘制整个条目的大小
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (gao + h));
        // Fresh params on every bind, so a recycled row never keeps the height from the previous
        // title; with h = 60 and gao = 396 the image is 456px tall.
        holder.imageView.setLayoutParams(ll);
        //设置图片的padding值
        holder.imageView.setPadding(0, 0, 0, (h - 10));
        return convertView;
    }

    private class ViewHolder {
        private RoundedImageView imageView;
        private TextView textView;
        private LinearLayout layout;
    }

}
