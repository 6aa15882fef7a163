/*
 * Feeds a RecyclerView grid of video entries. The constructor fixes one square cell size from the
 * screen width, onCreateViewHolder applies it to each new cell's image, and onBindViewHolder draws
 * either the camera entry or a video thumbnail with an optional selection box. Clicks are
 * forwarded to the listener set through setOnItemClickListener, and the caller handles them;
 * nothing in this adapter changes an item's selection state.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.HHSystemVideoModel;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.imp.OnItemClickListener;
import com.albetia.hhbaseutils.model.HHSelectPhotoHolder;

import java.util.List;

/**
 * Grid adapter for picking videos, three square cells per row. A cell at position 0 whose path is
 * "albetia_camera" is drawn as the camera entry.
 */
public class VideoSelectAdapter extends RecyclerView.Adapter<HHSelectPhotoHolder> {
	private Context mContext;
	private List<HHSystemVideoModel> mList;
	private HHImageUtils mImageUtils;
	private OnItemClickListener mListener;
	private int mWidth, mCount = 0;
	private RelativeLayout.LayoutParams mLayoutParams;
	/**
	 * Selection limit passed to the constructor. Above 1, the cells show a checkbox; at 1 or less,
	 * they show none.
	 */
	private int mMaxSelectCount = 1;

	/**
	 * 初始化adapter
	 */
	public VideoSelectAdapter(Context context, List<HHSystemVideoModel> list, int count) {
		mContext = context;
		mList = list;
		mImageUtils = HHImageUtils.getInstance(null);
		// 每行三个条目，计算条目边长
		mWidth = HHScreenUtils.getScreenWidth(context);
		// The converted 4 dp is taken off the width before it is split in three, with integer
		// division. For example, with a 1080-pixel screen and 12 pixels returned by dip2px, each
		// cell is (1080 - 12) / 3 = 356 pixels.
		mWidth = (mWidth - HHDensityUtils.dip2px(context, 4)) / 3;
		// One params object serves every holder, so each cell's image gets the same width and
		// height.
		mLayoutParams = new RelativeLayout.LayoutParams(mWidth, mWidth);
		mMaxSelectCount = count;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public List<HHSystemVideoModel> getDataList() {
		return mList;
	}

	/**
	 * 设置监听器
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mListener = onItemClickListener;
	}

	@Override
	public void onBindViewHolder(final HHSelectPhotoHolder viewHolder, final int position) {
		HHSystemVideoModel model = mList.get(position);
		// 绘制相机
		if (position == 0 && model.getFilePath().equals("albetia_camera")) {
			viewHolder.photoImageView.setImageResource(R.drawable.hh_select_photo_camera);
			viewHolder.boxImageView.setVisibility(View.GONE);
		} else {
			if (mMaxSelectCount > 1) {
				viewHolder.boxImageView.setVisibility(View.VISIBLE);
				if (model.isSelect()) {
					viewHolder.boxImageView.setImageResource(R.drawable.hh_select_photo_se);
				} else {
					viewHolder.boxImageView.setImageResource(R.drawable.hh_select_photo);
				}
			} else {
				viewHolder.boxImageView.setVisibility(View.GONE);
			}
			((ImageView) HHViewHelper.getViewByID(viewHolder.view, R.id.iv_video_select)).setImageResource(R.drawable.play);
			// Without a stored thumbnail, the image is loaded from the video file's path instead.
			if (TextUtils.isEmpty(model.getThumbImage())) {
				GlideImageUtils.getInstance().loadImageForVideo(mContext, R.drawable.default_img, model.getFilePath(), viewHolder.photoImageView);
			} else {
				GlideImageUtils.getInstance().loadImage(mContext, R.drawable.default_img, model.getThumbImage(), viewHolder.photoImageView);
			}
		}

		viewHolder.view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClicked(viewHolder, position);
				}
			}
		});
	}

	@Override
	public HHSelectPhotoHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		View view = View.inflate(mContext, R.layout.item_select_photo, null);
		HHSelectPhotoHolder viewHolder = new HHSelectPhotoHolder(view);
		viewHolder.photoImageView.setLayoutParams(mLayoutParams);
		return viewHolder;
	}


}
