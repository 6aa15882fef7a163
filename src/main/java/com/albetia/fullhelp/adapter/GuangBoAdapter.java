/*
 * Feeds an endlessly looping ViewPager of notices, each page holding two lines: one from list and,
 * when present, one at the same index from erList. Pages are built fresh in instantiateItem and
 * removed in destroyItem. A tap on either line opens the detail screen for that item's news type.
 */
package com.albetia.fullhelp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albetia.fullhelp.NewsVideoActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.TuPianZiXunActivity;
import com.albetia.fullhelp.ZiXunXiangQingActivity;
import com.albetia.fullhelp.model.GongGaoModel;
import com.albetia.hhbaseutils.HHViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页公告（广播）的竖向轮播，每页两条：第一条来自list，第二条来自setList设置的列表
 */
public class GuangBoAdapter extends PagerAdapter {
	private Context context;
	private List<GongGaoModel> list;
	/**
	 * Starts empty, so every page shows only its first line until setList is called.
	 */
	private List<GongGaoModel> erList = new ArrayList<GongGaoModel>();

	public GuangBoAdapter(List<GongGaoModel> list, Context context) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 设置每页第二条公告的列表
	 */
	public void setList(List<GongGaoModel> erList) {
		// Pages built earlier keep their content; only pages instantiated after this call read the
		// new list.
		this.erList = erList;
	}

	@Override
	public int getCount() {
		// A practically endless count makes the pager loop; instantiateItem maps each position
		// back into list with a modulo.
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
		// list must not be empty, or the modulo divides by zero; e.g. with 3 notices, position 7
		// shows index 1.
		int p = position % list.size();
		View view = View.inflate(context, R.layout.item_guang_bo, null);
		TextView yiTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_guang_bo_yi);
		TextView erTextView = (TextView) HHViewHelper.getViewByID(view, R.id.tv_guang_bo_er);
		setNews(yiTextView, list.get(p));
		// erList may be shorter than list; from index erList.size() on, the second line is
		// INVISIBLE, so it keeps its space and pages stay the same height.
		if (p < erList.size()) {
			erTextView.setVisibility(View.VISIBLE);
			setNews(erTextView, erList.get(p));
		} else {
			erTextView.setVisibility(View.INVISIBLE);
		}
		container.addView(view);
		return view;
	}

	private void setNews(TextView textView, final GongGaoModel model) {
		textView.setText(model.getNews_title());
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// 按资讯类型打开：1视频，3图片，其余文字
				if ("1".equals(model.getNews_type())) {
					intent = new Intent(context, NewsVideoActivity.class);
					intent.putExtra("newsId", model.getNews_id());
				} else if ("3".equals(model.getNews_type())) {
					intent = new Intent(context, TuPianZiXunActivity.class);
					intent.putExtra("id", model.getNews_id());
				} else {
					intent = new Intent(context, ZiXunXiangQingActivity.class);
					intent.putExtra("id", model.getNews_id());
				}
				// All three targets receive info_id "0".
				intent.putExtra("info_id", "0");
				context.startActivity(intent);
			}
		});
	}
}
