/*
 * Shows the signed-in user's point balance and sign-in day count in a list header, above a paged
 * list of point records, 30 per page, loaded by the base list activity. getListDataInThread parses
 * each page into the shared model field, and on page 1 it posts REFRESH so the header text is
 * rewritten on the handler thread. The sign-in button runs a request on a new thread that posts a
 * SIGN message. processHandlerMsg turns that result into a toast and a local header update, then
 * calls onRefresh. Returning RESULT_OK from the deposit screen also calls onRefresh.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.MyGoldListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.MyGoldListModel;
import com.albetia.fullhelp.model.MyGoldModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseListViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的(用户)-我的健康币-健康币列表
 */
public class MyGoldListActivity extends HHBaseListViewActivity<MyGoldListModel> implements View.OnClickListener
{
	/**
	 * Inflated in initView and attached as a list header in initValues; getListDataInThread posts
	 * REFRESH only once this is non-null.
	 */
	private View headView;
	/** 签到*/
	private static final int SIGN = 1;
	/***刷新头部*/
	private static final int REFRESH = 2;
	/** 跳转MyGoldDepositActivity的请求码*/
	private static final int DEPOSIT_GOLD = 3;
	private List<MyGoldListModel> tempList;
	/**
	 * Parsed response of the latest list request; written on the loading thread and read by the
	 * header code, the click handlers and the sign-in result.
	 */
	private MyGoldModel model;
	private TextView goldNumTextView;
	private TextView signDayTextView;
	private TextView depositTextView;
	private TextView signTextView;
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		
	}

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.my_gold);
		HHDefaultTopViewManager topManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		TextView more = topManager.getMoreTextView();
		more.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.user_gold_rule, 0, 0, 0);
		// 10dp is converted to pixels and used as the left and right padding of the top-right
		// button.
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		more.setPadding(padding, 0, padding, 0);
		// A click on the top-right layout reaches onClick through the hh_ll_top_more case, which
		// opens the rule list.
		topManager.getMoreLayout().setOnClickListener(this);
		topManager.getTopView().setBackground(
				new ColorDrawable(getResources().getColor(R.color.main_base_color)));
		// A height of 0 hides the line under the top bar.
		topManager.setTopLineHeight(0);
		topManager.getTitleTextView().setTextColor(getResources().getColor(R.color.white));
		topManager.getBackTextView().setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.base_back_w, 0, 0, 0);
	}

	
	@Override
	public View initView() {
		// The header and its four text views are looked up before the base view setup runs, so
		// initValues and initListeners can use these fields.
		headView = View.inflate(getPageContext(), R.layout.head_my_gold_list, null);
		goldNumTextView = getViewByID(headView, R.id.tv_user_gold_num);
		signDayTextView = getViewByID(headView, R.id.tv_user_sign_day);
		depositTextView = getViewByID(headView, R.id.tv_user_deposit);
		signTextView = getViewByID(headView, R.id.tv_user_sign);
		return super.initView();
	}
	@Override
	public void initValues() {
		super.initValues();
		getPageListView().addHeaderView(headView);
		getPageListView().setHeaderDividersEnabled(false);
		getPageListView().setDividerHeight(0);
		
		// Fills the header from whatever model holds at this point; later pages and sign-ins
		// update it through the handler.
		goldNumTextView.setText(model.getUser_points());
		signDayTextView.setText(String.format(
				getString(R.string.formate_sign_in_num), model.getFew_days()));
	}
	@Override
	public void initListeners() {
		super.initListeners();
		depositTextView.setOnClickListener(this);
		signTextView.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hh_ll_top_more:
			Intent intent = new Intent(getPageContext(), MyGoldRuleListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_user_deposit:
			// Deposit and sign-in both need the loaded model, so clicks made before the first
			// successful load are ignored.
			if (model == null) {
				break;
			}
			intent = new Intent(getPageContext(), MyGoldDepositActivity.class);
			intent.putExtra("totalGold", model.getUser_points());
			startActivityForResult(intent, DEPOSIT_GOLD);
			break;
		case R.id.tv_user_sign:
			if (model == null) {
				break;
			}
			// Only the string "1" counts as already signed; any other value, including null, sends
			// a sign-in request.
			if (!"1".equals(model.getIs_sign())) {// 未签到
				sign();
			} else {
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.sign_already);
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and RESULT_OK must match, so cancelling the deposit screen changes
		// nothing.
		if(RESULT_OK == resultCode && DEPOSIT_GOLD == requestCode) {
			onRefresh();
		}
	}
	@Override
	protected List<MyGoldListModel> getListDataInThread(int pageIndex) {
		String userId = UserInfoUtils.getUserID(getPageContext());
		String jsonResult = UserDataManager.getMyGoldList(userId, pageIndex);
		model = HHModelUtils.getModel("code", "result", MyGoldModel.class, jsonResult, true);
		int responceCode = JsonParse.getResponceCode(jsonResult);
		List<MyGoldListModel> list;
		if (responceCode == -1) {
			list = null;
		} else if (responceCode == 100) {
			tempList = model.getUser_points_list();
			// The header is rebuilt only for the first page, and it is posted to the handler
			// because this method runs off the UI thread.
			if (pageIndex == 1 && headView != null) {
				sendHandlerMessage(REFRESH);
			}
			if (tempList == null) {
				tempList = new ArrayList<MyGoldListModel>();
			}
			if (tempList.size() == 0) {
				// An empty page under code 100 becomes a list with one default-constructed item,
				// so the returned list is never empty in that case.
				tempList.add(new MyGoldListModel());
			}
			list = tempList;
		} else {
			list = new ArrayList<MyGoldListModel>();
		}
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MyGoldListModel> list) {
		MyGoldListAdapter adapter = new MyGoldListAdapter(getPageContext(), list);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	/**
	 * 签到
	 */
	private void sign() {
		// The user id is read before the thread starts and kept final so the Runnable can capture
		// it.
		final String userId = UserInfoUtils.getUserID(getPageContext());
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String resultStr = UserDataManager.addSign(userId);
				int code = JsonParse.getResponceCode(resultStr);
				// Stays "" unless the code is 100, in which case it holds the result's point
				// value.
				String gold = "";
				if(100 == code){
					 gold = JsonParse.getResult(resultStr, "result", "point");
				}
				//code有三种情况，1、签到成功；2、已签到过；3、其他错误
				Message message = getHandler().obtainMessage();
				message.what = SIGN;
				message.arg1 = code;
				message.obj = gold;
				sendHandlerMessage(message);
			}
		}).start();
	}
	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// The progress dialog is dismissed for every message, including REFRESH.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case REFRESH:
			// 刷新头部
			goldNumTextView.setText(model.getUser_points());
			signDayTextView.setText(String.format(
					getString(R.string.formate_sign_in_num), model.getFew_days()));
			break;
		case SIGN:
			String gold;
			int totalGold;
			int days;
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.sign_su);
				gold = (String) msg.obj;
				// The header is updated at once from local numbers: a balance of "20" plus "5"
				// earned shows 25, and a day count of "3" shows 4. onRefresh then runs the list
				// load again.
				totalGold = TurnsUtils.getInt(model.getUser_points(), 1) + TurnsUtils.getInt(gold, 1);
				days = TurnsUtils.getInt(model.getFew_days(), 1) + 1;
				signDayTextView.setText(String.format(
						getString(R.string.formate_sign_in_num), days + ""));
				goldNumTextView.setText(totalGold + "");
				onRefresh();
				break;
			// 103 means the user has already signed in today, so only a toast is shown and the
			// data is refreshed.
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.sign_already);
				onRefresh();
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.sign_fa);
				break;
			}
			break;
		default:
			break;
		}
	}
}
