/*
 * Paged list fragment that passes its list view, scroll events, refresh gestures and handler
 * messages to an HHListPager. The pager fetches pages through the subclass's page size,
 * worker-thread fetch and adapter callbacks. Entering LOADING calls onPageLoad, which asks the
 * pager to refresh. initView, run when the page layout is built, gives the pager the list created
 * by createListView.
 */
package com.albetia.hhbaseutils.frag;

import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.hhbaseutils.view.refreshlist.HHListPager;
import com.albetia.hhbaseutils.view.refreshlist.HHRefreshListView;

import java.util.List;

/**
 * 列表的 Fragment：分页获取数据(滑到底部加载下一页)、下拉刷新，分页由 HHListPager 处理 <br>
 * getListDataInThread 在子线程执行，返回 null 表示失败，空列表表示没有数据
 */
public abstract class HHBaseRefreshListViewFragement<T> extends HHBaseDataFragment implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, HHRefreshListView.OnRefreshListener {
    /**
     * Built in a field initializer that calls getHandler(), which works because the superclass
     * handler field is initialized first. The anonymous subclass forwards its three hooks to this
     * fragment's abstract methods.
     */
    private final HHListPager<T> pager = new HHListPager<T>(this, getHandler()) {
        @Override
        protected int getPageSize() {
            return HHBaseRefreshListViewFragement.this.getPageSize();
        }

        @Override
        protected List<T> getListDataInThread(int pageIndex) {
            return HHBaseRefreshListViewFragement.this.getListDataInThread(pageIndex);
        }

        @Override
        protected BaseAdapter instanceAdapter(List<T> list) {
            return HHBaseRefreshListViewFragement.this.instanceAdapter(list);
        }
    };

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

    /**
     * loadActivityInfo runs before the first load; returning false makes the data fragment start
     * in LOADING.
     */
    @Override
    public boolean initOnCreate() {
        loadActivityInfo();
        return false;
    }

    @Override
    public void onPageLoad() {
        pager.refresh();
    }

    @Override
    public View initView() {
        // The pager keeps this list and returns the view that is placed in the page container.
        return pager.setListView(createListView());
    }

    @Override
    public void initValues() {
    }

    @Override
    public void initListeners() {
        // The listeners need the list to exist, so they are attached only after initView has run.
        getPageListView().setOnItemClickListener(this);
        getPageListView().setOnScrollListener(this);
        getPageListView().setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and the initial load both go through pager.refresh.
        pager.refresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        pager.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        pager.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Every handler message goes to the pager, so a subclass that needs its own messages must
        // override this and still forward the pager's messages.
        pager.handleMessage(msg);
    }

    /**
     * Package-private hook; HHBaseListViewFragement overrides it to supply a swipe-menu list.
     */
    HHRefreshListView createListView() {
        return new HHRefreshListView(getPageContext());
    }

    /**
     * 列表 用于添加头部、设置分割线等
     */
    protected HHRefreshListView getPageListView() {
        return pager.getListView();
    }

    /**
     * 适配器使用的数据
     */
    protected List<T> getPageDataList() {
        return pager.getList();
    }

    /**
     * 设置下次加载的页码
     */
    public void setPageIndex(int pageIndex) {
        pager.setPageIndex(pageIndex);
    }
}
