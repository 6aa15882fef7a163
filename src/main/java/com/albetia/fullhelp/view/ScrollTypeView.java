/*
 * A horizontally scrolling row of category items. Each item is an image loaded through
 * HHImageUtils with a name label under it. addChildViews replaces the current items and tags each
 * one with its index, and onClick passes that index to the listener registered through
 * setOnTitleClickListener.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.HongBaoLeiXingModel;
import com.albetia.hhbaseutils.HHImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:实现横向滚动
 */
public class ScrollTypeView extends HorizontalScrollView implements View.OnClickListener {

    private static final int DEFAULT_NUM = 4;

    private LinearLayout container;

    private List<View> views;

    private Context context;

    private HHImageUtils imageUtils;

    private OnTitleClickListener onTitleClickListener;

    public ScrollTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ScrollTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollTypeView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        views = new ArrayList<>();
        imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
        this.context = context;
        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        // All items go into this single horizontal container, since the scroll view holds one
        // direct child.
        container = new LinearLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(lp);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    /**
     * 设置标签点击监听
     *
     * @param listener
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        // Passing null is ignored, so the previously set listener stays in place.
        if (listener != null) {
            this.onTitleClickListener = listener;
        }
    }

    public void removeAllChildView() {
        container.removeAllViews();
        views.clear();
    }

    public void addChildViews(List<HongBaoLeiXingModel> list, int count, int width, int padding) {
        // A null or empty list leaves the current items untouched instead of clearing them.
        if (list != null && list.size() != 0) {
            removeAllChildView();
            for (int i = 0; i < list.size(); i++) {
                HongBaoLeiXingModel model = list.get(i);
                View view = View.inflate(context, R.layout.item_hong_bao_lei_xing, null);
                LinearLayout l = (LinearLayout) view.findViewById(R.id.ll_hong_bao_lei);
                // Each image is a square of the given width, with padding as its left and right
                // margins.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                lp.setMargins(padding, 0, padding, 0);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_hong_bao_lei);
                imageView.setLayoutParams(lp);
                imageUtils.loadImage(R.drawable.default_img,model.getClass_img(),imageView);
                // The item's index is stored as its tag, so onClick can report the position
                // without a lookup.
                l.setTag(i);
                l.setOnClickListener(this);
                container.addView(view);
                TextView t = (TextView) view.findViewById(R.id.tv_hong_bao_lei);
                t.setText(model.getRed_class_name());
                views.add(view);
            }
        }
    }

    public void huadong() {
        // Smoothly scrolls to a fixed x offset of 100 pixels.
        this.smoothScrollTo(100, 0);
    }

    public interface OnTitleClickListener {
        void onTitleClicked(int position);
    }

    @Override
    public void onClick(View v) {
        // The tag is always an Integer index, because addChildViews sets it on every view it makes
        // clickable.
        int position = (int) v.getTag();
        if (onTitleClickListener != null) {
            onTitleClickListener.onTitleClicked(position);
        }
    }

}
