/*
 * Builds the pages of an advert's gallery pager. Each page is a fresh inflated view sized to a 5:8
 * portrait frame. Gallery type "0" marks a picture and "1" a video: it decides whether the video
 * overlay shows and what a tap does. A picture tap opens the large-image viewer over the whole
 * gallery. A video tap plays the link, or shows a toast when there is none.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.AdvertDetailGalleryListModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHPagerAdapter;

import java.util.List;

public class AdvertDetailGalleryAdapter extends HHPagerAdapter<AdvertDetailGalleryListModel> {
    /**
     * Kept so a tap can hand the whole gallery, not just one item, to the image viewer.
     */
    private List<AdvertDetailGalleryListModel> list ;
    public AdvertDetailGalleryAdapter(List<AdvertDetailGalleryListModel> list, Context context) {
        super(list, context);
        this.list = list;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position, final AdvertDetailGalleryListModel model) {
        View view = View.inflate(getContext(), R.layout.item_adver_detail_gallery_img,null);
        LinearLayout vedioLayout = (LinearLayout)HHViewHelper.getViewByID(view,R.id.ll_vedio);
        ImageView imageView = (ImageView)HHViewHelper.getViewByID(view,R.id.imageview);
        LinearLayout layout = (LinearLayout) HHViewHelper.getViewByID(view,R.id.ll_img);
        int width = HHScreenUtils.getScreenWidth(getContext());
        // Width is 5/8 of the screen and height is the full screen width, matching the 5:8
        // placeholder. For example, a 1080px screen gives a 675 by 1080 frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width*5/8, width);
        layout.setLayoutParams(params);
        GlideImageUtils.getInstance().loadImage(getContext(),R.drawable.default_img_5_8,model.getDefaultImage(),imageView);
        // Types other than "0" and "1" leave the overlay at whatever visibility the layout
        // declares.
        if("0".equals(model.getGallery_type())){
            vedioLayout.setVisibility(View.GONE);
        }else if("1".equals(model.getGallery_type())){
            vedioLayout.setVisibility(View.VISIBLE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("0".equals(model.getGallery_type())){
                    CommonUtils.LookBigImg(getContext(),list,position);
                }else if("1".equals(model.getGallery_type())){   // 视频
                    // An empty or null link means there is nothing to play, so the user gets a
                    // toast instead.
                    if (!TextUtils.isEmpty(model.getLink_url())){
                        CommonUtils.startVedio(getContext(),model.getLink_url(),getContext().getString(R.string.shi_pin_bo_fang));
                    }else {
                        HHTipUtils.getInstance().showToast(getContext(), R.string.vedio_null);
                    }
                }
            }
        });
        container.addView(view);
        return view;

    }
}
