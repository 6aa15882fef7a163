/*
 * Binds a list of news comments to rows of item_news_comment, reusing inflated rows through a
 * ViewHolder kept in each row's tag. Each row shows the comment text, with any quoted parent
 * comment appended and the parent's nickname tinted. It also shows the avatar, nickname, time, an
 * action label and a delete-or-report label. The constructor's flag and setFrom together decide
 * what the action label says and which count it uses. Taps on the two labels go to the shared
 * AdapterClickListener with the row position, so the caller tells them apart by the clicked view.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.model.NewsCommentModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class NewsCommentAdapter extends HHBaseAdapter<NewsCommentModel> {
    /**
     * Receives every tap on the action and delete labels; when it is null, taps are ignored.
     */
    private AdapterClickListener adapterClickListener;
    private boolean replay;//显示回复还是评论
    /**
     * 1 makes the action label use the reply count; any other value, including the default 0, uses
     * the comment count. Rows already bound keep their old label until they are bound again.
     */
    private int from = 0;

    public NewsCommentAdapter(Context context, List<NewsCommentModel> list, AdapterClickListener listener, boolean replay) {
        super(context, list);
        adapterClickListener = listener;
        this.replay = replay;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row can be recycled, so a new one is inflated and its views
        // are looked up once; recycled rows get them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(getContext(), R.layout.item_news_comment, null);
            holder.headImageView = HHViewHelper.getViewByID(convertView, R.id.img_news_comment);
            holder.nickNameTextView = HHViewHelper.getViewByID(convertView, R.id.tv_comment_name);
            holder.timeTextView = HHViewHelper.getViewByID(convertView, R.id.tv_comment_time);
            holder.contentTextView = HHViewHelper.getViewByID(convertView, R.id.tv_comment_content);
            holder.commentTextView = HHViewHelper.getViewByID(convertView, R.id.tv_comment_comemnt);
            holder.deleteTextView = HHViewHelper.getViewByID(convertView, R.id.tv_comment_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewsCommentModel model = getList().get(position);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(model.getContent());
        // Only a non-empty parent text adds the quote: for content "ok", parent nickname "user1"
        // and parent text "yes", the row reads "ok //@user1:yes" with "@user1" in sky blue.
        if (!TextUtils.isEmpty(model.getP_content())) {
            builder.append(" //");
            String subjectName = "@" + model.getPnick_name();
            SpannableString subjectSpanText = new SpannableString(subjectName);
            subjectSpanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.sky_blue)),
                    0, subjectSpanText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(subjectSpanText);
            builder.append(":" + model.getP_content());
        }
        holder.contentTextView.setText(builder);

        GlideImageUtils.Builder.getNewInstance(holder.headImageView, model.getUser_image()).shape(GlideImageUtils.ImageShape.CIRCLE).load();
        Log.i("zsj", "model.getNick_name()==" + model.getNick_name());
        holder.nickNameTextView.setText(model.getNick_name());
        holder.timeTextView.setText(model.getAdd_time());
        String CommentCount;
        if (1 == from) {
            CommentCount = model.getReply_count();
        } else {
            CommentCount = model.getComment_count();
        }
        // With replay set, a count of "3" from the chosen field is formatted into the hui_fu
        // string after a bullet; without it, the plain reply string is shown.
        if (replay) {
            holder.commentTextView.setText("• " + String.format(getContext().getString(R.string.hui_fu), CommentCount));
        } else {
            holder.commentTextView.setText(getContext().getString(R.string.reply));
        }
        // When the comment's author matches the signed-in user ID, the label becomes a gray delete
        // label; anyone else's comment shows a report label in the main color.
        String userId = UserInfoUtils.getUserID(getContext());
        if (model.getUser_id().equals(userId)) {
            holder.deleteTextView.setText(getContext().getString(R.string.del));
            holder.deleteTextView.setTextColor(getContext().getResources().getColor(R.color.gray_text));
        } else {
            holder.deleteTextView.setText(getContext().getString(R.string.report));
            holder.deleteTextView.setTextColor(getContext().getResources().getColor(R.color.main_base_color));
        }
        // A new listener is made on every bind, so a recycled row reports its current position
        // rather than the one it was created for; both labels share it.
        OnSingleClickListener clickListener = new OnSingleClickListener(position);
        holder.commentTextView.setOnClickListener(clickListener);
        holder.deleteTextView.setOnClickListener(clickListener);

        return convertView;
    }

    private class ViewHolder {
        ImageView headImageView;
        TextView nickNameTextView;
        TextView timeTextView;
        TextView contentTextView;
        TextView commentTextView;
        TextView deleteTextView;

    }

    private class OnSingleClickListener implements View.OnClickListener {
        private int posi = 0;

        public OnSingleClickListener() {
        }

        public OnSingleClickListener(int posi) {
            this.posi = posi;
        }

        @Override
        public void onClick(View v) {
            if (adapterClickListener != null) {
                HHLog.i("lyd", "onClick==" + posi);
                adapterClickListener.onAdapterClick(posi, v);
            }
        }
    }
}
