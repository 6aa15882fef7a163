/*
 * Binds home-page red-packet adverts to rows showing the advert image, merchant name,
 * certification and level icons, reward, visit, praise and collect figures, and the advert title.
 * The constructor turns the given width into one LayoutParams object that sizes the top part of
 * each newly inflated row. Tapping that top part opens the advert detail screen for a result. It
 * passes the advert ID and the row position so the caller can tell which row the result belongs
 * to.
 */
package com.albetia.fullhelp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.HongBaoGuangGaoModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.RoundedImageView;

import java.util.List;

/**
 * 首页红包广告列表的适配器
 */
public class ShouYeHongBaoAdapter extends HHBaseAdapter<HongBaoGuangGaoModel> {

    private HHImageUtils imageUtils;


    private int kuan;

    /**
     * wi is the available width in pixels. The top part's width is wi minus 30 dp, and its height
     * is half that width plus 100 dp: if dip2px gives 90 and 300 for those two, a width of 1080
     * yields 990 by 795.
     */
    public ShouYeHongBaoAdapter(Context context, List<HongBaoGuangGaoModel> list, int wi) {
        super(context, list);
        kuan = wi;
        imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
        int w = kuan - HHDensityUtils.dip2px(getContext(), 30);
        int shang_gao = HHDensityUtils.dip2px(getContext(), 100);
        layoutParams = new LinearLayout.LayoutParams(w, (w / 2+shang_gao));
    }
    /**
     * Built once in the constructor and shared by every row; it is applied only when a row is
     * inflated, so recycled rows keep the size they already have.
     */
    LinearLayout.LayoutParams layoutParams;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {

            viewHolder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_main_bao, null);

            viewHolder.shangLayout = HHViewHelper.getViewByID(convertView, R.id.rl_hong_bao_shang);//获取rl，设置宽高

            viewHolder.shangLayout.setLayoutParams(layoutParams);

            viewHolder.imageView = HHViewHelper.getViewByID(convertView, R.id.riv_hong_bao_gg);

            viewHolder.nameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_hong_bao_ming);

            viewHolder.jibieImage = HHViewHelper.getViewByID(convertView, R.id.iv_hong_bao_deng_ji);
            viewHolder.renzhengImage = HHViewHelper.getViewByID(convertView, R.id.iv_hong_bao_ren_zheng);

            viewHolder.shangText = HHViewHelper.getViewByID(convertView, R.id.tv_hong_bao_shang);
            viewHolder.lanText = HHViewHelper.getViewByID(convertView, R.id.tv_hong_bao_lan);
            viewHolder.huiText = HHViewHelper.getViewByID(convertView, R.id.tv_hong_bao_hui);
            viewHolder.zanText = HHViewHelper.getViewByID(convertView, R.id.tv_hong_bao_zan);
            viewHolder.cangText = HHViewHelper.getViewByID(convertView, R.id.tv_hong_bao_cang);

            convertView.setTag(viewHolder);
        }
        // 获得holder，设置值
        viewHolder = (ViewHolder) convertView.getTag();
        final HongBaoGuangGaoModel model = getList().get(position);
        imageUtils.loadImage(R.drawable.default_img_2_1, model.getIndex_big_img(), viewHolder.imageView);

        viewHolder.nameTextView.setText(model.getMerchant_name());
        // An is_cert of "0" hides the certification icon and any other value shows it; both
        // branches set visibility, so recycled rows do not keep the previous state.
        if (model.getIs_cert().equals("0")) {
            viewHolder.renzhengImage.setVisibility(View.GONE);
        } else {
            viewHolder.renzhengImage.setVisibility(View.VISIBLE);
        }
        // The level value string is turned into an int, with 1 passed as the default, before the
        // level image is set.
        CommonUtils.setLevel(2, TurnsUtils.getInt(model.getLevel_value(), 1), viewHolder.jibieImage);//设置等级图片
        // The reward text fills formate_reward_num with the applied red-packet count and then the
        // amount.
        String reward = String.format(getContext().getString(R.string.formate_reward_num),
                model.getCount_apply_red(), model.getApply_red_amount());

        viewHolder.shangText.setText(reward);
        viewHolder.lanText.setText(String.format(getContext().getString(R.string.liu_lan), model.getVisit_count()));
        viewHolder.huiText.setText(model.getRed_advert_title());

        viewHolder.zanText.setText(model.getCount_praise());
        viewHolder.cangText.setText(model.getCount_collect());

        // The listener is replaced on every bind and captures this row's model and position, so a
        // recycled row opens the advert it currently shows.
        viewHolder.shangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiaoZhuan(model.getRed_advert_id(), position);
            }
        });

        return convertView;
    }

    private class ViewHolder {
        RoundedImageView imageView;
        TextView nameTextView;//商家名
        ImageView jibieImage;
        ImageView renzhengImage;
        TextView shangText;
        TextView lanText;

        TextView huiText;
        TextView zanText;
        TextView cangText;
        RelativeLayout shangLayout;

    }

    /**
     * 跳转到广告详情
     */
    private void tiaoZhuan(String id, int posi) {
        // Extras "redId" and "posi" carry the advert ID and the row position. The context must be
        // an Activity because it is cast to one, and the result returns to that Activity with
        // request code 124.
        Intent intent = new Intent(getContext(), AdvertDetailActivity.class);
        intent.putExtra("redId", id);
        intent.putExtra("posi", posi);
        ((Activity) getContext()).startActivityForResult(intent, 124);
    }
}
