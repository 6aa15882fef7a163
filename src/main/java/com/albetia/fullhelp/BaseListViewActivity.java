/*
 * Runs a paged list screen: settings come from intent extras, pages are fetched on a worker thread
 * and results are applied to a swipe-refresh list when GET_LIST_DATA is handled. getListData marks
 * a load as running, calls getListDataInThread with mPageIndex on a new thread, stores the page in
 * mTempList and its size in mPageCount, then sends the message. processHandlerMsg branches on
 * code: it builds a new list and adapter for page 1, or for 110, and otherwise appends. It also
 * adds or removes the loading footer depending on whether the page was full. Scrolling to the end
 * while idle moves to the next page, and pull-to-refresh or a load error on page 1 goes back
 * through page 1.
 */
package com.albetia.fullhelp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.albetia.fullhelp.utils.ShareActivity;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;
import com.albetia.hhbaseutils.view.swipe.SwipeMenu;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuCreator;
import com.albetia.hhbaseutils.view.swipe.SwipeMenuItem;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 该界面已经实现了基本的 设置 获取数据(包括加载更多，下拉刷新) 点击 列表显示
 * 
 * @param <T>
 *            <br/>
 *            请求成功，获取列表成功 responseCode=100
 *            <p>
 *            请求成功，但没有数据 responseCode=101
 *            </p>
 *            <p>
 *            其他任何情况 responseCode= 某某
 *            </p>
 *            <br>
 * 
 *            向其传递标题的key: FLAG_TITLE <br>
 *            向其传递是否加载更多数据，是否下拉刷新的key: FLAG_LOAD_MORE FLAG_REFRESH
 *            删除模式 FLAG_DELETE <br>
 *            <p>
 *            无数据时，是否能刷新 FLAG_NO_DATA_REFRESH
 *            </p>
 *            <br>
 *            默认为键值"title", true, true, false FLAG_TITLE, FLAG_LOAD_MORE,
 *            FLAG_REFRESH, FLAG_DELETE
 */
