/*
 * Lists the user's received or sent red packets, chosen by the redMark extra, on top of a paged
 * list base activity. loadActivityInfo reads the mark and the user and asks for a header. Each
 * page is fetched in getListDataInThread, which also stores the parsed response in model and the
 * response code in code. After the base handler has processed a first page with code 100,
 * processHandlerMsg fills the header with the user summary from that same model. Tapping a row
 * opens either a merchant page or the red packet's advert, depending on the user type.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.MyRedPacketListAdapter;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.MyRedPacketListModel;
import com.albetia.fullhelp.model.MyRedPacketModel;
import com.albetia.fullhelp.model.MyRedPacketUserInfoModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.view.roundimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的红包：redMark "1" 我收到的红包，"2" 我发出的红包
 */
public class MyRedPacketListActivity extends BaseListViewActivity<MyRedPacketListModel> {
	/**
	 * "1" selects received packets; any other value, including null, is treated as sent.
	 */
	private String redMark;
	private String userId;
	/**
	 * Written on the loading thread and read on the UI thread in processHandlerMsg; holds the last
	 * page parsed with code 100.
	 */
	private MyRedPacketModel model;
	private View headView;

	@Override
	protected void loadActivityInfo() {
		redMark = getIntent().getStringExtra("redMark");
		setPageTitle("1".equals(redMark) ? "我收到的红包" : "我发出的红包");
		userId = UserInfoUtils.getUserID(getPageContext());
		// Asks the base activity for a header; addListViewHeader clears the flag again once the
		// header view is added.
		addHeader = true;
	}

	@Override
	protected void addListViewHeader() {
		headView = View.inflate(getPageContext(), R.layout.head_my_red_packet, null);
		getPageListView().addHeaderView(headView);
		addHeader = false;
	}

	@Override
	protected List<MyRedPacketListModel> getListDataInThread(int pageIndex) {
		// red_type "0"：全部类型
		String result = UserDataManager.getMyRedPacketList("0", redMark, userId, pageIndex);
		// code is the base class field the handler checks; it is set here on the loading thread
		// before the list is returned.
		code = JsonParse.getResponceCode(result);
		// 打开过列表即算已查看，返回钱包时清除角标
		if (code == 100 || code == 101) {
			setResult(RESULT_OK);
		}
		// Any code other than 100 returns null and leaves the outcome to the base class through
		// code.
		if (code != 100) {
			return null;
		}
		model = HHModelUtils.getModel("code", "result", MyRedPacketModel.class, result, true);
		List<MyRedPacketListModel> list = model.getRed_record_list();
		if (list == null) {
			list = new ArrayList<MyRedPacketListModel>();
		}
		if (list.size() == 0) {
			if (pageIndex == 1) {
				// 空白的一条（适配器不显示），头部的统计仍然显示
				list.add(new MyRedPacketListModel());
			} else {
				// An empty later page is reported as 101, the same code the server uses alongside
				// 100 above, instead of adding a placeholder row.
				code = 101;
			}
		}
		return list;
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// Fills the header only after a first-page success; headView stays null if
		// addListViewHeader never ran, and model comes from the same fetch that set code.
		if (msg.what == GET_LIST_DATA && code == 100 && mPageIndex == 1 && headView != null) {
			MyRedPacketUserInfoModel info = model.getUser_info();
			if (info != null) {
				CircleImageView headImageView = getViewByID(headView, R.id.iv_red_head);
				TextView nameTextView = getViewByID(headView, R.id.tv_red_nick_name);
				TextView moneyTextView = getViewByID(headView, R.id.tv_red_total_money);
				TextView numTextView = getViewByID(headView, R.id.tv_red_total_num);
				HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_head,
						info.getHead_image(), headImageView);
				nameTextView.setText(info.getNick_name());
				moneyTextView.setText(String.format(getString(R.string.formate_yuan), info.getTotal_amount()));
				numTextView.setText(("1".equals(redMark) ? "共收到" : "共发出") + info.getTotal_count() + "个红包");
			}
		}
	}

	@Override
	protected BaseAdapter instanceAdapter(List<MyRedPacketListModel> list) {
		return new MyRedPacketListAdapter(getPageContext(), list);
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected void onItemClickListener(int position) {
		MyRedPacketListModel item = getPageDataList().get(position);
		Intent intent = null;
		String userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
		// 服务商打开商家，否则打开红包广告
		if ("2".equals(userType) && !TextUtils.isEmpty(item.getMerchant_user_id())) {
			intent = new Intent(getPageContext(), GongYingZiXunActivity.class);
			intent.putExtra("id", item.getMerchant_user_id());
			intent.putExtra("isFromConsultRecord", true);
		} else if (!TextUtils.isEmpty(item.getRed_advert_id())) {
			intent = new Intent(getPageContext(), AdvertDetailActivity.class);
			intent.putExtra("redId", item.getRed_advert_id());
		}
		// A row with neither id, such as the blank placeholder row for an empty first page, leaves
		// intent null and opens nothing.
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	protected void onShareFinishListener(int type, int state) {

	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {

	}
}
