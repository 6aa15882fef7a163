/*
 * Shows the user's followed items on four tabs (adverts, news, and two demand lists built from one
 * fragment class with type "1" and "2") and lets the user select and delete them. Every action
 * works on the fragment at the ViewPager's current index, found through the list and cast to its
 * class. Tapping the top label enters edit mode only when the current page's list is not empty.
 * Edit mode shows choose boxes and the bottom select-all/delete bar. Switching tabs leaves edit
 * mode. Deleting collects ids from the current fragment, asks for confirmation, calls the server
 * on a worker thread, then reports the result code in processHandlerMsg.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.CommonPSTAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.frag.MyAttentionAdvertListFragment;
import com.albetia.fullhelp.frag.MyAttentionDemandListFragment;
import com.albetia.fullhelp.frag.MyAttentionNewsListFragment;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;
import com.albetia.hhbaseutils.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */
public class MyAttentionListActivity extends HHBaseActivity implements
		View.OnClickListener {

	/**
	 * Message.what tag that marks a message as the result of a delete request in
	 * processHandlerMsg.
	 */
	private static final int DELECT = 1;

	private PagerSlidingTabStrip tabStrip;// 选项框
	private ViewPager viewPager;
	/**
	 * Index in this list equals the ViewPager position, so list.get(viewPager.getCurrentItem())
	 * yields the page on screen.
	 */
	private List<Fragment> list;// 将fragment放入集合
	private CommonPSTAdapter adapter;// 选项卡适配器
	/**
	 * Its text is the edit state: the "edit" string means not editing and the "cancel" string
	 * means editing.
	 */
	private TextView moreTextView;// 编辑
	private LinearLayout selectLayout;// 全选和删除布局
	/**
	 * Its text is the select-all state: "all select" means the next tap selects everything, and
	 * "all select cancel" means it clears.
	 */
	private TextView allSelectTextView;// 全选文字
	private TextView deleteTextView;// 删除文字

	/**
	 * 初始化视图
	 */
	@Override
	public View initView() {
		View layout = View.inflate(getPageContext(),
				R.layout.activity_my_advert, null);
		tabStrip = getViewByID(layout, R.id.pagerslidingtabstrip);
		viewPager = getViewByID(layout, R.id.viewpager);
		selectLayout = getViewByID(layout, R.id.ll_select);
		allSelectTextView = getViewByID(layout, R.id.tv_all_select);
		deleteTextView = getViewByID(layout, R.id.tv_delete);
		return layout;
	}

	/**
	 * 初始化值
	 */
	@Override
	public void initValues() {
		setPageTitle(R.string.user_my_attention);
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager()
				.getAvalibleManager();
		// This label carries the id hh_tv_top_more, which is the case onClick matches.
		moreTextView = manager.getMoreTextView();
		moreTextView.setText(R.string.edit);
		moreTextView.setTextColor(getResources().getColor(R.color.main_base_color));
		// Ten dp is converted to pixels and applied as padding on all four sides.
		int p = HHDensityUtils.dip2px(getPageContext(), 10);
		moreTextView.setPadding(p, p, p, p);
		moreTextView.setOnClickListener(this);
		initPST();
	}

	/**
	 * 初始化监听事件
	 */
	@Override
	public void initListeners() {
		deleteTextView.setOnClickListener(this);
		allSelectTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 编辑
		case R.id.hh_tv_top_more:
			setIsEdit();
			break;
		// 全选
		case R.id.tv_all_select:
			// The label text picks the action. If the text matches neither string, the tap does
			// nothing.
			String allSelect = allSelectTextView.getText().toString().trim();
			if (getString(R.string.all_select).equals(allSelect)) {
				allSelectTextView.setText(R.string.all_select_cancel);
				setChooseAndCancel(true);
			} else if (getString(R.string.all_select_cancel).equals(allSelect)) {
				allSelectTextView.setText(R.string.all_select);
				setChooseAndCancel(false);
			}
			break;
		// 删除
		case R.id.tv_delete:
			changeStateAttention();
			break;
		}
	}

	/**
	 * 初始化PST
	 */
	private void initPST() {
		String[] typeArray = getResources().getStringArray(
				R.array.array_my_attention);
		list = new ArrayList<>();
		list.add(0, new MyAttentionAdvertListFragment());// 关注广告
		list.add(1, new MyAttentionNewsListFragment());// 关注新闻
		// Both demand tabs share one class and differ only by the "type" argument read by the
		// fragment.
		list.add(2, bundleFragment("1"));
		list.add(3, bundleFragment("2"));
		adapter = new CommonPSTAdapter(getSupportFragmentManager(),
				getPageContext(), list, typeArray);
		viewPager.setAdapter(adapter);
		// A limit equal to the page count (4) keeps every page alive off screen.
		viewPager.setOffscreenPageLimit(list.size());// 保留几个Fragment不被销毁，预加载
		// Ten dp converted to pixels is used as the gap between pages while swiping.
		int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);// 设置滑动时页卡之间的间距
		tabStrip.setSingleLine(false);// 设置单行显示还是多行显示
		tabStrip.setViewPager(viewPager);
		tabStrip.setUnderlineColorResource(R.color.main_base_color); // 设置底部横线颜色
		tabStrip.setIndicatorHeight(HHDensityUtils.dip2px(getPageContext(), 2));// 底部横线高度
		// Zero height hides the full-width base line, so only the moving indicator shows.
		tabStrip.setUnderlineHeight(0);
		tabStrip.setIndicatorColorResource(R.color.main_base_color);// 设置底部移动横线颜色
		tabStrip.setTextColorResource(R.color.gray_text);// 设置未选中颜色
		tabStrip.setSelectedTextColorResource(R.color.black_text); // 设置被选中颜色
		tabStrip.setShouldExpand(true);// 选项卡平均分布
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// When the page changes, the label resets to "edit", the choose boxes on the newly
				// selected page are hidden, and the bottom bar is hidden.
				moreTextView.setText(R.string.edit);
				chooseVisibleAndGone(0);
				setBottomGone();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	/**
	 * 创建fragment
	 */
	private Fragment bundleFragment(String type) {
		MyAttentionDemandListFragment fragment = new MyAttentionDemandListFragment();
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * 是否编辑
	 */
	private void setIsEdit() {
		// size stays 0 when the fragment matches none of the three classes. With size 0 the tap is
		// ignored, for example on an empty news tab the label stays "edit".
		int size = 0;
		int posi = viewPager.getCurrentItem();
		Fragment fragment = list.get(posi);
		if (fragment instanceof MyAttentionAdvertListFragment) {
			size = ((MyAttentionAdvertListFragment) fragment).getListSize();
		}
		if (fragment instanceof MyAttentionNewsListFragment) {
			size = ((MyAttentionNewsListFragment) fragment).getListSize();
		}
		if (fragment instanceof MyAttentionDemandListFragment) {
			size = ((MyAttentionDemandListFragment) fragment).getListSize();
		}
		if(size!=0){
			// Toggle. "edit" turns into "cancel" and shows the boxes and bar; "cancel" reverses
			// both.
			String str = moreTextView.getText().toString().trim();
			if (getString(R.string.edit).equals(str)) {
				moreTextView.setText(R.string.cancel);
				chooseVisibleAndGone(1);
				selectLayout.setVisibility(View.VISIBLE);
			} else if (getString(R.string.cancel).equals(str)) {
				moreTextView.setText(R.string.edit);
				chooseVisibleAndGone(0);
				setBottomGone();
			}
		}
	}

	/**
	 * 底部布局gone
	 */
	public void setBottomGone() {
		selectLayout.setVisibility(View.GONE);
		// Resetting the label means the next edit session starts with "all select".
		allSelectTextView.setText(R.string.all_select);
	}

	/**
	 * 设置全选和全不选
	 * 
	 * @param isChoose
	 *            true为选择所有，false为全不选
	 */
	private void setChooseAndCancel(boolean isChoose) {
		// The call goes only to the current page's fragment; other tabs keep their selection.
		int posi = viewPager.getCurrentItem();
		Fragment fragment = list.get(posi);
		if (fragment instanceof MyAttentionAdvertListFragment) {
			((MyAttentionAdvertListFragment) fragment)
					.setChooseAndCancel(isChoose);
		}
		if (fragment instanceof MyAttentionNewsListFragment) {
			((MyAttentionNewsListFragment) fragment).setChooseAndCancel(isChoose);
		}
		if (fragment instanceof MyAttentionDemandListFragment) {
			((MyAttentionDemandListFragment) fragment)
					.setChooseAndCancel(isChoose);
		}
	}

	/**
	 * 设置全选按钮
	 * 
	 * @param isChoose
	 *            true为已全选
	 */
	public void setAllChooseBox(boolean isChoose) {
		// true shows the cancel label, so the next tap of the select-all text clears the selection
		// instead of selecting.
		if (isChoose) {
			allSelectTextView.setText(R.string.all_select_cancel);
		} else {
			allSelectTextView.setText(R.string.all_select);
		}
	}

	/**
	 * 设置编辑
	 */
	public void setMoreText(String str) {
		// The label text is the edit state, so a string other than "edit" or "cancel" makes later
		// taps of the label do nothing.
		moreTextView.setText(str);
	}

	/**
	 * 选择框显示隐藏
	 * 
	 * @param mark
	 *            如果为1则显示，否则为隐藏
	 */
	private void chooseVisibleAndGone(int mark) {
		// mark 1 shows the boxes; any other value, such as 0, hides them.
		int posi = viewPager.getCurrentItem();
		Fragment fragment = list.get(posi);
		if (fragment instanceof MyAttentionAdvertListFragment) {
			((MyAttentionAdvertListFragment) fragment)
					.setChooseVisibleAndGone(mark);
		}
		if (fragment instanceof MyAttentionNewsListFragment) {
			((MyAttentionNewsListFragment) fragment).setChooseVisibleAndGone(mark);
		}
		if (fragment instanceof MyAttentionDemandListFragment) {
			((MyAttentionDemandListFragment) fragment)
					.setChooseVisibleAndGone(mark);
		}
	}

	/**
	 * 刷新数据
	 */
	private void refreshData() {
		// The label goes back to "edit" before the current fragment reloads.
		moreTextView.setText(R.string.edit);
		int posi = viewPager.getCurrentItem();
		Fragment fragment = list.get(posi);
		if (fragment instanceof MyAttentionAdvertListFragment) {
			((MyAttentionAdvertListFragment) fragment).refreshData();
		}
		if (fragment instanceof MyAttentionNewsListFragment) {
			((MyAttentionNewsListFragment) fragment).refreshData();
		}
		if (fragment instanceof MyAttentionDemandListFragment) {
			((MyAttentionDemandListFragment) fragment).refreshData();
		}
	}

	/**
	 * 删除关注
	 */
	private void changeStateAttention() {
		int posi = viewPager.getCurrentItem();
		Fragment fragment = list.get(posi);
		// delIds stays empty if the fragment matches no class or has nothing selected. Either way
		// a toast is shown instead of the dialog.
		String delIds = "";
		if (fragment instanceof MyAttentionAdvertListFragment) {
			delIds = ((MyAttentionAdvertListFragment) fragment).setDelIds();
		}
		if (fragment instanceof MyAttentionDemandListFragment) {
			delIds = ((MyAttentionDemandListFragment) fragment).setDelIds();
		}
		if (fragment instanceof MyAttentionNewsListFragment) {
			delIds = ((MyAttentionNewsListFragment) fragment).setDelIds();
		}
		if (TextUtils.isEmpty(delIds)) {
			HHTipUtils.getInstance().showToast(getPageContext(),
					R.string.select_attention);
		} else {
			showDeleteDialog(delIds);
		}
	}

	/**
	 * 弹出对话框
	 * 
	 * @param ids
	 *            要删除的关注id
	 */
	private void showDeleteDialog(final String ids) {
		// The first listener deletes and then closes the dialog; the second only closes it.
		DialogUtils.showOptionDialog(getPageContext(),
				getString(R.string.make_del), new OnOptionDialogClickListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						delete(ids);
						dialog.dismiss();
					}
				}, new OnOptionDialogClickListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						dialog.dismiss();
					}
				}, true);
	}

	/**
	 * 删除所选关注
	 */
	private void delete(final String ids) {
		// The user id is read on the UI thread before the worker starts and is captured as final
		// for it.
		final String userId = UserInfoUtils.getUserID(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(),
				R.string.waiting);
		// The network call runs off the main thread. Its result comes back as a message with what
		// = DELECT and arg1 = parsed code.
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = UserDataManager.delMyAttention(userId, ids);
				int code = JsonParse.getResponceCode(json);
				Message msg = getNewHandlerMessage();
				msg.what = DELECT;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog opened in delete is dismissed for every message, before the switch.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		// 删除关注
		case DELECT:
			switch (msg.arg1) {
			// -1 shows the network error toast; 100 shows the success toast and refreshes the
			// current page; any other code shows the failure toast.
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.del_su);
				refreshData();
				break;

			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.del_fa);
				break;
			}
			break;
		}
	}

}
