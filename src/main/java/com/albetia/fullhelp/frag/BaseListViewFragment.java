/*
 * Base class for a paged list screen: a subclass supplies the page size, a background loader and
 * an adapter, and this class handles fetching, appending pages, pull-to-refresh and a load-more
 * footer. getListData runs getListDataInThread on a new thread for mPageIndex, keeps the result in
 * mTempList and sends GET_LIST_DATA. processHandlerMsg then reads the subclass-set code to replace
 * the list on page 1, append on later pages, or show an empty or failed state. Scrolling to the
 * end loads the next page only when the last page was full and no fetch is in flight.
 */
package com.albetia.fullhelp.frag;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.albetia.fullhelp.R;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.frag.HHBaseDataFragment;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 将listview写成基类
 * 
 * 
 * @param <T>
 */
public abstract class BaseListViewFragment<T> extends HHBaseDataFragment
		implements AbsListView.OnScrollListener, HHRefreshListView.OnRefreshListener,
		AdapterView.OnItemClickListener {
	private HHRefreshListView mListView;// listview
	private View mFooterView;// /底部
	private BaseAdapter mAdapter;// listview的适配器
	/**
	 * Starts at 1; page 1 builds a fresh list, higher pages are appended to it.
	 */
	protected int mPageIndex = 1;// 页面
	/**
	 * Data rows reached by the bottom of the visible window, excluding header and footer views;
	 * compared with the adapter count to tell when the end is visible.
	 */
	protected int mVisibleCount = 0;// 当前页面条数
	/**
	 * Size of the most recently fetched page; a value equal to getPageSize() means another page
	 * may exist.
	 */
	protected int mPageCount = 0;
	private static final int GET_LIST_DATA = 1000;

	/** 是否加载更多的标记，true则是下拉加载更多以及自动分页,false则是普通列表 */
	private boolean mIsLoadMore = true;
	/** 列表是否有下拉刷新的标记，true有下拉刷新，否则没有下拉刷新 */
	private boolean mRefresh = true;
	/** 接收信息集合 **/
	private List<T> mList;
	/** 临时数据，用来返回list，以及处理接收从网络返回到数据 */
	private List<T> mTempList;
	/** 是否时获取数据 **/
	protected boolean isGetData = false;
	/** 是否添加头部信息 **/
	protected boolean addHeader = false;
	public static final String FLAG_LOAD_MORE = "load_more";
	public static final String FLAG_REFRESH = "refresh";
	/** 没有数据时是否显示刷新 **/
	protected boolean noDataRefresh = true;
	/** 是否显示没有数据的标志 **/
	public static final String FLAG_NO_DATA_REFRESH = "no_data_refresh";
	private ImageView imageView;
	/**
	 * Set by the subclass during getListDataInThread: 100 appends or replaces, 101 shows the empty
	 * state, 110 replaces the list on any page, and other values count as failure.
	 */
	protected int code = 0;

	/**
	 * 初始化化的一些工作
	 */
	@Override
	public boolean initOnCreate() {
		/** 加载页面信息 **/
		loadActivityInfo();
		/** 获取当前接收到额数据 **/
		Intent intent = getActivity().getIntent();
		mIsLoadMore = intent.getBooleanExtra(FLAG_LOAD_MORE, true);
		mRefresh = intent.getBooleanExtra(FLAG_REFRESH, true);
		// Unlike the two flags above, this one falls back to false when the intent lacks it, even
		// though the field starts as true.
		noDataRefresh = intent.getBooleanExtra(FLAG_NO_DATA_REFRESH, false);
		return false;
	}

	protected abstract void loadActivityInfo();

	/**
	 * 加载页面
	 */
	@Override
	public void onPageLoad() {
		getListData();
	}

	/**
	 * 获取listview
	 * 
	 * @return
	 */
	protected HHRefreshListView getListView() {
		return mListView;
	}

	/**
	 * 初始化布局
	 */
	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.fragement_listview,
				null);
		mListView = (HHRefreshListView) HHViewHelper.getViewByID(view,
				R.id.rlv_base);
		mFooterView = View.inflate(getPageContext(), R.layout.hh_include_footer,
				null);
		imageView = (ImageView) HHViewHelper.getViewByID(view, R.id.iv_list_go_back);
		return view;
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initValues() {
		// 如果是加载更多则显示滚动条
		if (mIsLoadMore) {
			mListView.setVerticalScrollBarEnabled(true);
		}
	}

	/**
	 * 监听事件
	 */
	@Override
	public void initListeners() {
		// 监听列表子项点击事件
		mListView.setOnItemClickListener(this);
		// 监听下拉刷新事件。
		if (mRefresh) {
			mListView.setOnRefreshListener(this);
		}
		// 监听列表滚动监听事件
		mListView.setOnScrollListener(this);
		/**
		 * 跳转到顶部
		 */
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mListView.setSelection(0);
			}
		});
	}

	/**
	 * 获取列表数据
	 */
	public void getListData() {
		isGetData = true;
		// The fetch runs off the UI thread; mTempList and mPageCount are written here and read
		// when GET_LIST_DATA is handled, and isGetData stays true until then, which blocks
		// scroll-triggered loads meanwhile.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// 从子线程中获取临时数组
				mTempList = getListDataInThread(mPageIndex);
				// 获取当前页的数量
				mPageCount = mTempList == null ? 0 : mTempList.size();
				// 返回信息提示
				sendHandlerMessage(GET_LIST_DATA);

			}
		}).start();
	}

	/**
	 * 获取每一界面的条数// 由子类实现，返回每页的数量
	 * 
	 * @return
	 */
	protected abstract int getPageSize();

	/**
	 * 为listview添加头部信息
	 */
	protected abstract void addListViewHeader();

	/**
	 * 在子线程中获取列表数据, 由子类实现
	 * 
	 * @return
	 */
	protected abstract List<T> getListDataInThread(int pageIndex);

	/**
	 * 实例化适配器
	 * 
	 * @param list
	 * @return
	 */
	protected abstract BaseAdapter instanceAdapter(List<T> list);

	/**
	 * 监听listview的状态变化
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mIsLoadMore) {
			// Example with a page size of 30: after a full first page mPageCount is 30, and once
			// the last row is shown mVisibleCount equals the adapter count of 30, so an idle
			// scroll state requests page 2; a short page such as 12 rows stops further loading.
			if (mPageCount == getPageSize() && !isGetData
					&& mVisibleCount == mAdapter.getCount()) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					mPageIndex++;
					getListData();
				}
			}
		}
	}

	/**
	 * 监听listview滚动过程的监听
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		mListView.setFirstVisibleItem(firstVisibleItem);
		// Example: first visible position 20, 12 visible items, one footer and no header give 20 +
		// 12 - 1 - 0 = 31 rows reached.
		mVisibleCount = firstVisibleItem + visibleItemCount
				- mListView.getFooterViewsCount()
				- mListView.getHeaderViewsCount();
	}

	/**
	 * 显示小箭头回到列表顶部
	 */
	public void showGoBack() {
		imageView.setVisibility(View.VISIBLE);
	}

	/**
	 * 下拉刷新数据
	 */
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the next result replace the list instead of appending to it.
		mPageIndex = 1;
		getListData();
	}

	protected List<T> getPageDataList() {
		return mList;
	}

	protected HHRefreshListView getPageListView() {
		return mListView;
	}

	/**
	 * 处理数据
	 */
	@Override
	public void processHandlerMsg(Message msg) {
		// Cleared before the switch so that every handled message, failures included, allows
		// scroll loading again.
		isGetData = false;
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_LIST_DATA:
			if (mListView!=null) {
				mListView.onRefreshComplete();
			}
			
			switch (code) {
			case 100:// 成功
				if (mPageIndex == 1) {//第一个页面
					changeLoadState(HHLoadState.SUCCESS);
					//第一次的页面数量等于页面的默认数量，同时底部加载更多的view没有被添加则添加加载更多的view
					if (mPageCount == getPageSize()&&mListView.getFooterViewsCount()==0) {
						mListView.addFooterView(mFooterView);
					}
					//添加头部信息
					if (addHeader) {
						addListViewHeader();
					}
					// A new list and adapter are built for page 1, so a refresh drops rows from
					// earlier pages.
					mList = new ArrayList<T>();
					mList.addAll(mTempList);
					mAdapter = instanceAdapter(mList);
					mListView.setAdapter(mAdapter);
				} else {
					// Later pages append to the list and adapter that page 1 created.
					mList.addAll(mTempList);
					mAdapter.notifyDataSetChanged();
				}
				//本页数据不足一页时移除加载更多的view
				if (mIsLoadMore) {
					// A short page means the end was reached, so the footer is taken away; e.g. 12
					// rows with a page size of 30.
					if (mPageCount != getPageSize()
							&& mListView.getFooterViewsCount() > 0) {
						mListView.removeFooterView(mFooterView);
					}
				}
				break;
			case 101://没有数据
				if (mPageIndex==1) {
					// On page 1 the empty result shows either a failed view with a no-data image
					// and text or the plain no-data state, depending on noDataRefresh; on later
					// pages only a toast appears.
					if (noDataRefresh) {
						getLoadViewManager().setLoaddingViewInfo(
								HHLoadState.FAILED,
								R.drawable.hh_loadding_no_data,
								getString(R.string.hh_no_data));
						changeLoadState(HHLoadState.FAILED);
					}else {
						changeLoadState(HHLoadState.NODATA);
					}
					
				}else {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.hh_no_data);
					//如果是加载跟多，但是没有数据则移除加载更多的view
					if (mPageCount!=getPageSize()&&mListView.getFooterViewsCount()>0) {
						mListView.removeFooterView(mFooterView);
					}
				}
				break;
			case 110:
				// Replaces the list as page 1 does, whatever mPageIndex is, and drops the footer
				// when the page is short.
				changeLoadState(HHLoadState.SUCCESS);
				// 添加列表页底部加载更多的显示
				if (mPageCount != getPageSize()
						&& mListView.getFooterViewsCount() > 0) {
					mListView.removeFooterView(mFooterView);
				}
				mList = new ArrayList<T>();
				mList.addAll(mTempList);
				mAdapter = instanceAdapter(mList);
				mListView.setAdapter(mAdapter);
				break;
			default:
				// Page 1 shows the failed state; later pages keep their existing rows and show a
				// network-error toast.
				if (mPageIndex == 1) {
					changeLoadState(HHLoadState.FAILED);
				} else {
					HHTipUtils.getInstance().showToast(getPageContext(),
							R.string.hh_net_error);
				}
				break;
			}
			break;
		}
	}

}
