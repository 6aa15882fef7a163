/*
 * Binds MyAttentionDemandListModel items to item_my_publish rows. Each row shows the author
 * avatar, a certification badge, the nickname with a level icon, the time, the text, at most one
 * attachment block, praise, comment and visit counts, and a selection marker. demand_class picks
 * which attachment block is visible: image gallery, video cover or link. Taps on the share view,
 * video, link and marker all reach the single AdapterClickListener as a position plus the tapped
 * view, so the receiver tells them apart by the view. The selection marker follows the model's
 * isShow and isChoose flags.
 */
package com.albetia.fullhelp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.model.MyAttentionDemandListModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.fullhelp.view.HHMultiImageView;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 我的需求列表适配器
 */
@SuppressLint("ViewHolder")
public class MyAttentionDemandListAdapter extends HHBaseAdapter<MyAttentionDemandListModel> {
	/**
	 * Receives row clicks. It may be null, in which case MyClickListener ignores the click.
	 */
	private AdapterClickListener listener;

	/**
	 * Holds the row's views, found once at inflation and reused for every later bind of the
	 * recycled row.
	 */
	private class ViewHolder {
		ImageView headImgImageView , certImageView , videoImageView , linkImageView;
		private TextView nicknameTextView, shareTextView, timeTextView, contentTextView , noCertTextView
				, linkTextView , praiseTextView , commentTextView , visitTextView , selectTextView;
		private HHMultiImageView multiImageView;
		private FrameLayout videoFrameLayout;
		private LinearLayout linkLayout;
	}

