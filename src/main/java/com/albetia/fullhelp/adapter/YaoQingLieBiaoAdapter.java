/*
 * Fills rows with each YaoQingListModel's login name and login time. A row is inflated only when
 * no recycled view is passed in, and its views are kept in a tag-stored ViewHolder.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.YaoQingListModel;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.adapter.HHBaseAdapter;

import java.util.List;

public class YaoQingLieBiaoAdapter extends HHBaseAdapter<YaoQingListModel> {

	public YaoQingLieBiaoAdapter(Context context, List<YaoQingListModel> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		if (view == null){
			viewHolder = new ViewHolder();
			view = View.inflate(getContext(), R.layout.item_yao_qing_lie_biao, null);
			viewHolder.layout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.rl_yalb);
			viewHolder.dianText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_yqlb_dian);
			viewHolder.shiText = (TextView) HHViewHelper.getViewByID(view, R.id.tv_yqlb_shi);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)view.getTag();
		}
		// Only position 0 replaces the row container's layout params with match-parent ones
		// carrying a 5 dp top margin; other positions keep the params they already have.
		if (position == 0){
			LinearLayout.LayoutParams params  = new LinearLayout.LayoutParams
					(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			params.topMargin = HHDensityUtils.dip2px(getContext(), 5);
			viewHolder.layout.setLayoutParams(params);
		}
		// Both texts are set on every call, so a recycled row shows the current item rather than
		// an earlier one.
		YaoQingListModel model = getList().get(position);
		viewHolder.dianText.setText(model.getLogin_name());
		viewHolder.shiText.setText(model.getLogin_time());
		return view;
	}

	private class ViewHolder{
		RelativeLayout layout;
		TextView dianText;
		TextView shiText;
	}
}
