/*
 * Fills a comment list. Each row shows the commenter's round head image, nickname, star score,
 * text and time. When a comment carries a gallery, it also shows a grid of thumbnails that opens
 * the large-image viewer. Row views are recycled through a VieHolder stored in the view tag, so
 * every field is set again on each bind.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.AdvertDetailCommentListModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.HHAtMostGridView;

import java.util.List;

public class AdvertDetailCommentListAdapter extends HHBaseAdapter<AdvertDetailCommentListModel> {
    /**
     * Passed in by the caller to tell rows shown on the detail screen from other uses of the list.
     */
    private boolean isFromDetail = false;
    public AdvertDetailCommentListAdapter(Context context, List<AdvertDetailCommentListModel> list,boolean isFromDetail) {
        super(context, list);
        this.isFromDetail = isFromDetail;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VieHolder viewHolder = null;
        if (convertView == null){
            convertView = View.inflate(getContext(), R.layout.item_red_packet_comment,null);
            viewHolder = new VieHolder();
            viewHolder.imageView = (ImageView) HHViewHelper.getViewByID(convertView,R.id.iv_comment_head);
            viewHolder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView,R.id.tv_comment_nick_name);
            viewHolder.scoreRatingBar = (RatingBar)HHViewHelper.getViewByID(convertView,R.id.rat_score);
            viewHolder.contentTextView = (TextView)HHViewHelper.getViewByID(convertView,R.id.tv_comment_content);
            viewHolder.gridView = (HHAtMostGridView)HHViewHelper.getViewByID(convertView,R.id.gv_comment);
            viewHolder.dateTextView = (TextView)HHViewHelper.getViewByID(convertView,R.id.tv_comment_time);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (VieHolder) convertView.getTag();
        }
        // final so the grid click listener below can read this row's gallery list.
        final AdvertDetailCommentListModel model = getList().get(position);
        Log.i("devlog","head"+model.getHead_image());
        // Loads the head image into a circular shape, with default_head as the placeholder.
        GlideImageUtils.Builder.getNewInstance(viewHolder.imageView,model.getHead_image()).
                defaultImgaeId(R.drawable.default_head).shape(GlideImageUtils.ImageShape.CIRCLE).load();
        viewHolder.nameTextView.setText(model.getNick_name());
        // The score arrives as a string and is converted to a float for the rating bar, with 0f
        // passed as the fallback value.
        viewHolder.scoreRatingBar.setRating(TurnsUtils.getFloat(model.getComment_score(),0f));
        viewHolder.contentTextView.setText(model.getComment_content());
        viewHolder.dateTextView.setText(model.getAdd_time());

        if (isFromDetail){
            viewHolder.gridView.setVisibility(View.GONE);
        }else {
            viewHolder.gridView.setVisibility(View.VISIBLE);
        }

        // A null or empty gallery hides the grid. Otherwise the grid gets a new adapter on every
        // bind, so a recycled row never keeps another comment's thumbnails.
        if (model.getGallery_list() == null || model.getGallery_list().size() == 0){
            viewHolder.gridView.setVisibility(View.GONE);
        }else {
            viewHolder.gridView.setVisibility(View.VISIBLE);
            CommentGalleryListAdapter adapter = new CommentGalleryListAdapter(getContext(),model.getGallery_list());
            viewHolder.gridView.setAdapter(adapter);
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CommonUtils.LookBigImg(getContext(),model.getGallery_list(),position);
                }
            });
        }
        return convertView;
    }
    /**
     * Caches the six child views of a comment row.
     */
    private class VieHolder{
        ImageView imageView;
        TextView nameTextView;
        RatingBar scoreRatingBar;
        TextView contentTextView;
        TextView dateTextView;
        HHAtMostGridView gridView;

    }
}
