/*
 * Pages advert banners in a ViewPager. When an image view list is given, the page count is made
 * effectively unbounded and each page position wraps onto the advert list, so swiping loops. The
 * same views are then moved between pages rather than recreated. Each banner is a screen-wide 2:1
 * image whose tap opens a web page, an external link or the advert detail screen, chosen by advert
 * type. A long press stops the PagerTask.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.WebViewActivity;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.AdvertModel;
import com.albetia.fullhelp.utils.PagerTask;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;

import java.util.List;

public class AdvertAdapter extends PagerAdapter {
    private Context context;
    private PagerTask pagerTask;
    private List<AdvertModel> list;
    /**
     * One loader instance is kept for the adapter, using the image save cache from ConstantParam.
     */
    private HHImageUtils imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
    /**
     * Prebuilt views indexed by the wrapped position; null means every page builds its own view
     * and no looping happens.
     */
    private List<ImageView> imageViewList;
    public AdvertAdapter(List<AdvertModel> list,
                         Context context,PagerTask paTask,List<ImageView> im) {
        this.list = list;
        this.context = context;
        this.pagerTask = paTask;
        this.imageViewList = im;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the pager scroll on in either direction while
        // instantiateItem wraps each position back onto the list. Without the view list, only a
        // single page is reported.
        return imageViewList == null ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page's view itself, so identity is enough to match them.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views of the image list stay for instantiateItem to move; a view made for one page goes
        // with its page.
        if (imageViewList == null || list.size() < 3) {
            container.removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //对ViewPager页号求模取出View列表中要显示的项
        position %= list.size();
        if (position<0){
            position = list.size()+position;
        }
        final AdvertModel model = list.get(position);
        ImageView imageView = null;
        // imageViewList must be the same size as list, since the wrapped position indexes both.
        // The pager keeps the page on screen and one on either side alive; with fewer than three
        // adverts two of them would share one view, so each page gets its own.
        if (imageViewList == null || list.size() < 3){
            imageView = new ImageView(context);
        }else {
            imageView = imageViewList.get(position);
        }
        // A reused view may still be attached from an earlier page, because destroyItem leaves it
        // in place; addView throws if the child already has a parent, so it is detached first.
        ViewParent vp = imageView.getParent();
        if(vp != null){
            ViewGroup parent = (ViewGroup)vp;
            parent.removeView(imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = HHScreenUtils.getScreenWidth(context);
        // Full screen width with half that height, matching the 2:1 placeholder drawable.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width/ 2);
        imageView.setLayoutParams(params);
        imageUtils.loadImage(R.drawable.default_img_2_1, model.getBig_img(), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = model.getLink_url();
                // Type 1 opens the in-app web view with the title cut to 10 characters. Type 2
                // hands the link to whatever app handles ACTION_VIEW. Type 3 opens the advert
                // detail screen by key id. Any other type does nothing.
                switch (TurnsUtils.getInt(model.getAdvert_type(),0)){
                    case 1:
                        String title = model.getAdvert_title();
                        // getAdvert_title must be non-null here, since length() is called on it.
                        if (title.length() > 10){
                            title  = title.substring(0,10);
                        }
                        Intent uriAdv = new Intent(context,WebViewActivity.class);
                        uriAdv.putExtra("title",title);
                        uriAdv.putExtra("url",url);
                        context.startActivity(uriAdv);
                        break;
                    case 2:
                        Intent intDail = new Intent(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intDail.setData(content_url);
                        context.startActivity(intDail);
                        break;
                    case 3:
                        Intent intent = new Intent(context,AdvertDetailActivity.class);
                        intent.putExtra("redId",model.getKey_id());
                        context.startActivity(intent);
                        break;
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(pagerTask != null){
                    pagerTask.cancelTask();
                }
                // Returning false leaves the long press unconsumed, so other handling of the touch
                // still runs.
                return false;
            }
        });
        container.addView(imageView);
        return imageView;
    }
}