public abstract class BaseListViewActivity<T> extends ShareActivity
		implements HHRefreshListView.OnRefreshListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	/**
	 * 标题 默认为键值为"title"
	 */
	public static final String FLAG_TITLE = "title";
	/**
	 * 是否加载更多 默认为键值为"load_more"
	 */
	public static final String FLAG_LOAD_MORE = "load_more";
	/**
	 * 是否下拉刷新 默认为键值为"refresh"
	 */
	public static final String FLAG_REFRESH = "refresh";
	/**
	 * 是否删除模式
	 */
	public static final String FLAG_DELETE = "delete";
	/**
	 * 无数据时，是否能刷新
	 */
	public static final String FLAG_NO_DATA_REFRESH = "no_data_refresh";

	/**
	 * Layouts from the default layout, left open to subclasses so they can add their own views.
	 */
	protected RelativeLayout parentLayout;

	protected LinearLayout parent;
	private SwipeRefreshListView mListView;
	/**
	 * Page requested by the next getListData; page 1 means the list and adapter are rebuilt, any
	 * higher page is appended.
	 */
	protected int mPageIndex = 1;
	/** 最后一项开始显示的下标 */
	protected int mVisibleCount = 0;
	/** 本次获取的数据条数 */
	protected int mPageCount = 0;
	/**
	 * Inflated once in initView; added when a full first page arrives and removed once a short
	 * page shows there is no next page.
	 */
	private View mFooterView;
	/**
	 * Backing list handed to instanceAdapter; built on page 1 and grown by later pages.
	 */
	private List<T> mList;
	/**
	 * Last fetched page, written on the worker thread and copied into mList when the message is
	 * handled.
	 */
	private List<T> mTempList;
	private BaseAdapter mAdapter;
	private boolean mIsLoadMore = true;
	private boolean mRefresh = true;
	/** 正在加载 */
	protected boolean isGetData = false;
	/** 是否添加ListView头部 */
	protected boolean addHeader = false;
	/** 无数据时，是否能刷新 */
	protected boolean noDataRefresh = true;
	/**
	 * Read from FLAG_DELETE; when set, initValues gives each row a swipe menu with a delete item.
	 */
	private boolean isAddDeleteMenu = false;

	/** 初次获取数据的标志ID */
	public static final int GET_LIST_DATA = 1000;

	/**
	 * Status that processHandlerMsg branches on: 100 list data, 110 replace list, 101 no data,
	 * anything else error. It must hold the result for the page by the time GET_LIST_DATA is
	 * handled.
	 */
	protected int code = 0;

	/**
	 * 标准调用abstractUI，这里有默认的布局，不需要修改布局，可直接调用 必须调用该方法
	 */
	@Override
	public boolean initOnCreate() {
		// Reads the intent switches; noDataRefresh defaults to false here, which overrides its
		// field initializer.
		isAddDeleteMenu = getIntent().getBooleanExtra(FLAG_DELETE, false);
		mIsLoadMore = getIntent().getBooleanExtra(FLAG_LOAD_MORE, true);
		mRefresh = getIntent().getBooleanExtra(FLAG_REFRESH, true);
		noDataRefresh = getIntent().getBooleanExtra(FLAG_NO_DATA_REFRESH,
				false);
		loadActivityInfo();
		return false;
	}

	@Override
	public void onPageLoad() {
		getListData();
	}

	/**
	 * 加载页面需要的额一些信息
	 */
	protected abstract void loadActivityInfo();

	/**
	 * 初始化布局 必须实现
	 */
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_listview,
				null);
		parent = (LinearLayout) HHViewHelper.getViewByID(view, R.id.ll_parent);
		parentLayout = (RelativeLayout) HHViewHelper.getViewByID(view, R.id.rl_list_parent);
		mListView = (SwipeRefreshListView) HHViewHelper.getViewByID(view,
				R.id.srlv_base);
		mFooterView = View.inflate(getPageContext(), R.layout.hh_include_footer,
				null);
		return view;
	}

	@Override
	public void initValues() {
		if (isAddDeleteMenu) {
			mListView.setMenuCreator(new SwipeMenuCreator() {

				// Each swipe menu gets one delete item: a red background, 90dp wide, with an
				// 18-size white title.
				@Override
				public boolean create(SwipeMenu menu, int posi) {
					// create "delete" item
					SwipeMenuItem deleteItem = new SwipeMenuItem(
							getApplicationContext());
					// set item background
					deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
							0x3F, 0x25)));
					// set item width
					deleteItem.setWidth(HHDensityUtils.dip2px(
							getPageContext(), 90));
					deleteItem.setTitle(R.string.delete);
					deleteItem.setTitleSize(18);
					deleteItem.setTitleColor(Color.WHITE);
					// add to menu
					menu.addMenuItem(deleteItem);
					return false;
				}

			});
		}
	}

	@Override
	public void initListeners() {
		mListView.setOnItemClickListener(this);
		// Without FLAG_REFRESH no refresh listener is set, so onRefresh is never triggered by the
		// list.
		if (mRefresh) {
			mListView.setOnRefreshListener(this);
		}
		mListView.setOnScrollListener(this);
	}

	/**
	 * 获取列表数据
	 */
	public void getListData() {
		// 正在刷新或加载
		isGetData = true;
		// The worker only fetches and counts; a null result counts as 0 items, and all view
		// updates wait for processHandlerMsg.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mTempList = getListDataInThread(mPageIndex);
				mPageCount = mTempList == null ? 0 : mTempList.size();
				sendHandlerMessage(GET_LIST_DATA);
			}
		}).start();
	}

	/**
	 * 异步中获取数据
	 */
	protected abstract List<T> getListDataInThread(int pageIndex);

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Loads the next page only if load-more is on and the last page was full. It also needs no
		// load to be running, the last data row to be visible and scrolling to have stopped. E.g.
		// page size 20 with 40 rows shown and the last row visible requests page 3.
		if (mIsLoadMore && mPageCount == getPageSize()) {
			if (!isGetData && mVisibleCount == mAdapter.getCount()) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mPageIndex++;
					getListData();
				}
			}
		}

	}

	/**
	 * 必须实现 本页的数量 例如 return 20;
	 */
	protected abstract int getPageSize();

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mListView.setFirstVisibleItem(firstVisibleItem);
		// Index just past the last visible data row, leaving out header and footer rows, e.g.
		// first 30, 11 visible, one footer gives 40, matching an adapter of 40 rows.
		mVisibleCount = firstVisibleItem + visibleItemCount
				- mListView.getFooterViewsCount()
				- mListView.getHeaderViewsCount();
	}

	@Override
	public void onRefresh() {
		// A refresh during a running load only closes the refresh indicator instead of starting a
		// second fetch.
		if (isGetData) {
			mListView.onRefreshComplete();
			return;
		}
		mPageIndex = 1;
		getListData();
	}

	/**
	 * 获取页面数据
	 */
	protected List<T> getPageDataList() {
		return mList;
	}

	/**
	 * 获取页面的列表
	 */
	protected SwipeRefreshListView getPageListView() {
		return mListView;
	}

	/**
	 * 返回每个item对应的视图
	 */
	protected abstract BaseAdapter instanceAdapter(List<T> list);

	/**
	 * 页面的item数量，进行过偏移
	 * 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions count header rows first. With one header and 5 items, position 0 closes the
		// refresh indicator, 1 to 5 become items 0 to 4, and the footer at 6 is ignored.
		if (position < mListView.getHeaderViewsCount()) {
			mListView.onRefreshComplete();
		} else if (position <= mListView.getHeaderViewsCount() + mList.size()
				- 1) {
			onItemClickListener(position - mListView.getHeaderViewsCount());
		}
	}

	/**
	 * item点击监听
	 * 
	 * @param position
	 *            点击的项目 偏移后的数据
	 */
	protected abstract void onItemClickListener(int position);

	@Override
	public void processHandlerMsg(Message msg) {
		// Cleared before any branch, so the next scroll or refresh can start a new load even after
		// an error.
		isGetData = false;
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_LIST_DATA:
			if (mListView != null) {
				mListView.onRefreshComplete();
			}
			switch (code) {
			//获取列表成功
			case 100:
				// E.g. page size 20: a full page 1 of 20 adds the footer once; a page 2 of 7 is
				// appended and the check below removes the footer.
				if (mPageIndex == 1) {
					changeLoadState(HHLoadState.SUCCESS);
					//服务器与本地条数相同，有下一页
					if (mPageCount == getPageSize()
							&& mListView.getFooterViewsCount() == 0) {
						mListView.addFooterView(mFooterView);
					}
					if (addHeader) {
						addListViewHeader();
					}
					mList = new ArrayList<T>();
					mList.addAll(mTempList);
					mAdapter = instanceAdapter(mList);
					mListView.setAdapter(mAdapter);
				} else {
					mList.addAll(mTempList);
					mAdapter.notifyDataSetChanged();
				}

				// This takes away the footer whenever a page comes back short.
				if (mIsLoadMore && (mPageCount != getPageSize())) {
					 //服务器条数小于一页显示条数，没有下一页
					if (mListView.getFooterViewsCount() > 0) {
						mListView.removeFooterView(mFooterView);
					}
				}

				break;
			// Replaces the list and adapter whatever mPageIndex is, and drops the footer on a
			// short page even if load-more is off.
			case 110:
				changeLoadState(HHLoadState.SUCCESS);
				if (mPageCount != getPageSize()) {
					//服务器条数小于一页显示条数，没有下一页
					if (mListView.getFooterViewsCount() > 0) {
						mListView.removeFooterView(mFooterView);
					}
				}

				mList = new ArrayList<T>();
				mList.addAll(mTempList);
				mAdapter = instanceAdapter(mList);
				mListView.setAdapter(mAdapter);

				break;
			case 101:
				// On page 1 an empty result shows the loading view. With noDataRefresh it is the
				// failed state with the no-data image and text; otherwise it is the no-data state.
				if (mPageIndex == 1) {
					//没有数据时的显示界面
					if (noDataRefresh) {
						getLoadViewManager().setLoaddingViewInfo(
								HHLoadState.FAILED,
								R.drawable.hh_loadding_no_data,
								getString(R.string.hh_no_data));
						changeLoadState(HHLoadState.FAILED);
					} else {
						changeLoadState(HHLoadState.NODATA);
					}

				} else {
					//没有下一页
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.hh_no_data);
					if (mPageCount != getPageSize()) {
						if (mListView.getFooterViewsCount() > 0) {
							mListView.removeFooterView(mFooterView);
						}
					}
				}
				break;
			default:
				// On a later page only a toast appears and mPageIndex stays raised; if that fetch
				// gave fewer than a page of items, scroll loading stops until a refresh resets to
				// page 1.
				if (mPageIndex == 1) {
					changeLoadState(HHLoadState.FAILED);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.hh_net_error);
				}

				break;
			}
			break;
		default:
			break;
		}
	}

	protected abstract void addListViewHeader();
}
