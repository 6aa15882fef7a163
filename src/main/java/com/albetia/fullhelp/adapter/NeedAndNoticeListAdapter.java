/*
 * Binds XuQiuHongBaoModel posts to rows showing the author's head image, certification badge,
 * merchant name with level icon, time, text, one kind of media (image gallery, video cover or
 * link), and praise/comment/visit counts. getView reuses rows through a ViewHolder tag. Because
 * recycled rows keep their earlier state, each media branch explicitly sets the visibility of all
 * three media containers. Taps on share, video, link and praise are routed through MyClickListener
 * to an AdapterClickListener supplied by setAdapterClickListener; taps made while none is set are
 * ignored.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.model.XuQiuHongBaoModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.fullhelp.view.HHMultiImageView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class NeedAndNoticeListAdapter extends HHBaseAdapter<XuQiuHongBaoModel> {
    /**
     * Stays null until setAdapterClickListener is called; MyClickListener checks for null before
     * using it.
     */
    private AdapterClickListener listener;

    public NeedAndNoticeListAdapter(Context context, List<XuQiuHongBaoModel> list) {
        super(context, list);
    }

    /**
     * Can be called after the adapter is built. Listeners already attached to rows read this field
     * at click time, so they pick up the new value without a rebind.
     */
    public void setAdapterClickListener(AdapterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_need_and_notice_list, null);
            holder.headImgImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_nan_list_head_img);
            holder.certImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_nan_list_cert);
            holder.noCertTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nan_list_not_cert);
            holder.nicknameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nan_list_nickname);
            holder.shareTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nan_list_share);
            holder.timeTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nan_list_time);
            holder.contentTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nan_list_content);
            holder.multiImageView = (HHMultiImageView) HHViewHelper.getViewByID(convertView, R.id.miv_nan_list_gallery);
            holder.videoFrameLayout = (FrameLayout) HHViewHelper.getViewByID(convertView, R.id.fl_nan_list_video);
            holder.videoImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_nan_list_video);
            holder.linkLayout = (LinearLayout) HHViewHelper.getViewByID(convertView, R.id.ll_nan_list_link);
            holder.linkImageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_nan_list_link);
            holder.linkTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nan_list_link);
            holder.praiseTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nan_list_praise);
            holder.commentTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nan_list_comment);
            holder.visitTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_nan_list_visit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        XuQiuHongBaoModel item = getList().get(position);
        // Loads the author's head image as a circle, passing default_head as its default drawable.
        GlideImageUtils.getInstance().loadCircleImage(getContext(), R.drawable.default_head, item.getHead_image(), holder.headImgImageView);
        // The certification badge applies only to user type "2": is_cert "1" shows the certified
        // icon, and any other value shows the not-certified text. All other user types hide both.
        if ("2".equals(item.getUser_type())) {
            if ("1".equals(item.getIs_cert())) {
                holder.certImageView.setVisibility(View.VISIBLE);
                holder.noCertTextView.setVisibility(View.GONE);
            } else {
                holder.noCertTextView.setVisibility(View.VISIBLE);
                holder.certImageView.setVisibility(View.GONE);
            }
        } else {
            holder.noCertTextView.setVisibility(View.GONE);
            holder.certImageView.setVisibility(View.GONE);
        }
        holder.nicknameTextView.setText(item.getMerchant_name());
        // Level values "1" through "5" put the matching level_big drawable at the end (right side)
        // of the merchant name.
        switch (item.getLevel_value()) {
            case "1":
                holder.nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_1, 0);
                break;
            case "2":
                holder.nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_2, 0);
                break;
            case "3":
                holder.nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_3, 0);
                break;
            case "4":
                holder.nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_4, 0);
                break;
            case "5":
                holder.nicknameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.level_big_5, 0);
                break;
        }
        holder.timeTextView.setText(item.getAdd_time());
        holder.contentTextView.setText(item.getDemand_notice_content());
        // 0: 图片, 1: 视频, 2: 链接
        switch (item.getDemand_class()) {
            case "0":
                holder.videoFrameLayout.setVisibility(View.GONE);
                holder.linkLayout.setVisibility(View.GONE);
                // The gallery is shown only when the list is non-null and has at least one entry;
                // otherwise it is hidden.
                if (item.getNotice_gallery_list() != null && item.getNotice_gallery_list().size() > 0) {
                    holder.multiImageView.setVisibility(View.VISIBLE);
                    // The width given to the gallery is the screen width minus the pixels
                    // HHDensityUtils.dip2px returns for 50. For example, on a 1080 px screen where
                    // that call returns 150, setList receives 930.
                    int width = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 50);
                    holder.multiImageView.setList(item.getNotice_gallery_list(), width);
                } else {
                    holder.multiImageView.setVisibility(View.GONE);
                }
                break;
            case "1":
                holder.multiImageView.setVisibility(View.GONE);
                holder.videoFrameLayout.setVisibility(View.VISIBLE);
                holder.linkLayout.setVisibility(View.GONE);
                // Shows the video cover with rounded corners, passing default_img_4_5 as its
                // default drawable.
                GlideImageUtils.getInstance().loadRoundImage(getContext(), R.drawable.default_img_4_5, item.getVideo_img(), holder.videoImageView);
                break;
            case "2":
                holder.multiImageView.setVisibility(View.GONE);
                holder.videoFrameLayout.setVisibility(View.GONE);
                holder.linkLayout.setVisibility(View.VISIBLE);
                holder.linkTextView.setText(item.getLink_title());
                break;
            // Any other demand_class value hides all three media containers, leaving only the
            // text.
            default:
                holder.multiImageView.setVisibility(View.GONE);
                holder.videoFrameLayout.setVisibility(View.GONE);
                holder.linkLayout.setVisibility(View.GONE);
                break;
        }
        // The relative variant places the praise icon at the start edge, so it follows the layout
        // direction. Is_praise "1" selects the praised icon.
        if ("1".equals(item.getIs_praise())) {
            holder.praiseTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.need_list_praised, 0, 0, 0);
        } else {
            holder.praiseTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.need_list_praise, 0, 0, 0);
        }
        // Each count is shown as its raw string unless TurnsUtils.getInt, with 0 passed as the
        // fallback, yields 0; in that case the literal "0" is shown, so the label never displays
        // whatever non-numeric text produced that zero.
        String praiseCount = item.getPraise_count();
        if (TurnsUtils.getInt(item.getPraise_count(), 0) == 0) {
            praiseCount = "0";
        }
        // Inserts the praise count into the zan resource; the comment and visit labels below
        // follow the same pattern with their own resources.
        holder.praiseTextView.setText(String.format(getContext().getString(R.string.zan), praiseCount));
        String commentCount = item.getComment_count();
        if (TurnsUtils.getInt(item.getComment_count(), 0) == 0) {
            commentCount = "0";
        }
        holder.commentTextView.setText(String.format(getContext().getString(R.string.pinglun), commentCount));
        String visit = item.getVisit_time();
        if (TurnsUtils.getInt(item.getVisit_time(), 0) == 0) {
            visit = "0";
        }
        holder.visitTextView.setText(String.format(getContext().getString(R.string.liu_lan), visit));
        // New listeners are attached on every bind so that a recycled row reports its current
        // position.
        holder.shareTextView.setOnClickListener(new MyClickListener(position));
        holder.videoFrameLayout.setOnClickListener(new MyClickListener(position));
        holder.linkLayout.setOnClickListener(new MyClickListener(position));
        holder.praiseTextView.setOnClickListener(new MyClickListener(position));
        return convertView;
    }

    /**
     * Carries the position it was bound with and, if a listener is set, forwards it together with
     * the tapped view so the receiver can tell share, video, link and praise apart.
     */
    private class MyClickListener implements View.OnClickListener {
        int position;

        private MyClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onAdapterClick(position, view);
            }
        }
    }

    /**
     * Caches the row's child views so getView can rebind without repeating the ID lookups.
     */
    private class ViewHolder {
        ImageView headImgImageView;
        ImageView certImageView;
        TextView noCertTextView;
        TextView nicknameTextView;
        TextView shareTextView;
        TextView timeTextView;
        TextView contentTextView;
        HHMultiImageView multiImageView;
        FrameLayout videoFrameLayout;
        ImageView videoImageView;
        LinearLayout linkLayout;
        ImageView linkImageView;
        TextView linkTextView;
        TextView praiseTextView;
        TextView commentTextView;
        TextView visitTextView;

    }
}