	public MyAttentionDemandListAdapter(Context context, List<MyAttentionDemandListModel> list, AdapterClickListener listener) {
		super(context, list);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(getContext(), R.layout.item_my_publish, null);

			holder.selectTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_is_select);
			holder.headImgImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_nan_collect_list_head_img);
			holder.certImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_nan_collect_list_cert);
			holder.noCertTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_nan_collect_list_not_cert);
			holder.nicknameTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_nan_collect_list_nickname);
			holder.shareTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_nan_collect_list_share);
			holder.timeTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_nan_collect_list_time);
			holder.contentTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_nan_collect_list_content);
			holder.multiImageView = (HHMultiImageView) HHViewHelper.getViewByID(view, R.id.miv_nan_collect_list_gallery);
			holder.videoFrameLayout = (FrameLayout) HHViewHelper.getViewByID(view, R.id.fl_nan_collect_list_video);
			holder.videoImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_nan_collect_list_video);
			holder.linkLayout = (LinearLayout) HHViewHelper.getViewByID(view, R.id.ll_nan_collect_list_link);
			holder.linkImageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_nan_collect_list_link);
			holder.linkTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_nan_collect_list_link);
			holder.praiseTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_nan_collect_list_praise);
			holder.commentTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_nan_collect_list_comment);
			holder.visitTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_nan_collect_list_visit);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.selectTextView.setVisibility(View.VISIBLE);

		MyAttentionDemandListModel model = getList().get(position);
		// The avatar loads as a circle through the Glide helper, with default_head as the
		// placeholder.
		GlideImageUtils.getInstance().loadCircleImage(getContext(), R.drawable.default_head, model.getHead_image(), holder.headImgImageView);
		// The badge applies only when user_type is "2". In that case is_cert "1" shows the
		// certified icon and any other value shows the not-certified text. For every other user
		// type, both views are hidden. Each branch sets both views, so a recycled row does not
		// keep the previous item's badge.
		if ("2".equals(model.getUser_type())) {
			if ("1".equals(model.getIs_cert())) {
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

		holder.nicknameTextView.setText(model.getMerchant_name());
		// Levels "1" to "5" put the matching level_big icon at the right end of the nickname. Any
		// other value leaves the nickname's drawables as they were.
		switch (model.getLevel_value()) {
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
		holder.timeTextView.setText(model.getAdd_time());
		holder.contentTextView.setText(model.getDemand_notice_content());

		// Each case sets the visibility of all three attachment blocks, so after recycling only
		// the block for the current class, or none, is visible.
		String demandClass = model.getDemand_class();
		switch (demandClass) {
			case "0":
				holder.videoFrameLayout.setVisibility(View.GONE);
				holder.linkLayout.setVisibility(View.GONE);
				// The gallery appears only when its list is non-null and non-empty. Otherwise it
				// is hidden, even for class "0".
				if (model.getNotice_gallery_list() != null && model.getNotice_gallery_list().size() > 0) {
					holder.multiImageView.setVisibility(View.VISIBLE);
					// The gallery is given the screen width less 50 dp. For example, if dip2px
					// returns 150 on a 1080 px screen, the images share 930 px.
					int itemWidth = HHScreenUtils.getScreenWidth(getContext()) - HHDensityUtils.dip2px(getContext(), 50);
					holder.multiImageView.setList(model.getNotice_gallery_list(), itemWidth);
				} else {
					holder.multiImageView.setVisibility(View.GONE);
				}
				break;
			case "1":
				holder.multiImageView.setVisibility(View.GONE);
				holder.videoFrameLayout.setVisibility(View.VISIBLE);
				holder.linkLayout.setVisibility(View.GONE);
				// The video cover loads with rounded corners, using default_img_4_5 as the
				// placeholder.
				GlideImageUtils.getInstance().loadRoundImage(getContext(), R.drawable.default_img_4_5, model.getVideo_img(), holder.videoImageView);
				break;
			case "2":
				holder.multiImageView.setVisibility(View.GONE);
				holder.videoFrameLayout.setVisibility(View.GONE);
				holder.linkLayout.setVisibility(View.VISIBLE);
				holder.linkTextView.setText(model.getLink_title());
				break;
			// An unlisted class hides all three attachment blocks.
			default:
				holder.multiImageView.setVisibility(View.GONE);
				holder.videoFrameLayout.setVisibility(View.GONE);
				holder.linkLayout.setVisibility(View.GONE);
				break;
		}
		// An is_praise value of "1" selects the filled praise icon, and any other value selects
		// the outline icon.
		if ("1".equals(model.getIs_praise())) {
			holder.praiseTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.need_list_praised, 0, 0, 0);
		} else {
			holder.praiseTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.need_list_praise, 0, 0, 0);
		}
		String praise = model.getPraise_count();
		// getInt is called with 0 as its second argument, and any count it turns into 0 is
		// displayed as "0". A count such as "12", which gives 12, is shown as its original string.
		if (TurnsUtils.getInt(model.getPraise_count(), 0) == 0) {
			praise = "0";
		}
		// The zan, pinglun and liu_lan format strings each receive the count as their only format
		// argument.
		holder.praiseTextView.setText(String.format(getContext().getString(R.string.zan), praise));

		String comment = model.getComment_count();
		if (TurnsUtils.getInt(model.getComment_count(), 0) == 0) {
			comment = "0";
		}
		holder.commentTextView.setText(String.format(getContext().getString(R.string.pinglun), comment));

		String visit = model.getVisit_time();
		if (TurnsUtils.getInt(model.getVisit_time(), 0) == 0) {
			visit = "0";
		}
		holder.visitTextView.setText(String.format(getContext().getString(R.string.liu_lan), visit));

		// Listeners are created on every bind because the row may now stand for a different
		// position than when it was last bound.
		holder.selectTextView.setOnClickListener(new MyClickListener(position));
		if (model.isChoose()) {
			holder.selectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.choose_yes, 0, 0, 0);
		} else {
			holder.selectTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.choose_no, 0, 0, 0);
		}

		if (model.isShow()) {
			holder.selectTextView.setVisibility(View.VISIBLE);
		} else {
			holder.selectTextView.setVisibility(View.GONE);
		}

		// The share view, video block and link block each get their own listener carrying the same
		// position. The callback distinguishes them by the view it receives.
		holder.shareTextView.setOnClickListener(new MyClickListener(position));
		holder.videoFrameLayout.setOnClickListener(new MyClickListener(position));
		holder.linkLayout.setOnClickListener(new MyClickListener(position));
		return view;
	}

	/**
	 * Ties a fixed row position to a view, so the callback reports which item was tapped.
	 */
	private class MyClickListener implements View.OnClickListener {
		int position;

		private MyClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Without a listener, clicks are ignored.
			if(listener != null)
				listener.onAdapterClick(position, v);
		}
	}
}
