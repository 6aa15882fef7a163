/*
 * Shows a paged news list for the category given in the "type" argument, with an optional
 * auto-rotating banner of top news as a list header. getData fetches one page on a background
 * thread, stores the response code, page and page size in fields, and posts GET_DATA.
 * processHandlerMsg then rebuilds the list for page 1 or appends a later page, and shows the
 * loading, empty or error state. Pull-to-refresh reloads page 1, and scrolling to the end of a
 * full 30-item page requests the next page. The banner's PagerTask starts in onResume, stops in
 * onPause and onDestroy, and pauses while the banner is touched.
 */
package com.albetia.fullhelp.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.albetia.fullhelp.NewsVideoActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.TuPianZiXunActivity;
import com.albetia.fullhelp.ZiXunXiangQingActivity;
import com.albetia.fullhelp.adapter.HangYeTouBuAdapter;
import com.albetia.fullhelp.adapter.HangYeZiXunAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.HangYeTouBuModel;
import com.albetia.fullhelp.model.HangYeXinWenModel;
import com.albetia.fullhelp.model.HangYeZiXunModel;
import com.albetia.fullhelp.utils.PagerTask;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.frag.HHBaseFragment;
import com.albetia.hhbaseutils.imp.HHLoadViewImp;
import com.albetia.hhbaseutils.manager.HHLoadViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.HHSelectCircleView;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HangYeZiXunFragment extends HHBaseFragment implements
		OnItemClickListener, OnRefreshListener, OnScrollListener,
		HHLoadViewImp {
	private HHRefreshListView listView;
	private View touView, footerView;
	private ViewPager viewPager;
	private HHSelectCircleView circleView;
	private PagerTask viewPagerTask;// 自动轮观的类
	/**
	 * Message code the worker thread posts so that processHandlerMsg picks up the fetched page.
	 */
	private final int GET_DATA = 111;
	/**
	 * Response code written by the worker thread and read on the handler: 100 means data arrived,
	 * 101 is set here when both lists come back empty, and any other value is handled as a
	 * failure.
	 */
	private int code = 0;
	/**
	 * pageIndex is the 1-based page being requested; pageCount is the size of the last parsed
	 * page, where 30 means more pages may follow; visibleCount is the number of data rows up to
	 * the last visible one, set in onScroll.
	 */
	private int pageIndex = 1, pageCount = 0, visibleCount = 0;
	/**
	 * True while a fetch is running, so scrolling cannot start a second next-page load; cleared
	 * when GET_DATA is handled.
	 */
	private boolean isGetData = false;

	private Context context;
	/**
	 * list backs the adapter and grows page by page; tempList holds only the page most recently
	 * parsed by the worker thread.
	 */
	private List<HangYeXinWenModel> list, tempList;
	private HangYeZiXunAdapter adapter;
	private HangYeTouBuAdapter touBuAdapter;
	private HangYeZiXunModel model;
	private List<ImageView> imageViewList;
	private HHLoadViewManager mLoadViewManager;

	@Override
	public boolean initOnCreate() {
		return false;
	}

	@Override
	public View initView() {
		context = getPageContext();
		getBaseTopLayout().removeAllViews();
		pageIndex = 1;
		mLoadViewManager = new HHLoadViewManager(this, this);
		// The loading view stays up until the first response is handled.
		changeLoadState(HHLoadState.LOADING);
		View view = View.inflate(getPageContext(), R.layout.fragement_listview,
				null);
		listView = HHViewHelper.getViewByID(view, R.id.rlv_base);
		// The footer is inflated once here and attached only when a full page suggests more data.
		footerView = View.inflate(getPageContext(),
				R.layout.hh_include_footer, null);
		return view;
	}

	@Override
	public void onPageLoad() {
		getData();
	}

	@Override
	public void changeLoadState(HHLoadState state) {
		mLoadViewManager.changeLoadState(state);
	}

	@Override
	public HHLoadViewManager getLoadViewManager() {
		return mLoadViewManager;
	}

	@Override
	public void initValues() {
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnRefreshListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (viewPagerTask != null) {
			viewPagerTask.startChange();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (viewPagerTask != null) {
			viewPagerTask.cancelTask();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each time the page becomes visible, the list starts a manual refresh; the null check
		// skips hints that arrive before initView has built the list.
		if (isVisibleToUser && listView != null) {
			listView.onManualRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Positions include the header rows, so a press on a header or on the footer only calls
		// onRefreshComplete. Example: with 2 headers and 10 items, positions 2 to 11 map to items
		// 0 to 9.
		if (position < listView.getHeaderViewsCount()
				|| position > list.size() - 1 + listView.getHeaderViewsCount()) {
			listView.onRefreshComplete();
		} else {
			int posi = position - listView.getHeaderViewsCount();
			Intent intent = new Intent();
			String news_type = list.get(posi).getNews_type();
			// Types 2 and 4 both open the text detail page, 1 opens video and 3 opens the picture
			// page. Any other type opens nothing.
			switch (news_type) {
			case "1":
				intent.setClass(context, NewsVideoActivity.class);
				intent.putExtra("newsId", list.get(posi).getNews_id());
				intent.putExtra("info_id", "0");
				break;
			case "2":
				intent.setClass(context, ZiXunXiangQingActivity.class);
				intent.putExtra("id", list.get(posi).getNews_id());
				intent.putExtra("info_id", "0");
				break;
			case "3":
				intent.setClass(context, TuPianZiXunActivity.class);
				intent.putExtra("info_id", "0");
				intent.putExtra("id", list.get(posi).getNews_id());
				break;
			case "4":
				intent.setClass(context, ZiXunXiangQingActivity.class);
				intent.putExtra("id", list.get(posi).getNews_id());
				intent.putExtra("info_id", "0");
				break;
			default:
				return;
			}
			startActivity(intent);
		}
	}

	private void getData() {
		isGetData = true;
		// The category comes from the fragment arguments; pageIndex is read inside the worker, so
		// callers set it before calling getData.
		final String type = getArguments().getString("type");
		new Thread(new Runnable() {
			public void run() {
				String jsonString = MainDataManager.newslist(pageIndex + "",
						type + "");
				code = JsonParse.getResponceCode(jsonString);
				if (code == 100) {
					model = HHModelUtils.getModel("code", "result",
							HangYeZiXunModel.class, jsonString, true);
					tempList = model.getNews_list();
					// A successful response with no top news and no list items becomes code 101,
					// so the handler shows the empty state.
					if (model.getTop_news_list().size() == 0
							&& model.getNews_list().size() == 0) {
						code = 101;
					}
				}
				pageCount = tempList == null ? 0 : tempList.size();
				sendHandlerMessage(GET_DATA);
			}
		}).start();

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads only when the last page was full, the last data row is on screen,
		// scrolling has stopped and no fetch is running. Example: 30 items, 1 header and 1 footer,
		// with first visible 24 and 8 visible, give visibleCount 24 + 8 - 1 - 1 = 30, which equals
		// the adapter count.
		if (pageCount == 30
				&& adapter.getCount() == visibleCount
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& !isGetData) {
			pageIndex++;
			getData();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Passes the first visible position to the refresh list, then counts data rows up to the
		// last visible one by subtracting header and footer rows.
		listView.setFirstVisibleItem(firstVisibleItem);
		visibleCount = firstVisibleItem + visibleItemCount
				- listView.getHeaderViewsCount()
				- listView.getFooterViewsCount();
	}

	@Override
	public void onRefresh() {
		// A refresh always restarts at page 1, so the handler replaces the list instead of
		// appending to it.
		pageIndex = 1;
		getData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (viewPagerTask != null) {
			viewPagerTask.cancelTask();
		}
	}

	/**
	 * 设置头部滚动条幅
	 */
	private void setTou() {
		if (model.getTop_news_list().size() > 0) {
			if (touView == null) {
				touView = View.inflate(context,
						R.layout.include_common_viewpager, null);
				viewPager = getViewByID(touView, R.id.viewpager);
				circleView = getViewByID(touView, R.id.scv_view_posi);
				// The banner's height is half the screen width.
				int width = HHScreenUtils.getScreenWidth(getPageContext());
				viewPager.setLayoutParams(new FrameLayout.LayoutParams(width,
						width / 2));
			}
			// The banner is added only while exactly one header is present; once it is added the
			// count rises above 1, so later reloads do not add it twice.
			if (listView.getHeaderViewsCount() == 1) {
				listView.addHeaderView(touView);
			}
			setData();
		} else {
			// When a reload returns no top news, an existing banner header is taken off the list.
			if (touView != null) {
				listView.removeHeaderView(touView);
			}
		}
	}

	private void setData() {
		if (model.getTop_news_list().size() > 0) {
			// A single banner item gets no position dots; two or more items get one dot each.
			if (model.getTop_news_list().size() <= 1) {
				circleView.setVisibility(View.GONE);
			} else {
				circleView.removeAllViews();
				circleView.addChild(model.getTop_news_list().size());
				circleView.setVisibility(View.VISIBLE);
			}
			// A task from an earlier load is only stopped here. The task and the touch and page
			// listeners are created and attached only the first time, using the item count from
			// that first load.
			if (viewPagerTask != null) {
				viewPagerTask.cancelTask();
			} else {
				viewPagerTask = new PagerTask(model.getTop_news_list().size(),
						viewPager);
				viewPagerTask.startChange();
				// 让ViewPage活的触摸事件
				viewPager.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Touching pauses rotation and lifting the finger restarts it; returning
						// false leaves the swipe itself to the ViewPager.
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							viewPagerTask.cancelTask();
							break;
						case MotionEvent.ACTION_MOVE:
							viewPagerTask.cancelTask();
							break;
						case MotionEvent.ACTION_UP:
							viewPagerTask.startChange();
							break;
						}
						return false;
					}
				});
				// ViewPage的页面改变事件监听
				viewPager
						.addOnPageChangeListener(new OnPageChangeListener() {
							@Override
							public void onPageSelected(int position) {
								// Maps the pager position back to a dot. Java's % keeps the sign
								// of the left side, so a negative result is shifted up by the list
								// size. Example: 3 top items at position 100 select dot 1.
								int index = position
										% model.getTop_news_list().size();
								Log.i("dev", "arg00000=" + index);
								if (index < 0) {
									index = index
											+ model.getTop_news_list().size();
								}
								circleView.setSelectPosition(index);
							}

							@Override
							public void onPageScrolled(int position, float positionOffset,
									int positionOffsetPixels) {
							}

							@Override
							public void onPageScrollStateChanged(int state) {
							}
						});
			}
			/**
			 * ViewPage的适配器
			 */
			imageViewList = new ArrayList<ImageView>();
			// One ImageView is made per top item and given to the adapter together with the
			// rotation task.
			for (int i = 0; i < model.getTop_news_list().size(); i++) {
				ImageView imageView = new ImageView(context);
				imageViewList.add(imageView);
			}
			touBuAdapter = new HangYeTouBuAdapter(model.getTop_news_list(),
					context, viewPagerTask, imageViewList);
			viewPager.setAdapter(touBuAdapter);
			// Starts at position 100 rather than 0; onPageSelected turns any position into a dot
			// index by modulo.
			viewPager.setCurrentItem(100);
		} else {
			// With no top news, one empty HangYeTouBuModel is added to the model's list so the
			// adapter has a page to show, and the dots and rotation are stopped.
			HangYeTouBuModel model2 = new HangYeTouBuModel();
			model.getTop_news_list().add(model2);
			circleView.removeAllViews();
			circleView.setVisibility(View.GONE);
			if (viewPagerTask != null) {
				viewPagerTask.cancelTask();
			}
			viewPager.setAdapter(new HangYeTouBuAdapter(model
					.getTop_news_list(), context, null, null));
		}

	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case GET_DATA:
			// Cleared first, whatever the outcome, so scrolling can request pages again.
			isGetData = false;
			if (listView != null) {
				listView.onRefreshComplete();// 隐藏头部
			}
			switch (code) {
			case 100:
				// Page 1 replaces the list, adapter and banner; later pages append to the same
				// list and only notify the adapter.
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.SUCCESS);
					// The footer is attached on a full first page if it is not already there, and
					// it is removed below whenever a page comes back short.
					if (pageCount == 30
							&& listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerView);
					}
					list = new ArrayList<HangYeXinWenModel>();
					list.addAll(tempList);
					adapter = new HangYeZiXunAdapter(context, list);
					listView.setAdapter(adapter);
					setTou();
				} else {
					list.addAll(tempList);
					adapter.notifyDataSetChanged();
				}
				if (pageCount != 30 && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerView);
				}
				break;
			case 101:
				if (pageIndex == 1) {
					// An empty first page shows the no-data picture and text in the failed state;
					// an empty later page only shows a toast.
					getLoadViewManager().setLoaddingViewInfo(
							HHLoadState.FAILED, R.drawable.hh_loadding_no_data,
							getString(R.string.hh_no_data));
					changeLoadState(HHLoadState.FAILED);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.hh_no_data);
					if (pageCount != 30
							&& listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footerView);
					}
				}
				break;
			default:
				if (pageIndex == 1) {
					changeLoadState(HHLoadState.FAILED);
				} else {
					// When a later page fails, pageIndex steps back so the next scroll asks for
					// the same page again.
					pageIndex--;
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.hh_net_error);
				}
				break;
			}

			break;
		}
	}
}
