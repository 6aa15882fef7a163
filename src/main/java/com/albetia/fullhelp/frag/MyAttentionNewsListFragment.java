/*
 * Shows the user's followed news as a paged pull-to-refresh list, loading each page off the main
 * thread from UserDataManager and parsing it with HHModelUtils. Tapping a row opens a detail
 * screen chosen by its news type. In edit mode the host MyAttentionListActivity drives the
 * selection methods, and row taps from the adapter toggle each item's choose flag. The host then
 * gets its all-choose box and button text updated and can read the chosen collect ids for
 * deletion. The selection methods rely on the adapter field that instanceAdapter sets.
 */
package com.albetia.fullhelp.frag;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.albetia.fullhelp.MyAttentionListActivity;
import com.albetia.fullhelp.NewsVideoActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.TuPianZiXunActivity;
import com.albetia.fullhelp.ZiXunXiangQingActivity;
import com.albetia.fullhelp.adapter.MyAttentionNewsListAdapter;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.AdapterViewClickListener;
import com.albetia.fullhelp.model.MyAttentionNewsListModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.frag.HHBaseRefreshListViewFragement;

import java.util.List;

/**
 * @类描述：我的关注信息列表
 */
public class MyAttentionNewsListFragment extends HHBaseRefreshListViewFragement<MyAttentionNewsListModel> implements AdapterViewClickListener {

    /**
     * Empties the base class's top layout, so this fragment adds no top bar of its own.
     */
    protected void loadActivityInfo() {
        getBaseTopLayout().removeAllViews();
    }

    private MyAttentionNewsListAdapter adapter;
    /**
     * Each refresh puts the host back into non-edit state by hiding its bottom bar and resetting
     * its button to the edit label. The host must be MyAttentionListActivity, or the cast throws.
     */
    public void onRefresh() {
        super.onRefresh();
        ((MyAttentionListActivity) getActivity()).setBottomGone();
        ((MyAttentionListActivity) getActivity()).setMoreText(getString(R.string.edit));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Data rows sit after the header views, so with 1 header and 5 items positions 1 to 5 are
        // valid; position 0 or 6 only ends the refresh animation.
        if (position < getPageListView().getHeaderViewsCount() || position > getPageDataList().size() - 1 + getPageListView().getHeaderViewsCount()) {
            getPageListView().onRefreshComplete();
        } else {
            // Turns the list position into a data index; with 1 header, position 3 becomes item 2.
            int posi = position - getPageListView().getHeaderViewsCount();
            Intent intent = new Intent();
            // Types "2" and "4" both open the text detail screen. Any other type opens nothing.
            switch (getPageDataList().get(posi).getNews_type()) {
                //视频资讯
                case "1":
                    intent.setClass(getPageContext(), NewsVideoActivity.class);
                    // The video screen reads the id under "newsId", while the other screens read
                    // it under "id".
                    intent.putExtra("newsId", getPageDataList().get(posi).getNews_id());
                    intent.putExtra("info_id", "0");
                    break;
                //文本资讯
                case "2":
                    intent.setClass(getPageContext(), ZiXunXiangQingActivity.class);
                    intent.putExtra("id", getPageDataList().get(posi).getNews_id());
                    intent.putExtra("info_id", "0");
                    break;
                //图片资讯
                case "3":
                    intent.setClass(getPageContext(), TuPianZiXunActivity.class);
                    intent.putExtra("id", getPageDataList().get(posi).getNews_id());
                    intent.putExtra("info_id", "0");
                    break;
                case "4":
                    intent.setClass(getPageContext(), ZiXunXiangQingActivity.class);
                    intent.putExtra("id", getPageDataList().get(posi).getNews_id());
                    intent.putExtra("info_id", "0");
                    break;
                default:
                    return;
            }
            startActivity(intent);
        }
    }

