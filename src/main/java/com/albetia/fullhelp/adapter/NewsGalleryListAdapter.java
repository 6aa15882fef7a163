/*
 * Supplies pager pages that each show one news image, loaded from its source image address through
 * the shared image helper with a default image shown until it arrives.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.NewsImagesModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.adapter.HHPagerAdapter;
import com.albetia.utils.view.scaleimage.ScaleImageView;

import java.util.List;

/**
 * 图片浏览
 */
public class NewsGalleryListAdapter extends HHPagerAdapter<NewsImagesModel> {

    // 图片工具类
    private HHImageUtils imageUtils;


    public NewsGalleryListAdapter(List<NewsImagesModel> list, Context context) {
        super(list, context);
        imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position, NewsImagesModel model) {
        // Each page gets a fresh zoomable image view that fills the container; it is added to the
        // container and also returned, so the page view itself is the object the pager keys on.
        ScaleImageView imageView = new ScaleImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        imageUtils.loadImage(R.drawable.default_img, model.getSource_img(), imageView);
        container.addView(imageView);
        return imageView;
    }
}
