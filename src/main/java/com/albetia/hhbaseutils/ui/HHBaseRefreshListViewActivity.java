package com.albetia.hhbaseutils.ui;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.R;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面：分页获取数据(滑到底部加载下一页)、下拉刷新 <br>
 * getListDataInThread 在子线程执行，返回 null 表示失败，空列表表示没有数据
 */
public abstract class HHBaseRefreshListViewActivity<T> extends HHBaseDataActivity implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, HHRefreshListView.OnRefreshListener {
    /** 获取列表数据的消息 */
    private static final int GET_LIST_DATA = 1000;
    private HHRefreshListView mListView;
    private View mFooterView;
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

    /**
     * 设置标题、顶部，读取传入的参数
     */
    protected abstract void loadActivityInfo();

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

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public boolean initOnCreate() {
        loadActivityInfo();
        return false;
    }

    @Override
    public void onPageLoad() {
        mPageIndex = 1;
        getListData();
    }

    @Override
    public View initView() {
        mListView = createListView();
        mFooterView = View.inflate(getPageContext(), R.layout.hh_include_footer, null);
        return mListView;
    }

    @Override
    public void initValues() {
    }

    @Override
    public void initListeners() {
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        mListView.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        getListData();
    }

    private void getListData() {
        isGetData = true;
        final int pageIndex = mPageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = getNewHandlerMessage();
                msg.what = GET_LIST_DATA;
                msg.arg1 = pageIndex;
                msg.obj = getListDataInThread(pageIndex);
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 上一页是满的，停在最后一项时加载下一页
        if (scrollState == SCROLL_STATE_IDLE && isLastVisible && !isGetData && mPageCount == getPageSize()) {
            mPageIndex++;
            getListData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mListView.setFirstVisibleItem(firstVisibleItem);
        isLastVisible = firstVisibleItem + visibleItemCount >= totalItemCount;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processHandlerMsg(Message msg) {
        if (msg.what != GET_LIST_DATA) {
            return;
        }
        isGetData = false;
        List<T> list = (List<T>) msg.obj;
        if (mListView != null) {
            mListView.onRefreshComplete();
        }
        if (msg.arg1 == 1) {
            if (list == null) {
                changeLoadState(HHLoadState.FAILED);
                return;
            }
            if (list.size() == 0) {
                changeLoadState(HHLoadState.NODATA);
                return;
            }
            // 先显示页面(头部在 initValues 中添加)，再设置底部和适配器
            changeLoadState(HHLoadState.SUCCESS);
            setFooterView(list.size());
            mList = new ArrayList<T>(list);
            mAdapter = instanceAdapter(mList);
            mListView.setAdapter(mAdapter);
        } else if (list == null) {
            mPageIndex--;
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_net_error);
        } else {
            if (list.size() == 0) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_no_more_data);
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
        mPageCount = count;
        if (mPageCount == getPageSize()) {
            if (mListView.getFooterViewsCount() == 0) {
                mListView.addFooterView(mFooterView, null, false);
            }
        } else {
            mListView.removeFooterView(mFooterView);
        }
    }

    HHRefreshListView createListView() {
        return new HHRefreshListView(getPageContext());
    }

    /**
     * 列表 用于添加头部、设置分割线等
     */
    protected HHRefreshListView getPageListView() {
        return mListView;
    }

    /**
     * 适配器使用的数据
     */
    protected List<T> getPageDataList() {
        return mList;
    }
}
