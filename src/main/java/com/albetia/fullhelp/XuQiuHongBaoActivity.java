/*
 * Shows a paged list of demand notices of one type, with a header, a dismissible promo banner and,
 * for users whose type matches, a button to publish a new notice. The list framework calls
 * getListDataInThread for each page on a worker thread, which also stores the whole notice model
 * that the header's banner image reads. When the publish screen returns result 123 with an id, a
 * red packet dialog opens. Tapping it starts an animation and a background request, and the
 * outcome comes back through processHandlerMsg as an OPEN_RED_PACKET message. The getData flag
 * keeps a second open request from starting while one is in flight.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.XuQiuHongBaoAdapter;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.XuQiuGongGaoModel;
import com.albetia.fullhelp.model.XuQiuHongBaoModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.RedPacketOpenDialogUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @category 需求红包页面
 */
public class XuQiuHongBaoActivity extends BaseListViewActivity<XuQiuHongBaoModel> {
	/**
	 * Defaults to 1 when the starting intent has no "type" extra; it picks the fallback title, is
	 * sent to the server with each page and is passed on to the detail page.
	 */
	private int type = 0;// 类型 1需求红包
	/**
	 * Replaced on every successful page load; the banner image in the list header reads from it.
	 */
	private XuQiuGongGaoModel model;// 公告数据
	private String userid;
	private String industry_id;
	/**
	 * True from when an open request starts until its reply is handled or the dialog's blank area
	 * is tapped; while true, openRedPacket does nothing.
	 */
	private boolean getData = false;
	/**
	 * Message code used by openRedPacket and matched in processHandlerMsg.
	 */
	private final int OPEN_RED_PACKET = 5;// 打开红包
	private ImageView openImageView;
	/**
	 * Started in the dialog's open handler and stopped when the reply arrives, so the reply must
	 * follow an open click.
	 */
	private AnimationDrawable animationDrawable;

