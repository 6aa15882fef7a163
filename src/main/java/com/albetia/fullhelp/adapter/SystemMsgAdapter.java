/*
 * Fills each system message row from its model, reusing a view holder kept in the row's tag. The
 * head image loads through the shared cache with a built-in placeholder, the type, time and title
 * fill the text views, and the state marker is shown for every state except "2".
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.model.SystemMsgModel;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.List;

public class SystemMsgAdapter extends HHBaseAdapter<SystemMsgModel> {
	private HHImageUtils mHhImageUtils;

	public SystemMsgAdapter(Context context, List<SystemMsgModel> list) {
		super(context, list);
		mHhImageUtils = HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE);
	}

	@Override
	public View getView(int index, View view, ViewGroup ViewGroup) {
		ViewHolder holder = null;
		// Views are inflated and looked up only for a new row; a recycled row takes its holder
		// from getTag.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(getContext(), R.layout.item_system_msg, null);
			holder.headImageView = HHViewHelper.getViewByID(view, R.id.img_system_msg_head);
			holder.stateImageView = HHViewHelper.getViewByID(view, R.id.tv_read_state);
			holder.nameTextView = HHViewHelper.getViewByID(view, R.id.tv_system_msg_name);
			holder.timeTextView = HHViewHelper.getViewByID(view, R.id.tv_system_msg_time);
			holder.desTextView = HHViewHelper.getViewByID(view, R.id.tv_system_msg_des);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SystemMsgModel model = getList().get(index);

		// 加载图片
		mHhImageUtils.loadImage(R.drawable.img_system_msg, model.getSystem_img(), holder.headImageView);
		holder.nameTextView.setText(model.getType_str());
		holder.timeTextView.setText(model.getAdd_time());
		holder.desTextView.setText(model.getTitle());
        // Both branches set visibility because a recycled row keeps the previous row's marker.
        if (!model.getState().equals("2")) {
        	 holder.stateImageView.setVisibility(View.VISIBLE);
		} else {
			holder.stateImageView.setVisibility(View.GONE);
		}
		return view;

	}

	private class ViewHolder {
		CircleImageView headImageView;
		ImageView stateImageView;
		TextView nameTextView, timeTextView, desTextView;
	}
}
