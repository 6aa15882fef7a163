/*
 * Binds ZiXunLieBiaoModel rows that show a time and an optional memo. The row's two action texts
 * call back into the owning GongYingZiXunFragment: one opens its delete dialog and the other calls
 * biaoJi, each with the row position. The fragment is used without a null check, so it must be set
 * before any tap.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.frag.GongYingZiXunFragment;
import com.albetia.fullhelp.model.ZiXunLieBiaoModel;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class GongYingZiXunAdapter extends HHBaseAdapter<ZiXunLieBiaoModel>{
	/**
	 * The fragment that handles the delete and biaoJi actions for a given position.
	 */
	GongYingZiXunFragment fragment;
	public GongYingZiXunAdapter(Context context,
			List<ZiXunLieBiaoModel> list,GongYingZiXunFragment f) {
		super(context, list);
		fragment = f;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(getContext(), R.layout.item_gong_ying_zi_xun, null);
			holder.shiText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_gong_ying_shi);
			holder.biaoText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_gong_ying_biao);
			holder.shanText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_gong_ying_shan);
			holder.neiText = (TextView) HHViewHelper.getViewByID(convertView, R.id.tv_gong_ying_nei);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ZiXunLieBiaoModel model = getList().get(position);
		holder.shiText.setText(model.getAdd_time());
		// A null or empty memo hides the view with GONE, which also removes the space it takes.
		// The other branch must set VISIBLE again, since a recycled row may have been hidden.
		if (TextUtils.isEmpty(model.getMemo())) {
			holder.neiText.setVisibility(View.GONE);
		}else {
			holder.neiText.setVisibility(View.VISIBLE);
			holder.neiText.setText(model.getMemo());
		}
		
		// New anonymous listeners on each bind capture the final position and replace those from
		// the row's earlier use.
		holder.shanText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragment.showDeleteDialog(position);
			}
		});
		holder.biaoText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.biaoJi(position);
			}
		});
		return convertView;
	}

	private class ViewHolder{
		TextView shiText,neiText,biaoText,shanText;
	}
}
