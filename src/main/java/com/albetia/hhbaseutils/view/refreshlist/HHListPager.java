/*
 * Loads list data one page at a time on a worker thread and shows it on the main thread. refresh()
 * or an idle scroll at the bottom calls getListData, which fetches on a new thread and posts the
 * page index, load id and list through the page's Handler. The page must pass its messages to
 * handleMessage, which drops results from an older round and either replaces the list (page 1) or
 * appends to it. mPageCount, the size of the last result, decides both whether the "load more"
 * footer shows and whether reaching the bottom asks for another page. setListView must run before
 * any result arrives, and this pager must be the list's scroll listener.
 */
package com.albetia.hhbaseutils.view.refreshlist;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.imp.HHLoadViewImp;
import com.albetia.hhbaseutils.model.HHLoadState;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表：分页获取数据(滑到底部加载下一页)、下拉刷新，HHBaseRefreshListViewActivity 和
 * HHBaseRefreshListViewFragement 共用 <br>
 * getListDataInThread 在子线程执行，返回 null 表示失败，空列表表示没有数据；结果经页面的 Handler 回到主线程，
 * 页面把列表的滚动交给它
 */
public abstract class HHListPager<T> implements AbsListView.OnScrollListener {
    /** 获取列表数据的消息 */
    private static final int GET_LIST_DATA = 1000;
    /**
     * Gets load states only for first-page results; later pages report through toasts.
     */
    private final HHLoadViewImp loadView;
    /**
     * The page's Handler; results reach handleMessage only if the page forwards this handler's
     * messages to it.
     */
    private final Handler handler;
    private HHRefreshListView mListView;
    private View mFooterView;
    /**
     * The adapter is built over this exact instance, so appending to it and calling
     * notifyDataSetChanged is enough to show a new page.
     */
    private List<T> mList = new ArrayList<T>();
    private BaseAdapter mAdapter;
    /** 页码 从1开始 */
    private int mPageIndex = 1;
    /** 最后一次获取的条数 */
    private int mPageCount = 0;
    /** 正在获取数据 */
    private boolean isGetData = false;
    /** 最后一项已显示 */
    private boolean isLastVisible = false;
    /** 当前这一轮获取的序号，刷新时递增，旧一轮的结果不再处理 */
    private int mLoadId = 0;

    public HHListPager(HHLoadViewImp loadView, Handler handler) {
        this.loadView = loadView;
        this.handler = handler;
    }

    /**
     * 每页的条数
     */
    protected abstract int getPageSize();

    /**
     * 在子线程中获取第 pageIndex 页的数据，null 表示获取失败，空列表表示没有数据
     */
    protected abstract List<T> getListDataInThread(int pageIndex);

    /**
     * 生成列表的适配器
     */
    protected abstract BaseAdapter instanceAdapter(List<T> list);

    /**
     * 页面的列表，返回它作为页面的布局
     */
    public HHRefreshListView setListView(HHRefreshListView listView) {
        mListView = listView;
        // Inflated once and reused, so the later add and remove calls always act on the same
        // footer instance.
        mFooterView = View.inflate(listView.getContext(), R.layout.hh_include_footer, null);
        return listView;
    }

    /**
     * 从第一页重新获取
     */
    public void refresh() {
        // The id bump makes handleMessage ignore any request still in flight, including a pending
        // next page, so only this round's page 1 is shown.
        mPageIndex = 1;
        mLoadId++;
        getListData();
    }

    private void getListData() {
        isGetData = true;
        // Copied into finals so the worker thread uses the values of this request even if refresh
        // or scrolling changes the fields first.
        final int pageIndex = mPageIndex;
        final int loadId = mLoadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The fetch runs here on the worker thread; arg1 carries the page index, arg2 the
                // load id and obj the list, which may be null on failure.
                Message msg = handler.obtainMessage(GET_LIST_DATA, pageIndex, loadId, getListDataInThread(pageIndex));
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 上一页是满的，停在最后一项时加载下一页
        if (scrollState == SCROLL_STATE_IDLE && isLastVisible && !isGetData && mPageCount == getPageSize()) {
            // The index advances before the request; a failed result decrements it again, so the
            // next attempt asks for the same page.
            mPageIndex++;
            getListData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Lets the pull-to-refresh list start a drag only when the first row is visible.
        mListView.setFirstVisibleItem(firstVisibleItem);
        // Example: first 10, 10 visible, total 20 gives 20 >= 20, so the last row is on screen.
        isLastVisible = firstVisibleItem + visibleItemCount >= totalItemCount;
    }

    /**
     * 处理页面 Handler 的消息：列表数据的消息在这里显示
     */
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // Results whose load id is older than mLoadId are dropped without touching isGetData,
        // which still belongs to the newer request.
        if (msg.what != GET_LIST_DATA || msg.arg2 != mLoadId) {
            return;
        }
        isGetData = false;
        List<T> list = (List<T>) msg.obj;
        if (mListView != null) {
            // Runs for every outcome, so the pull header always closes when a result arrives.
            mListView.onRefreshComplete();
        }
        // Failure and empty data on page 1 go to the load view, not to a toast.
        if (msg.arg1 == 1) {
            if (list == null) {
                loadView.changeLoadState(HHLoadState.FAILED);
                return;
            }
            if (list.size() == 0) {
                loadView.changeLoadState(HHLoadState.NODATA);
                return;
            }
            // 先显示页面(头部在 initValues 中添加)，再设置底部和适配器
            loadView.changeLoadState(HHLoadState.SUCCESS);
            setFooterView(list.size());
            // A new copy so the list returned by the subclass is never the one the adapter later
            // appends to.
            mList = new ArrayList<T>(list);
            mAdapter = instanceAdapter(mList);
            mListView.setAdapter(mAdapter);
        } else if (list == null) {
            // Undoes the increment from onScrollStateChanged so the failed page is asked for again
            // next time.
            mPageIndex--;
            HHTipUtils.getInstance().showToast(mListView.getContext(), R.string.hh_net_error);
        } else {
            // An empty later page also reaches setFooterView(0), which removes the footer and
            // stops further load more.
            if (list.size() == 0) {
                HHTipUtils.getInstance().showToast(mListView.getContext(), R.string.hh_no_more_data);
            }
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
            setFooterView(list.size());
        }
    }

    /**
     * 这一页是满的，可能还有下一页，显示底部的加载更多
     */
    private void setFooterView(int count) {
        // The footer count check keeps the footer from being added twice when consecutive pages
        // are full.
        mPageCount = count;
        if (mPageCount == getPageSize()) {
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mFooterView, null, false);
            }
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    public HHRefreshListView getListView() {
        return mListView;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Load more increments from this value; refresh sets it back to 1.
     */
    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }
}
