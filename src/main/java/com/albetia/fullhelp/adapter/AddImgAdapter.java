/*
 * Shows a grid of picked images as square tiles, each with a delete button. An item whose default
 * image is "add" is shown as the add-image tile instead. Tile size is computed once, when a row
 * view is first inflated, and reused through the ViewHolder tag. A tap on a delete button sends
 * the position captured at bind time to the ImgDelListener given to the constructor.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.ImgDelListener;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.imp.HHSmallBigImageImp;

import java.util.List;

public class AddImgAdapter extends HHBaseAdapter<HHSmallBigImageImp> {
    /**
     * Gets the item position of each tapped delete button; it is called directly, so it must be
     * non-null once a delete button can be tapped.
     */
    private ImgDelListener imgDelListener;

    public AddImgAdapter(Context context, List<? extends HHSmallBigImageImp> list,ImgDelListener imgDelListener) {
        // The wildcard list is cast so callers can pass a list of any HHSmallBigImageImp subtype
        // to the base adapter.
        super(context, (List<HHSmallBigImageImp>) list);
        this.imgDelListener = imgDelListener;
    }
    @Override
    public int getCount() {
        return super.getCount();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_img, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
            holder.layout = (FrameLayout) convertView.findViewById(R.id.fl_item);
            holder.delImageView = (ImageView) convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);

            // The screen width minus 35dp is split into four equal cells, and the picture is 10dp
            // smaller than its cell so a margin shows around it. For example, a 1080px screen at
            // density 3 gives 975px, cells of 243px (integer division) and a 213px picture.
            int width = HHScreenUtils.getScreenWidth(getContext()) -  HHDensityUtils.dip2px(getContext(), 35);
            int imgWidth = width/4 - HHDensityUtils.dip2px(getContext(), 10);
            AbsListView.LayoutParams gl = new AbsListView.LayoutParams(width/4, width/4);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(imgWidth, imgWidth);
            holder.layout.setLayoutParams(gl);
            fl.gravity = Gravity.CENTER;
            holder.imageView.setLayoutParams(fl);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled row still holds the previous item's picture, so it is reset to the
            // placeholder before the new image loads.
            holder.imageView.setImageResource(R.drawable.default_img);
        }
        // The "add" marker tile shows the add icon and has no delete button; it also gets no click
        // listener here.
        if ("add".equals(getList().get(position).getDefaultImage())){
            holder.imageView.setImageResource(R.drawable.add_img);
            holder.delImageView.setVisibility(View.GONE);
        }else{
            // A fresh listener on each bind keeps a recycled delete button reporting the row it
            // now shows, not the one it was made for.
            OnSingleClickListener listener = new OnSingleClickListener(position);
            holder.delImageView.setOnClickListener(listener);
            holder.delImageView.setVisibility(View.VISIBLE);
            GlideImageUtils.getInstance().loadImage(getContext(),R.drawable.default_img,getList().get(position).getDefaultImage(),holder.imageView);
        }
        return convertView;
    }
    /**
     * Holds one row position, fixed when getView binds the row.
     */
    private class OnSingleClickListener implements View.OnClickListener{
        private int posi = 0;
        public OnSingleClickListener(int posi ){
            this.posi = posi;
        }
        @Override
        public void onClick(View v) {
            imgDelListener.onImgDel(posi);
        }
    }
    /**
     * Cached in the row's tag so findViewById and the size math run only once per inflated row.
     */
    private class ViewHolder {

        ImageView imageView;
        ImageView delImageView;
        FrameLayout layout;
    }
}
