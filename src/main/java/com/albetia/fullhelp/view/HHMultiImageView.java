/*
 * Lays out image thumbnails by count: one image at a size computed from its real dimensions, four
 * as a 2x2 grid, and any other count in rows of up to three. Each setList overload stores the
 * width, flags and list, then calls initVariable and initView in that order, because the cell
 * layout params depend on the sizes that setImageSize has just set. Thumbnails load through Glide.
 * When a local photo list matches the image list one to one, a local file can serve as the
 * placeholder thumbnail. Tapping an image opens the large-image viewer at that position.
 */
package com.albetia.fullhelp.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.HSmallBigImageImp;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHFileUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述:本地+网络图片
 */

public class HHMultiImageView extends LinearLayout {
    private static final String TAG = HHMultiImageView.class.getSimpleName();
    /**
     * This is the column count for every layout except the single image and the 2x2 case.
     */
    private final int MAX_PER_ROW_COUNT = 3;// 单排显示的图片的个数
    private FrameLayout.LayoutParams singleImgParams;
    private FrameLayout.LayoutParams moreImgParams;
    private LinearLayout.LayoutParams moreLayoutParams;
    private LinearLayout.LayoutParams rowPara;// 子容器的布局参数

    private ArrayList<HSmallBigImageImp> imagesList;// 图片路径List
    private ArrayList<String> localPhotos;// 图片路径List
    private boolean isLocal = false;
    private boolean isShowGif = false;
    private int singleMaxWidth = 0;
    /**
     * Computed once at construction from the screen height. This is the tallest the single-image
     * cell may be.
     */
    private int singleMaxHeight = HHScreenUtils.getScreenHeight(getContext()) / 3;
    private int moreImageSize = 0;// 图片大小
    /**
     * Used by setImageSize and initVariable, so a new value only takes effect on the next setList.
     */
    private int pxImagePadding = HHDensityUtils.dip2px(getContext(), 3);// 图片间的间距

    public HHMultiImageView(Context context) {
        super(context);
    }

    public HHMultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置网络集合数据
     *
     * @param lists
     */
    public void setList(ArrayList<? extends HSmallBigImageImp> lists, int width) {
        // Must run before initVariable, which builds the cell params from moreImageSize. A width
        // of 0 or less keeps the previous sizes, which start at 0.
        setImageSize(width);
        // The caller's list is stored as is, not copied, so later changes to it show up on the
        // next click or rebuild.
        this.imagesList = (ArrayList<HSmallBigImageImp>) lists;
        initVariable();
        initView();
    }

    /**
     * 设置网络集合数据
     *
     * @param lists
     */
    public void setList(ArrayList<? extends HSmallBigImageImp> lists, int width, boolean isShowGif) {
        setImageSize(width);
        this.isShowGif = isShowGif;
        this.imagesList = (ArrayList<HSmallBigImageImp>) lists;
        initVariable();
        initView();
    }

    /**
     * 设置网络集合数据
     *
     * @param lists
     */
    public void setList(ArrayList<? extends HSmallBigImageImp> lists, int width, boolean isShowGif, boolean isLocal) {
        setImageSize(width);
        this.isShowGif = isShowGif;
        this.isLocal = isLocal;
        this.imagesList = (ArrayList<HSmallBigImageImp>) lists;
        initVariable();
        initView();
    }

    /**
     * 设置网络集合数据
     *
     * @param lists
     */
    public void setList(ArrayList<? extends HSmallBigImageImp> lists, ArrayList<String> localPhotos, int width, boolean isShowGif, boolean isLocal) {
        setImageSize(width);
        this.isShowGif = isShowGif;
        this.isLocal = isLocal;
        this.imagesList = (ArrayList<HSmallBigImageImp>) lists;
        this.localPhotos = localPhotos;
        initVariable();
        initView();
        // The caller's list, which the field also holds, is emptied after the items have read it.
        // A later rebuild through an overload that keeps the field therefore loads only network
        // thumbnails.
        if (null != localPhotos && localPhotos.size() > 0) {
            localPhotos.clear();
        }
    }

    /**
     * 初始化需要用到的变量信息
     */
    private void initVariable() {
        // A single instance of each params object is shared by every multi-image cell. The right
        // margin adds the gap between columns.
        moreImgParams = new FrameLayout.LayoutParams(moreImageSize, moreImageSize);
        moreImgParams.setMargins(0, 0, pxImagePadding, 0);
        moreLayoutParams = new LinearLayout.LayoutParams(moreImageSize, moreImageSize);
        moreLayoutParams.setMargins(0, 0, pxImagePadding, 0);
        // The bottom margin adds the gap between rows.
        rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowPara.setMargins(0, 0, 0, pxImagePadding);
    }