	@Override
	protected void loadActivityInfo() {
		// A title extra wins; otherwise type 1 gets the demand red packet title and every other
		// value gets the public notice title.
		type = getIntent().getIntExtra("type", 1);
		String title = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(title)) {
			if (type == 1) {
				title = getString(R.string.xu_qiu_hong_bao);
			} else {
				title = getString(R.string.gong_shi_gong_gao);
			}
		}
		setPageTitle(title);
		industry_id = UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
		userid = UserInfoUtils.getUserID(getPageContext());
		if (TextUtils.isEmpty(userid)) {
			// Signed-out users are sent to the server as user id "0".
			userid = "0";
		}
		addHeader = true;
		// The add button is shown only when the page type equals the stored user type; a missing
		// or non-numeric user type becomes 0.
		int user_type = TurnsUtils.getInt(UserInfoUtils.getUserInfo(getPageContext(), "user_type"), 0);
		if (type == user_type) {
			HHDefaultTopViewManager defaultTopViewManager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
			TextView textView = defaultTopViewManager.getMoreTextView();
			textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.xu_qiu_tian_jia, 0, 0, 0);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The publish screen opens only when UserInfoUtils.deng returns true, and it
					// is started for a result so that onActivityResult can refresh the list.
					if (UserInfoUtils.deng(getPageContext())) {
						Intent intent = new Intent(getPageContext(), FaBuActivity.class);
						intent.putExtra("fa_bu", true);
						startActivityForResult(intent, 101);
					}
				}
			});
		}
	}

	/**
	 * Adds the header and a banner pinned to the bottom right of the page, and clears addHeader
	 * once the header is in place. The banner image URL comes from model, so this relies on a page
	 * having already loaded with code 100.
	 */
	@Override
	protected void addListViewHeader() {
		// 添加header
		View headerView = View.inflate(getPageContext(), R.layout.item_xu_qiu_tou, null);
		getPageListView().addHeaderView(headerView);
		addHeader = false;
		// 加入广告位
		final View guangView = View.inflate(getPageContext(), R.layout.include_xu_qiu_guang_gao, null);
		ImageView chaImage = (ImageView) getViewByID(guangView, R.id.iv_xu_qiu_cha);
		ImageView guangImage = (ImageView) getViewByID(guangView, R.id.iv_xu_qiu_guang);
		// The banner is 9 by 10 tens of dp, which is 90 dp wide and 100 dp tall, converted to
		// pixels for the current screen density.
		int width = HHDensityUtils.dip2px(getPageContext(), 10) * 9;
		int hight = HHDensityUtils.dip2px(getPageContext(), 10) * 10;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, hight);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parentLayout.addView(guangView, params);
		// The close icon removes the whole banner from the page; nothing adds it back.
		chaImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				parentLayout.removeView(guangView);
			}
		});
		// 加载图片
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.default_img_4_5, model.getThumb_img(),
				guangImage);
		guangImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入邀请页面
				Intent intent = new Intent(getPageContext(), YaoQingActivity.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * Stores the response code in the inherited code field. It returns the notice list only for
	 * code 100 and null for any other code. pageIndex and type are sent as strings, with notice id
	 * "0".
	 */
	@Override
	protected List<XuQiuHongBaoModel> getListDataInThread(int pageIndex) {
		String json = MainDataManager.demandnoticelistfour("0", industry_id, pageIndex + "", type + "", userid);
		code = JsonParse.getResponceCode(json);
		List<XuQiuHongBaoModel> list = null;
		if (code == 100) {
			model = HHModelUtils.getModel("code", "result", XuQiuGongGaoModel.class, json, true);
			list = model.getDemandnotice_list();
		}
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<XuQiuHongBaoModel> list) {
		return new XuQiuHongBaoAdapter(getPageContext(), list);
	}

	/**
	 * position indexes getPageDataList directly, so the list must line up with the adapter's rows.
	 */
	@Override
	protected void onItemClickListener(int position) {
		// 点击条目
		Intent intent = new Intent(getPageContext(), XuQiuXiangQingActivity.class);
		intent.putExtra("id", getPageDataList().get(position).getDemand_notice_id());
		intent.putExtra("type", type);
		startActivity(intent);
	}

	/**
	 * Each page request asks for up to 30 notices.
	 */
	@Override
	protected int getPageSize() {
		return 30;
	}

	@Override
	protected void onShareFinishListener(int type, int state) {

	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
	}

	/**
	 * Every result refreshes the list, whatever the request code. A list with rows is refreshed in
	 * place, and an empty or missing list gets a full page load. Only result 123 with a data
	 * intent also opens the red packet dialog for the returned id.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 123) {
			if (getPageDataList() != null && getPageDataList().size() != 0) {
				getPageListView().onManualRefresh();
			} else {
				onPageLoad();
			}
			if (data != null) {
				// 这里弹框
				String id = data.getStringExtra("id");
				faBuHongBao(id);
			}
		} else {
			if (getPageDataList() != null && getPageDataList().size() != 0) {
				getPageListView().onManualRefresh();
			} else {
				onPageLoad();
			}
		}
	}

	/**
	 * 这里显示发布的红包
	 */
	private void faBuHongBao(final String id) {
		// The dialog shows the app's own name and "logo" image with redType "5", the same values
		// later sent to the receiver detail page.
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("image", "logo");
		dataMap.put("nickName", getString(R.string.app_name));
		dataMap.put("redType", "5");
		RedPacketOpenDialogUtils.showOptionDialog(getPageContext(), dataMap, new OnOptionDialogClickListener() {
			@Override
			public void onClick(final Dialog dialog, View view) { // 打开红包
				openImageView = (ImageView) view;
				openImageView.setImageResource(R.drawable.open_red_packet_anim);
				animationDrawable = (AnimationDrawable) openImageView.getDrawable();
				animationDrawable.start();
				openRedPacket(dialog, id);
			}
		}, new OnOptionDialogClickListener() {
			@Override
			public void onClick(Dialog dialog, View view) { // 点击空白，关闭dialog
				getData = false;
			}
		});
	}

	/**
	 * Runs the open request on a new thread and posts the code, amount and dialog back as one
	 * message, so all UI work happens in processHandlerMsg. The amount stays empty unless the code
	 * is 100.
	 */
	private void openRedPacket(final Dialog dialog, final String id) {
		if (!getData) {
			getData = true;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String json = MainDataManager.openreddemandnoticeinfo(id, UserInfoUtils.getUserID(getPageContext()));
					int code = JsonParse.getResponceCode(json);
					String redMoney = "";
					if (code == 100) {
						redMoney = JsonParse.getResult(json, "result", "red_amount");
					}
					Message msg = getNewHandlerMessage(); // 打开红包
					msg.what = OPEN_RED_PACKET;
					msg.arg1 = code;
					Map<String, Object> dataMap = new HashMap<String, Object>();
					dataMap.put("redMoney", redMoney);
					dataMap.put("dialog", dialog);
					msg.obj = dataMap;
					sendHandlerMessage(msg);
				}
			}).start();
		}

	}

	/**
	 * The progress dialog is dismissed for every message, including ones this page does not
	 * handle.
	 */
	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case OPEN_RED_PACKET: // 打开红包
			getData = false;
			animationDrawable.stop();
			// On code 100 the receiver detail page opens and the dialog closes. On 103 the dialog
			// closes and an explanation dialog appears. On -1 or any other code only a toast is
			// shown and the dialog stays open, so the user can tap open again.
			@SuppressWarnings("unchecked")
			Map<String, Object> dataMap = (Map<String, Object>) msg.obj;
			Dialog dialog = (Dialog) dataMap.get("dialog");
			switch (msg.arg1) {
			case 100:
				String redMoney = (String) dataMap.get("redMoney");
				// 去接收红包详情页面
				Intent intent = new Intent(getPageContext(), RedPacketReceiverDetailActivity.class);
				intent.putExtra("money", redMoney);
				intent.putExtra("image", "logo");
				intent.putExtra("nickName", getString(R.string.app_name));
				intent.putExtra("redType", "5");
				startActivity(intent);
				dialog.dismiss();
				break;
			case 103:
				dialog.dismiss();
				DialogUtils.showOptionDialog(getPageContext(), getString(R.string.xu_qiu_chao_guo), null);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.receive_fa);
				break;
			}
			break;

		default:
			break;
		}
	}
}
