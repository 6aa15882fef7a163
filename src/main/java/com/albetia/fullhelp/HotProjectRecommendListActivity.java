/*
 * Shows a paged list of recommended adverts under a header carousel of advert images. Each
 * background page load fetches JSON for the user's saved industry and keeps the parsed result in
 * model. Its red advert list goes to the base list, while setTopData reads the carousel entries
 * from that same model, so model must be filled before setTopData runs. A PagerTask built from the
 * advert count and the pager drives the carousel. It is started in onResume and on touch release,
 * and cancelled in onPause, onDestroy, on touch down or move, and before a new one replaces it.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetia.fullhelp.adapter.AdvertAdapter;
import com.albetia.fullhelp.adapter.HotRecommendListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.AdvertModel;
import com.albetia.fullhelp.model.HotProjectRecommendModel;
import com.albetia.fullhelp.model.HotRecommendListModel;
import com.albetia.fullhelp.utils.PagerTask;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.ui.HHBaseRefreshListViewActivity;
import com.albetia.hhbaseutils.view.HHSelectCircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门推荐首页
 * 
 */
public class HotProjectRecommendListActivity extends HHBaseRefreshListViewActivity<HotRecommendListModel> {
	/**
	 * Last parsed response, written on each load by getListDataInThread; setTopData and the page
	 * listener read it.
	 */
	private HotProjectRecommendModel model;
	private View headView;
	private ViewPager viewPager;
	private HHSelectCircleView circleView;
	private List<ImageView> imageViewList;
	private List<HotRecommendListModel> tempList;
	private PagerTask pagerTask;
	private AdvertAdapter advertAdapter;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.user_hot);
	}

	@Override
	public View initView() {
		// The header is only inflated here; it is attached to the list in initValues.
		headView = View.inflate(getPageContext(), R.layout.head_hot_recommend_list, null);
		viewPager = (ViewPager) getViewByID(headView, R.id.viewpager);
		circleView = (HHSelectCircleView) getViewByID(headView, R.id.scv_view_posi);
		return super.initView();
	}

	@Override
	public void initValues() {
		super.initValues();
		getPageListView().setBackgroundResource(R.color.background);
		// Adding the header shifts every data row down by one position, which onItemClick undoes
		// with getHeaderViewsCount.
		getPageListView().addHeaderView(headView);
		getPageListView().setDividerHeight(0);
		setTopData();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pagerTask != null) {
			pagerTask.startChange();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (pagerTask != null) {
			pagerTask.cancelTask();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(pagerTask != null)
			pagerTask.cancelTask();
	}

	/**
	 * 获取顶部广告轮播图
	 */
	private void setTopData() {
		int screenWidth = HHScreenUtils.getScreenWidth(getPageContext());
		// Half the screen width gives a 2:1 carousel, so a 1080 px wide screen gets a 1080 by 540
		// pager.
		int height = screenWidth / 2;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, height);
		viewPager.setLayoutParams(params);
		ArrayList<AdvertModel> advertList = model.getAdvert_list();
		if (advertList != null && advertList.size() != 0) {
			// A single advert needs no position dots, so the circle view is hidden; otherwise one
			// dot is added per advert.
			if (advertList.size() <= 1) {
				circleView.setVisibility(View.GONE);
			} else {
				circleView.removeAllViews();
				circleView.addChild(advertList.size());
				circleView.setVisibility(View.VISIBLE);
			}
			// Cancelling first keeps the earlier task from still driving the pager next to the new
			// one.
			if (pagerTask != null) {
				// 取消循环任务
				pagerTask.cancelTask();
			}
			pagerTask = new PagerTask(advertList.size(), viewPager);
			pagerTask.startChange();
			// One ImageView per advert is handed to the adapter along with the adverts.
			imageViewList = new ArrayList<ImageView>();
			for (int i = 0; i < model.getAdvert_list().size(); i++) {
				ImageView imageView = new ImageView(getPageContext());
				imageViewList.add(imageView);
			}
			advertAdapter = new AdvertAdapter(advertList, getPageContext(), pagerTask, imageViewList);
			viewPager.setAdapter(advertAdapter);
			// 设置起始页
			viewPager.setCurrentItem(1073741823);
			viewPager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						pagerTask.cancelTask();
						break;
					case MotionEvent.ACTION_MOVE:
						pagerTask.cancelTask();
						break;
					case MotionEvent.ACTION_UP:
						pagerTask.startChange();
						break;

					default:
						break;
					}
					// Returning false leaves the swipe to the pager; this listener only pauses
					// autoplay while a finger is down.
					return false;
				}
			});
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				// 为viewPager添加滑动距离改变小圆点颜色的方法
				@Override
				public void onPageSelected(int arg0) {
					// Maps the unbounded pager index back into the advert range, so index
					// 1073741825 with 3 adverts gives 2; the check below moves any negative
					// remainder into range.
					arg0 = arg0 % model.getAdvert_list().size();
					Log.i("zhang", "arg00000=" + arg0);
					if (arg0 < 0) {
						arg0 = arg0 + model.getAdvert_list().size();
					}
					circleView.setSelectPosition(arg0);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		} else {
			// With no adverts, one empty AdvertModel is added so the pager still shows a single
			// page, with no dots, autoplay or listeners.
			if (advertList == null) {
				advertList = new ArrayList<AdvertModel>();
			}
			AdvertModel advertModel = new AdvertModel();
			advertList.add(advertModel);
			circleView.removeAllViews();
			circleView.setVisibility(View.GONE);
			if (pagerTask != null) {
				// 取消循环任务
				pagerTask.cancelTask();
			}
			advertAdapter = new AdvertAdapter(advertList, getPageContext(), null, null);
			viewPager.setAdapter(advertAdapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Accepts only data rows, not the header; with one header and 5 items, positions 1 to 5
		// pass and map to indices 0 to 4.
		if (arg2 >= getPageListView().getHeaderViewsCount() && arg2 <= getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
			int posi = arg2 - getPageListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(), AdvertDetailActivity.class);
			intent.putExtra("redId", getPageDataList().get(posi).getRed_advert_id());
			startActivity(intent);
		}
	}

	@Override
	protected List<HotRecommendListModel> getListDataInThread(int pageIndex) {
		Class<HotProjectRecommendModel> modelClass = HotProjectRecommendModel.class;
		// Every page is fetched for the industry id saved in user info.
		String industryId = UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
		String json = UserDataManager.getHotRecommendList(industryId, pageIndex);
		// 使用根结点解析法，解析集合数据
		model = HHModelUtils.getModel("code", "result", modelClass, json, true);
		List<HotRecommendListModel> list = null;
		int code;
		code = JsonParse.getResponceCode(json);
		// A code of -1 yields null, 100 yields the parsed red advert list, and any other code
		// yields an empty list.
		if (code == -1) {
			list = null;
		} else if (code == 100) {
			tempList = model.getRed_advert_list();
			list = tempList;
		} else {
			list = new ArrayList<HotRecommendListModel>();
		}
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<HotRecommendListModel> list) {
		return new HotRecommendListAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		// Page size the base list uses for paging.
		return 30;
	}

}