    /**
     * 根据imageView的数量初始化不同的View布局,还要为相应的View做相应的点击事件
     */
    private void initView() {
        this.setOrientation(VERTICAL);
        // Each call rebuilds from scratch, and a null or empty list leaves the view empty.
        this.removeAllViews();
        if (imagesList == null || imagesList.size() == 0) {
            return;
        }
        if (imagesList.size() == 1) {// 一张图片
            HSmallBigImageImp model = imagesList.get(0);
            // If no display size can be computed, the single image is not shown at all.
            Map<String, Integer> map = initSingleWidthAndHeight(model.getBigImage());
            if (null != map) {
                addView(initItemView(1, model, map.get("width"), map.get("height"), 0));
            }
        } else if (imagesList.size() == 4) {// 四张图片时的2X2显示
            // Only even i start a row. Index i / 2 * 2 + j gives images 0 and 1 for the first row
            // and images 2 and 3 for the second.
            for (int i = 0; i < 4; i++) {
                if (i % 2 == 0) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    addView(rowLayout);
                    for (int j = 0; j < 2; j++) {
                        HSmallBigImageImp model = imagesList.get(i / 2 * 2 + j);
                        rowLayout.addView(initItemView(2, model, moreImageSize, moreImageSize, i / 2 * 2 + j));
                    }
                }
            }
        } else {// 其它情况按3X3显示
            int allCount = imagesList.size();
            // This is a ceiling division. For example, 7 images give 7 / 3 = 2 plus 1 for the
            // remainder, so 3 rows. There is no upper limit on the count.
            int rowCount = (allCount / MAX_PER_ROW_COUNT)
                    + ((allCount % MAX_PER_ROW_COUNT) > 0 ? 1 : 0);// 行数
            int rowOffset;
            for (int rowCursor = 0; rowCursor < rowCount; rowCursor++) {// 行遍历
                LinearLayout rowLayout = new LinearLayout(getContext());// 每一行使用一个LinearLayout,动态添加到本View中
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setLayoutParams(rowPara);
                // Only the last row may be short. With 7 images it holds 7 % 3 = 1 cell, and with
                // 6 images it holds a full 3.
                int columnCount = (allCount % MAX_PER_ROW_COUNT == 0) ? MAX_PER_ROW_COUNT : allCount % MAX_PER_ROW_COUNT;
                if (rowCursor != (rowCount - 1)) {
                    columnCount = MAX_PER_ROW_COUNT;
                }
                addView(rowLayout);
                rowOffset = rowCursor * MAX_PER_ROW_COUNT;// 与当前行相关的偏移
                for (int columnCursor = 0; columnCursor < columnCount; columnCursor++) {// 列遍历
                    int position = columnCursor + rowOffset;
                    HSmallBigImageImp model = imagesList.get(position);
                    rowLayout.addView(initItemView(3, model, moreImageSize, moreImageSize, position));
                }
            }
        }
    }

    /**
     * @param modelType      1:代表单张
     * @param model          图片对象
     * @param showWidth      显示的宽
     * @param showHeight     显示的高
     * @param clickPosi      当前点击的位置
     * @Description 初始化一个Item体
     */
    private View initItemView(final int modelType, HSmallBigImageImp model, int showWidth, int showHeight, int clickPosi) {
        View includeView = View.inflate(getContext(), R.layout.include_multi_imageview, null);
        FrameLayout layout = (FrameLayout) HHViewHelper.getViewByID(includeView, R.id.fl_mulit);
        ImageView imageView = (ImageView) HHViewHelper.getViewByID(includeView, R.id.iv_multi_image);
        TextView gifTextView = (TextView) HHViewHelper.getViewByID(includeView, R.id.tv_multi_gif);
        // The single image gets fresh params at its computed size, while grid cells reuse the
        // shared params from initVariable.
        switch (modelType) {
            case 1:
                HHLog.i(TAG, "initItemView==" + showWidth + "==" + showHeight);
                layout.setLayoutParams(new LinearLayout.LayoutParams(showWidth, showHeight));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                singleImgParams = new FrameLayout.LayoutParams(showWidth, showHeight);
                imageView.setLayoutParams(singleImgParams);
                break;
            case 2:
            case 3:
                layout.setLayoutParams(moreLayoutParams);
                imageView.setLayoutParams(moreImgParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            default:
                break;
        }
        // The animated load with a loop count of 1 is used only when GIFs are enabled and the
        // thumbnail is detected as a GIF. Every other path loads a static bitmap.
        if (isShowGif) {
            if (GlideImageUtils.getInstance().isGif(model.getThumbImage())) {
                gifTextView.setVisibility(VISIBLE);
                Glide.with(getContext()).load(model.getThumbImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).
                        placeholder(R.drawable.default_img).error(R.drawable.default_img).override(showWidth,showHeight).into(new GlideDrawableImageViewTarget(imageView, 1));
            } else {
                gifTextView.setVisibility(GONE);
                // The local list is used only when its size equals the image list's size, so
                // clickPosi is a valid index into it. For example, a blank entry at position 2
                // falls back to a plain network load for that cell.
                if (null != localPhotos && localPhotos.size() > 0 && localPhotos.size() == imagesList.size()) {
                    if (TextUtils.isEmpty(localPhotos.get(clickPosi))) {
                        Glide.with(getContext()).load(model.getThumbImage()).asBitmap().
                                placeholder(R.drawable.default_img).error(R.drawable.default_img).override(showWidth,showHeight).into(imageView);
                    } else {
                        Glide.with(getContext()).load(model.getThumbImage()).
                                placeholder(R.drawable.default_img).error(R.drawable.default_img).override(showWidth,showHeight).thumbnail(Glide.with(getContext()).load(localPhotos.get(clickPosi))).into(imageView);
                    }
                } else {
                    Glide.with(getContext()).load(model.getThumbImage()).asBitmap().
                            placeholder(R.drawable.default_img).error(R.drawable.default_img).override(showWidth,showHeight).into(imageView);
                }
            }
        } else {
            gifTextView.setVisibility(GONE);
            Glide.with(getContext()).load(model.getThumbImage()).asBitmap().
                    placeholder(R.drawable.default_img).error(R.drawable.default_img).override(showWidth,showHeight).into(imageView);
        }
        /**
         * 为imageView设置点击事件,传入图片的位置
         */
        OnSingleClickListener listener = new OnSingleClickListener(clickPosi);
        imageView.setOnClickListener(listener);
        return includeView;
    }


    /**
     * @param imagePath 单张路径
     * @ Description 初始化本地单张图片
     */
    private Map<String, Integer> initSingleWidthAndHeight(String imagePath) {
        // Returns null for an empty path, for a local path whose file doesn't exist, when no size
        // could be read, or when either computed side is 0.
        Map<String, Integer> destMap = null;
        if (!TextUtils.isEmpty(imagePath)) {
            Map<String, Integer> map = null;
            if (isLocal) {
                if (HHFileUtils.isFileExist(imagePath)) {
                    map = GlideImageUtils.getInstance().setLocalImageSize(imagePath);
                }
            } else {
                map = GlideImageUtils.getInstance().setNetImageSize(imagePath);
            }
            if (null != map) {
                int bitmapWidth = map.get("width");
                int bitmapHeight = map.get("height");
                int showWidth;
                int showHeight;
                // An image that fits within both limits keeps its natural size.
                if (bitmapWidth <= singleMaxWidth && bitmapHeight <= singleMaxHeight) {
                    showWidth = bitmapWidth;
                    showHeight = bitmapHeight;
                } else {
                    // The side that exceeds its limit by more is scaled to that limit, and the
                    // other side is scaled by the same ratio. The result is then capped at a 2:1
                    // aspect ratio. For example, with limits 600x640, a 1200x400 image gives
                    // widthRate 2, so 600x200. Because 600/200 = 3 is over 2, the height becomes
                    // 300.
                    float widthRate = (bitmapWidth * 1.0f) / (singleMaxWidth * 1.0f);
                    float heightRate = (bitmapHeight * 1.0f) / (singleMaxHeight * 1.0f);
                    if (widthRate >= heightRate) {
                        showWidth = singleMaxWidth;
                        showHeight = (int) (bitmapHeight / widthRate);
                        float rate = (showWidth * 1.0f) / (showHeight * 1.0f);
                        if (rate > 2) {
                            showHeight = (int) (showWidth / 2.0f);
                        }
                    } else {
                        // For example, with limits 600x640, a 300x1600 image gives heightRate 2.5,
                        // so 120x640. Because 640/120 is over 2, the width becomes 320.
                        showHeight = singleMaxHeight;
                        showWidth = (int) (bitmapWidth / heightRate);
                        float rate = (showHeight * 1.0f) / (showWidth * 1.0f);
                        if (rate > 2) {
                            showWidth = (int) (showHeight / 2.0f);
                        }
                    }
                }
                if (showWidth != 0 && showHeight != 0) {
                    destMap = new HashMap<>();
                    destMap.put("width", showWidth);
                    destMap.put("height", showHeight);
                }
            }
        }
        return destMap;
    }

    private class OnSingleClickListener implements OnClickListener {

        private int posi = 0;

        public OnSingleClickListener() {
        }

        public OnSingleClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            // If the first entry has an empty thumbnail, it is left out of a copy of the list
            // passed to the large-image viewer, and the position is shifted to match.
            ArrayList<HSmallBigImageImp> showList = new ArrayList<>(imagesList);
            int showPosi = posi;
            if(TextUtils.isEmpty(showList.get(0).getThumbImage())){
                showList.remove(0);
                showPosi = Math.max(0, showPosi - 1);
            }
            CommonUtils.lookBigImgWithGif(getContext(), showList, showPosi, isShowGif);
        }

    }

    /**
     * 设置图片的“居中”间距
     *
     * @param pxImagePadding
     */
    public void setImgPadding(int pxImagePadding) {
        // Call this before setList, since the padding is read when sizes and params are built.
        this.pxImagePadding = pxImagePadding;
    }

    /**
     * 设置图片的宽度
     *
     * @param width
     */
    private void setImageSize(int width) {
        if (width > 0) {
            // For example, with width 900 and padding 9, the single image may be up to 600 wide,
            // and each grid cell is (900 - 18) / 3 = 294 square.
            singleMaxWidth = width / 3 * 2;
            moreImageSize = (width - pxImagePadding * 2) / 3;
        }
    }
}
