/*
 * Shows a comment's pictures as square thumbnails sized so that four fit across the screen,
 * loading each item's default image through a shared image loader.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.CommentGalleyListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

/**
 * 评论的图片（每行四张的缩略图）
 */
public class CommentGalleryListAdapter extends HHBaseAdapter<CommentGalleyListModel> {
	private HHImageUtils imageUtils;
	private AbsListView.LayoutParams params;

	public CommentGalleryListAdapter(Context context, List<CommentGalleyListModel> list) {
		super(context, list);
		imageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
		// 去掉左右边距与间距后四等分
		int width = (HHScreenUtils.getScreenWidth(context) - HHDensityUtils.dip2px(context, 90)) / 4;
		// One LayoutParams object serves every cell; e.g. a 1080px screen at density 3.0 gives
		// (1080 - 270) / 4 = 202px square cells, using integer division.
		params = new AbsListView.LayoutParams(width, width);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_comment_gallery, null);
			holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_comment_gallery);
			// Set only on new views; recycled views keep the square size they were given.
			convertView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Loaded on every call so a reused cell never keeps another picture; default_img is passed
		// to the loader as the placeholder.
		imageUtils.loadImage(R.drawable.default_img, getList().get(position).getDefaultImage(), holder.imageView);
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
	}
}
