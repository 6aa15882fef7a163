/*
 * Pages an endless ViewPager over a list of ranking entries. getCount reports Integer.MAX_VALUE,
 * and instantiateItem wraps each page position onto the list with a modulo. Each page is a newly
 * inflated view that is added to the container and returned as its own key; isViewFromObject
 * compares that key by identity, and destroyItem removes it.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.R;
import com.albetia.fullhelp.model.YaoQingHongBaoModel;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.List;

public class YaoQingGuangBoAdapter extends PagerAdapter {
	private Context context;
	private List<YaoQingHongBaoModel> list;

	public YaoQingGuangBoAdapter(List<YaoQingHongBaoModel> list,
								 Context context) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with three entries, page 7 shows entry 7 % 3 = 1. The list must not be
		// empty, or the modulo throws.
		int p = position % list.size();
		if (p < 0) {
			p = p + list.size();
		}
		View view = View.inflate(context, R.layout.item_hong_bao_pai_hang, null);
		TextView dianOne = (TextView) HHViewHelper.getViewByID(view, R.id.tv_hb_dian_yi);
		TextView renOne = (TextView) HHViewHelper.getViewByID(view, R.id.tv_hb_ren_yi);

		LinearLayout layoutTwo = (LinearLayout) HHViewHelper.getViewByID(view, R.id.ll_hb_ren_er);
		TextView dianTwo = (TextView) HHViewHelper.getViewByID(view, R.id.tv_hb_dian_er);
		TextView renTwo = (TextView) HHViewHelper.getViewByID(view, R.id.tv_hb_ren_er);
		YaoQingHongBaoModel model = list.get(p);
		dianOne.setText(model.getYiModel().getLogin_name());
		renOne.setText(model.getYiModel().getInvite_user_count());
		// The first entry's name and count are always shown; the second row appears only when
		// getErModel returns non-null.
		if (model.getErModel() != null){
			layoutTwo.setVisibility(View.VISIBLE);
			dianTwo.setText(model.getErModel().getLogin_name());
			renTwo.setText(model.getErModel().getInvite_user_count());
		}else {
			layoutTwo.setVisibility(View.GONE);
		}
		// The page is added to the container before it is returned, as PagerAdapter requires.
		container.addView(view);
		return view;
	}

}
