/*
 * Lists game red packets page by page and lets a user claim one after playing its game. A tap
 * stores the item in model and opens YouXiActivity. On return with result code 123 and "hong"
 * true, an unclaimed packet and a logged-in user lead to lingHongBao, which shows the open dialog.
 * Tapping open animates the button and runs openRedPacket, whose background request is answered on
 * the handler by processHandlerMsg, reading the same model. The getData flag lets only one request
 * run at a time and is reset on the reply or when the dialog is closed.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.albetia.fullhelp.adapter.YouXiHongBaoAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.YouXiHongBaoModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.RedPacketOpenDialogUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏红包页面
 * 
 */
public class YouXiHongBaoActivity extends
		BaseListViewActivity<YouXiHongBaoModel> {

	private Context context;
	private final int OPEN_RED_PACKET = 5;
	/**
	 * The last tapped list item; the result handler, the open dialog and the reply handler all
	 * read it, so it must be set by a tap before any of them run.
	 */
	private YouXiHongBaoModel model;
	private ImageView openImageView;
	private AnimationDrawable animationDrawable;
	/**
	 * True while an open request is in flight, so repeated taps on the open button send no second
	 * request.
	 */
	private boolean getData = false;
	private String userid;
	private String industry_id;

	@Override
	protected void loadActivityInfo() {
		String string = getIntent().getStringExtra("title");
		if (TextUtils.isEmpty(string)) {
			string = getString(R.string.you_xi_hong_bao);
		}
		setPageTitle(string);
		context = getPageContext();
		userid = UserInfoUtils.getUserID(context);
		if (TextUtils.isEmpty(userid)) {
			// Users without a stored id are sent to the server as "0".
			userid = "0";
		}
		industry_id = UserInfoUtils.getUserInfo(context, "industry_id");
		// Set here and cleared in addListViewHeader once the header view has been added to the
		// list.
		addHeader = true;
	}

	@Override
	protected void addListViewHeader() {
		View view = View.inflate(getPageContext(), R.layout.item_xu_qiu_tou,
				null);
		getPageListView().addHeaderView(view);
		addHeader = false;
	}

	@Override
	protected void onShareFinishListener(int type, int state) {

	}

	@Override
	protected void onItemClickListener(int position) {
		model = (YouXiHongBaoModel) getPageDataList().get(position);
		Intent intent = new Intent(context, YouXiActivity.class);
		intent.putExtra("model", model);
		// Only the result code 123 is checked in onActivityResult; this request code 113 is not
		// compared.
		startActivityForResult(intent, 113);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 123 && data != null) {
			boolean shi = data.getBooleanExtra("hong", false);
			// is_receive "0" marks a packet the user has not yet claimed; the dialog opens only
			// for those.
			if (shi && model.getIs_receive().equals("0")) {
				if (UserInfoUtils.isLogin(getPageContext())) {
					lingHongBao();
				}
			}
		}
	}

	@Override
	protected List<YouXiHongBaoModel> getListDataInThread(int pageIndex) {
		String data = MainDataManager.gameredlist(pageIndex + "", userid, industry_id);
		// The response code is kept in the inherited code field; any value other than 100 returns
		// null instead of a list.
		code = JsonParse.getResponceCode(data);
		if (code == 100) {
			return HHModelUtils.getModelList("code", "result",
					YouXiHongBaoModel.class, data, true);
		}
		return null;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<YouXiHongBaoModel> list) {
		return new YouXiHongBaoAdapter(context, list);
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {

	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	private void lingHongBao() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("image", model.getThumb_img());
		map.put("nickName", model.getMerchant_name());
		// Type "6" is the same red type passed on to the receive detail page when opening
		// succeeds.
		map.put("redType", "6");
		RedPacketOpenDialogUtils.showOptionDialog(getPageContext(), map,
				new OnOptionDialogClickListener() {

					@Override
					public void onClick(Dialog dialog, View view) {
						openImageView = (ImageView) view;
						openImageView
								.setImageResource(R.drawable.open_red_packet_anim);
						animationDrawable = (AnimationDrawable) openImageView
								.getDrawable();
						animationDrawable.start();
						openRedPacket(dialog);
					}
				}, new OnOptionDialogClickListener() {

					@Override
					public void onClick(Dialog dialog, View view) {
						// Closing the dialog clears the guard so a later open tap can send a new
						// request.
						getData = false;
					}
				});
	}

	private void openRedPacket(final Dialog dialog) {
		if (!getData) {
			getData = true;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.waiting);
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Runs off the main thread; the reply goes back through the handler with the
					// response code in arg1, and the amount and dialog in a map in obj.
					String data = MainDataManager.opengameredinfo(userid, model.getGame_red_id());
					int code = JsonParse.getResponceCode(data);
					// Stays empty unless the response code is 100.
					String money = "";
					if (code == 100) {
						money = JsonParse
								.getResult(data, "result", "red_amount");
					}
					Message msg = getNewHandlerMessage();
					msg.what = OPEN_RED_PACKET;
					msg.arg1 = code;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("redMoney", money);
					map.put("dialog", dialog);
					msg.obj = map;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// The progress dialog is dismissed for every message, before its type is checked.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case OPEN_RED_PACKET:
			getData = false;
			// Stops the animation started by the open tap; the animation drawable is assigned only
			// in that tap handler.
			animationDrawable.stop();
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			Dialog dialog = (Dialog) map.get("dialog");
			switch (msg.arg1) {
			case 100:
				String money = (String) map.get("redMoney");
				Intent intent = new Intent(getPageContext(),
						RedPacketReceiverDetailActivity.class);
				intent.putExtra("money", money);
				intent.putExtra("image", model.getThumb_img());
				intent.putExtra("nickName", model.getMerchant_name());
				intent.putExtra("redType", "6");
				startActivity(intent);
				dialog.dismiss();
				break;
			// A network error (-1) shows a toast and leaves the dialog open, so the user can tap
			// again. Codes 103 to 107 close the dialog and explain why. Unknown codes show a
			// failure toast with the dialog still open.
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 103:
				dialog.dismiss();
				showDialog(getString(R.string.hong_bao_yi_qiang_guang));
				break;
			case 104:
				dialog.dismiss();
				showDialog(getString(R.string.bu_shi_ben_hang_ye));
				break;
			case 105:
				dialog.dismiss();
				showDialog(getString(R.string.chao_chu_xian_e));
				break;
			case 106:
				dialog.dismiss();
				showDialog(getString(R.string.chao_chu_san_ge));
				break;
			case 107:
				dialog.dismiss();
				showDialog(getString(R.string.hong_bao_yi_ling_qu));
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.receive_fa);
				break;
			}
			break;
		}
	}

	private void showDialog(String string) {
		DialogUtils.showOptionDialog(context, string, null);
	}
}