    public int getListSize() {
        // Returns 0 before the first page has created the list.
        int size = 0;
        if (getPageDataList() != null) {
            size = getPageDataList().size();
        }
        return size;

    }
    /**
     * @方法名：setChooseAndCancel
     * @描述：选中和取消
     */
    public void setChooseAndCancel(boolean isChoose) {
        // An empty or missing list returns before the adapter is touched.
        if (getPageDataList() == null || getPageDataList().size() == 0) {
            return;
        }
        for (int i = 0; i < getPageDataList().size(); i++) {
            if (isChoose) {
                getPageDataList().get(i).setChoose(true);
            } else {
                getPageDataList().get(i).setChoose(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshData() {
        onRefresh();
    }

    /**
     * Joins the collect ids, not the news ids, of chosen items with commas in list order. If items
     * with collect ids 7 and 9 are chosen, the result is "7,9"; with none chosen it is an empty
     * string.
     */
    public String setDelIds() {
        String delIds = "";
        if (getPageDataList() == null || getPageDataList().size() == 0) {
            return delIds;
        }
        for (int i = 0; i < getPageDataList().size(); i++) {
            if (getPageDataList().get(i).isChoose()) {
                String id = getPageDataList().get(i).getCollect_id();
                if (TextUtils.isEmpty(delIds)) {
                    delIds = id;
                } else {
                    delIds = delIds + "," + id;
                }
            }
        }
        return delIds;
    }

    /**
     * @方法名：setChooseVisibleAndGone
     * @描述：编辑和取消
     */
    public void setChooseVisibleAndGone(int visible) {
        // Only the value 1 shows the choose boxes, and it also clears every selection. Any other
        // value hides the boxes but leaves the choose flags unchanged.
        if (getPageDataList() == null || getPageDataList().size() == 0) {
            return;
        }
        for (int i = 0; i < getPageDataList().size(); i++) {
            if (visible == 1) {
                getPageDataList().get(i).setShow(true);
                getPageDataList().get(i).setChoose(false);
            } else {
                getPageDataList().get(i).setShow(false);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void adapterViewClick(int position, View view) {
        // Here position is used directly as a data index, with no header offset as in onItemClick.
        if (getPageDataList().get(position).isChoose()) {
            getPageDataList().get(position).setChoose(false);
        } else {
            getPageDataList().get(position).setChoose(true);
        }

        // Counts the chosen items after the toggle. With 3 items and 3 chosen, the all-choose box
        // is ticked; with 2 it is cleared. A count of 0 also switches the host's button to the
        // cancel label.
        int count = 0;
        for (int i = 0; i < getPageDataList().size(); i++) {
            if (getPageDataList().get(i).isChoose()) {
                count += 1;
            }
        }
        //如果一个都没有选中取消按钮页随之改变
        if (count == 0) {
            ((MyAttentionListActivity) getActivity()).setMoreText(getString(R.string.cancel));
        }
        //如果全部被选中，全选按钮应该选中
        if (count == getPageDataList().size()) {
            ((MyAttentionListActivity) getActivity()).setAllChooseBox(true);
        } else {
            ((MyAttentionListActivity) getActivity()).setAllChooseBox(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected List<MyAttentionNewsListModel> getListDataInThread(int pageIndex) {
        // Runs on the worker thread for the given page. The list is read from the response under
        // the "code" and "result" keys.
        String userId = UserInfoUtils.getUserID(getPageContext());
        String result = UserDataManager.getMyAtentionNewsList(userId, pageIndex);
        List<MyAttentionNewsListModel> list = HHModelUtils.getModelList("code", "result", MyAttentionNewsListModel.class, result, true);
        return list;
    }

    @Override
    protected BaseAdapter instanceAdapter(List<MyAttentionNewsListModel> list) {
        // Kept in a field so the selection methods can call notifyDataSetChanged after changing
        // flags.
        adapter = new MyAttentionNewsListAdapter(getPageContext(), list, this);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        // Asks the base class to request 30 items per page.
        return 30;
    }

}
