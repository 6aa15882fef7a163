/*
 * Lists video albums for a picker: first an "all" entry holding every video, then one entry per
 * folder. The folder grouping is built once in the constructor. It is either taken from typeMap
 * or, when typeMap is empty, derived from each video's parent directory. checkPosition marks the
 * chosen album with a tick, and setNewCheckPosition moves the tick and redraws the list.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.HHSelectVideoTypeModel;
import com.albetia.fullhelp.model.HHSystemVideoModel;
import com.albetia.fullhelp.utils.glide.GlideImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择视频时的相册（文件夹）列表，第一项为全部视频
 */
public class HHSelectVideoTypeAdapter extends HHBaseAdapter<HHSelectVideoTypeModel> {
	/**
	 * 选中的相册
	 */
	private int checkPosition = 0;

	/**
	 * @param typeMap 文件夹路径与视频的映射，为空时按视频所在文件夹填充
	 * @param allList 所有视频
	 */
	public HHSelectVideoTypeAdapter(Context context, Map<String, List<HHSystemVideoModel>> typeMap, List<HHSystemVideoModel> allList) {
		// getTypeList is static because it runs as an argument to super, before any instance
		// member can be used.
		super(context, getTypeList(context, typeMap, allList));
	}

	private static List<HHSelectVideoTypeModel> getTypeList(Context context, Map<String, List<HHSystemVideoModel>> typeMap, List<HHSystemVideoModel> allList) {
		List<HHSelectVideoTypeModel> list = new ArrayList<HHSelectVideoTypeModel>();
		HHSelectVideoTypeModel allModel = new HHSelectVideoTypeModel();
		allModel.setTypeName(context.getString(R.string.quan_bu));
		allModel.setPhotoList(allList);
		list.add(allModel);
		// An empty map is filled in place, so the caller's map also ends up grouped by folder;
		// typeMap must not be null.
		if (typeMap.isEmpty()) {
			for (HHSystemVideoModel model : allList) {
				// Videos are keyed by their parent directory path, e.g. /storage/Movies/a.mp4 goes
				// under /storage/Movies.
				String dir = new File(model.getFilePath()).getParent();
				List<HHSystemVideoModel> videos = typeMap.get(dir);
				if (videos == null) {
					videos = new ArrayList<HHSystemVideoModel>();
					typeMap.put(dir, videos);
				}
				videos.add(model);
			}
		}
		// Folder entries follow the map's own iteration order, and each is named by the last
		// segment of its path, e.g. "Movies".
		for (Map.Entry<String, List<HHSystemVideoModel>> entry : typeMap.entrySet()) {
			HHSelectVideoTypeModel model = new HHSelectVideoTypeModel();
			model.setTypeName(new File(entry.getKey()).getName());
			model.setPhotoList(entry.getValue());
			list.add(model);
		}
		return list;
	}

	/**
	 * Returns the list built in the constructor, with the "all" entry at index 0.
	 */
	public List<HHSelectVideoTypeModel> getDataList() {
		return getList();
	}

	/**
	 * 设置新选中的相册
	 */
	public void setNewCheckPosition(int position) {
		// Any index is accepted; a value matching no row just leaves every tick off.
		checkPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_select_video_type, null);
			holder.imageView = (ImageView) HHViewHelper.getViewByID(convertView, R.id.iv_video_type);
			holder.nameTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_video_type_name);
			holder.countTextView = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_video_type_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HHSelectVideoTypeModel model = getList().get(position);
		holder.nameTextView.setText(model.getTypeName());
		holder.countTextView.setText(model.getPhotoList().size() + "");
		if (model.getPhotoList().size() > 0) {
			// The album's first video is used as its cover; an empty album shows the default
			// image.
			GlideImageUtils.getInstance().loadImageForVideo(getContext(), R.drawable.default_img,
					model.getPhotoList().get(0).getFilePath(), holder.imageView);
		} else {
			holder.imageView.setImageResource(R.drawable.default_img);
		}
		// Both branches set the drawable, so a recycled row never keeps a stale tick.
		if (position == checkPosition) {
			holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.choose_yes, 0);
		} else {
			holder.nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView;
		TextView nameTextView;
		TextView countTextView;
	}
}
