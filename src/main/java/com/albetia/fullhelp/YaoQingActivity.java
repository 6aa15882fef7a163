/*
 * Builds an invite-friends page that lists invite red packets and lets the user claim them.
 * getListDataInThread fetches each page of 30 rows on a background thread and keeps the parsed
 * YaoQingModel. addListViewHeader needs that model to be loaded first, and clears the addHeader
 * flag that was set on load. It reads the model to fill in the remaining and claimed counts, a
 * vertical broadcast of claim records, and the share data. Tapping an unclaimed row opens a
 * red-packet dialog, and openRedPacket posts the server result to the handler. processHandlerMsg
 * then updates the counts, the row's claimed flag and the adapter on the handler's thread, while
 * the ling flag decides whether rows can be claimed at all.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.albetia.fullhelp.adapter.YaoQingAdapter;
import com.albetia.fullhelp.adapter.YaoQingGuangBoAdapter;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.HongBaoLieBiaoModel;
import com.albetia.fullhelp.model.LingHongBaoModel;
import com.albetia.fullhelp.model.YaoQingFenXiangModel;
import com.albetia.fullhelp.model.YaoQingHongBaoModel;
import com.albetia.fullhelp.model.YaoQingModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.PagerTask;
import com.albetia.fullhelp.utils.RedPacketOpenDialogUtils;
import com.albetia.fullhelp.utils.ShareFriendWindow;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.view.VerticalViewPager;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHShareModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邀请好友
 */
public class YaoQingActivity extends BaseListViewActivity<HongBaoLieBiaoModel> implements AdapterClickListener,
		View.OnClickListener {
	/**
	 * 是否开始领取
	 */
	private boolean ling = false;

	/**
	 * Holds the last successfully parsed list response. It is replaced only when the code is 100,
	 * and the header, share window and claim handler all read it.
	 */
	private YaoQingModel model;
	private ShareFriendWindow popupWindow;
	private ImageView bgImage;
	private TextView guiText;
	private ImageView imageView;
	private TextView shengText;
	private TextView jinText;
	private VerticalViewPager pager;
	private TextView renText;
	private RelativeLayout renLayout;
	/**
	 * Created at most once, and only when there are at least two broadcast groups. It is started
	 * in addListViewHeader and onResume, and cancelled in onPause and onDestroy.
	 */
	private PagerTask pagerTask;
	/**
	 * 分享model
	 */
	private HHShareModel shareModel;
	/**
	 * 分享接口返回的数据
	 */
	private YaoQingFenXiangModel fenXiangModel;
	/**
	 * Handler message code for getShareData's result; the server response code travels in arg1.
	 */
	private final int GET_SHARE_DATA = 115;

	private AnimationDrawable animationDrawable;
	/** 领取红包的消息标识 */
	private final int OPEN_RED_PACKET = 5;
	/**
	 * 用户id
	 */
	private String userid;

	/**
	 * The dialog's open button, which plays the opening animation while the claim request runs.
	 */
	private ImageView openImageView;
	
	/**
	 * Read from stored user info on load and sent with every list request.
	 */
	private String industry_id;

	@Override
	protected void loadActivityInfo() {
		setPageTitle(R.string.fen_xiang_hao_you);
		// Set here and cleared at the start of addListViewHeader.
		addHeader = true;
		userid = UserInfoUtils.getUserID(getPageContext());
		industry_id=UserInfoUtils.getUserInfo(getPageContext(), "industry_id");
	}

	@Override
	protected void addListViewHeader() {
		addHeader = false;
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		TextView moreTextView = manager.getMoreTextView();
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share, 0, 0, 0);
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		moreTextView.setPadding(padding, 0, padding, 0);
		manager.getMoreLayout().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showShareDialog();
			}
		});

		getPageListView().setBackgroundResource(R.drawable.yao_qing_bj);
		View tou = View.inflate(getPageContext(), R.layout.include_yao_qing_tou, null);
		bgImage = (ImageView) getViewByID(tou, R.id.iv_yao_qing_bj);
		guiText = (TextView) getViewByID(tou, R.id.tv_yao_qing_gui);
		imageView = (ImageView) getViewByID(tou, R.id.iv_yao_qing_hao);
		shengText = (TextView) getViewByID(tou, R.id.tv_yao_qing_sheng);
		jinText = (TextView) getViewByID(tou, R.id.tv_yao_qing_jin);
		pager = (VerticalViewPager) getViewByID(tou, R.id.vvp_yao_qing);
		renText = (TextView) getViewByID(tou, R.id.tv_yao_qing_ren);
		renLayout = (RelativeLayout) getViewByID(tou, R.id.rl_yao_qing_ren);

		int w = HHScreenUtils.getScreenWidth(getPageContext());
		// The height is 23/25 of the screen width, multiplied before dividing so integer division
		// loses less. For example, a width of 1080 gives 24840 / 25 = 993 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w * 23 / 25);
		params.bottomMargin = HHDensityUtils.dip2px(getPageContext(), 30);
		bgImage.setLayoutParams(params);
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(R.drawable.yao_qing_nei_rong,
				model.getBig_img(), bgImage);
		// Glide is given this activity only when the call is on the main thread.
		if(Util.isOnMainThread()){
			Glide.with(this).load(R.drawable.yao_qing_hao_you).into(imageView);
		}
		
		// Claiming is enabled only for a non-empty count other than "0". For example, "3" enables
		// it, while "" or "0" disables it.
		if (!TextUtils.isEmpty(model.getLeft_red_num()) && !"0".equals(model.getLeft_red_num())) {
			ling = true;
		} else {
			ling = false;
		}
		shengText.setText(String.format(getString(R.string.dang_qian_sheng_yu), model.getLeft_red_num()));
		jinText.setText(String.format(getString(R.string.jin_ri_ling_qu), model.getRed_count()));

		// Records are paired into two-per-slide groups before the pager adapter is built, so the
		// pager is only set up when there is at least one record.
		if (model.getRed_user_list().size() > 0) {
			setModels();
			pager.setAdapter(new YaoQingGuangBoAdapter(model.getHongBaoModels(), getPageContext()));
			if (model.getHongBaoModels().size() > 1 && pagerTask == null) {
				pagerTask = new PagerTask(model.getHongBaoModels().size(), pager);
				pagerTask.startChange();
				pager.setCurrentItem(100);
			}
		}

		renText.setText(model.getInvite_count());
		shareModel = new HHShareModel();
		shareModel.setTitle(model.getShare_title());
		shareModel.setDescription(model.getShare_content());
		// decodeResource can return null, and in that case the share model is left without a
		// thumbnail.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
		if (bitmap != null) {
			shareModel.setThumpBitmap(bitmap);
		}
		shareModel.setLinkUrl(model.getShare_url());

		guiText.setOnClickListener(this);
		imageView.setOnClickListener(this);
		shengText.setOnClickListener(this);
		renLayout.setOnClickListener(this);
		// The header view is added once, so later pages only add rows.
		getPageListView().addHeaderView(tou);
		getPageListView().setDivider(null);
	}

	@Override
	protected List<HongBaoLieBiaoModel> getListDataInThread(int pageIndex) {
		String json = MainDataManager.inviteredinfo(pageIndex + "", userid, industry_id);
		code=JsonParse.getResponceCode(json);
		List<HongBaoLieBiaoModel> list = null;
		// On any code other than 100 the page yields null and model keeps its previous value.
		if (code == 100) {
			model = HHModelUtils.getModel("code", "result", YaoQingModel.class, json, true);
			list = model.getRed_list();
		}
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<HongBaoLieBiaoModel> list) {
		// The adapter takes ling at creation. Later changes reach it through setState in
		// processHandlerMsg.
		adapter = new YaoQingAdapter(getPageContext(), list, this);
		((YaoQingAdapter) adapter).setState(ling);
		return adapter;
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	/**
	 * The same YaoQingAdapter instance is returned to the base class and is updated after a
	 * successful claim.
	 */
	private YaoQingAdapter adapter;

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the broadcast auto-scroll stopped in onPause; there is nothing to restart when
		// fewer than two groups exist.
		if (pagerTask != null) {
			pagerTask.startChange();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (pagerTask != null) {
			pagerTask.cancelTask();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pagerTask != null) {
			pagerTask.cancelTask();
		}
		if(!Util.isOnMainThread()){
			Glide.with(getPageContext()).pauseRequests();
		}
	}

	/**
	 * 设置多个model，每两个领取记录合为一组
	 */
	private void setModels() {
		// p is the number of groups, rounded up. For example, 5 records give 5 / 2 + 1 = 3 groups:
		// (0,1), (2,3) and (4), and the last group gets no second model.
		int p;
		if (model.getRed_user_list().size() % 2 == 0) {
			p = model.getRed_user_list().size() / 2;
		} else {
			p = model.getRed_user_list().size() / 2 + 1;
		}

		for (int i = 0; i < p; i++) {
			YaoQingHongBaoModel yao = new YaoQingHongBaoModel();
			yao.setYiModel(model.getRed_user_list().get(i * 2));
			if (model.getRed_user_list().size() > i * 2 + 1) {
				yao.setErModel(model.getRed_user_list().get(i * 2 + 1));
			}

			model.getHongBaoModels().add(yao);
		}
	}

	/**
	 * 获取分享信息
	 */
	private void getShareData() {
		// The progress dialog opened here is dismissed in processHandlerMsg. fenXiangModel is
		// written on the worker thread before the message is sent.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = MainDataManager.inviteshareinfo();
				int code = JsonParse.getResponceCode(json);
				fenXiangModel = HHModelUtils.getModel("code", "result", YaoQingFenXiangModel.class, json, true);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_SHARE_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onItemClickListener(int position) {
		// Opens the advert detail for the tapped row's red_advert_id.
		Intent intent = new Intent(getPageContext(), AdvertDetailActivity.class);
		intent.putExtra("redId", getPageDataList().get(position).getRed_advert_id());
		startActivity(intent);

	}

	@Override
	public void onAdapterClick(int position, View view) {

		Log.i("zhang", "possis--" + position);
		// A claim starts only while claiming is enabled and the row's is_take is "0".
		if (ling) {
			// 邀请记录已领取 1
			if (getPageDataList().get(position).getIs_take().equals("0")) {
				lingHongBao(position);

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each share button closes the window and then calls share with a channel number: 1 for
		// the friend circle, 0 for WeChat, 2 for QQ and 3 for Sina. These cases rely on
		// popupWindow having been created by showShareDialog.
		switch (v.getId()) {
		case R.id.tv_share_friend_circle:
			popupWindow.dismiss();
			share(1, shareModel);
			break;
		case R.id.tv_share_friend_wechat:
			popupWindow.dismiss();
			share(0, shareModel);
			break;
		case R.id.tv_share_friend_qq:
			popupWindow.dismiss();
			share(2, shareModel);
			break;
		case R.id.tv_share_friend_sina:
			popupWindow.dismiss();
			share(3, shareModel);
			break;
		case R.id.tv_share_friend_cancle:
			popupWindow.dismiss();
			break;
		case R.id.iv_yao_qing_hao:
			showShareDialog();
			break;
		case R.id.tv_yao_qing_gui:
			DialogUtils.showWebDialog(getPageContext(), model.getRed_rule_url());
			break;
		case R.id.rl_yao_qing_ren:
			Intent intent = new Intent(getPageContext(), YaoQingLieBiaoActivity.class);
			startActivity(intent);
			break;
		}

	}

	private void showShareDialog() {
		// A new window is built on every call with this activity as its listener, so its buttons
		// land in onClick.
		popupWindow = new ShareFriendWindow(getPageContext(), this, model.getShare_img());
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onShareFinishListener(int type, int state) {
		// Closes any progress dialog left open while a share was in progress.
		HHTipUtils.getInstance().dismissProgressDialog();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
	}

	/** 是否正在领取红包 */
	private boolean getData = false;

	/**
	 * 领取红包
	 */
	private void lingHongBao(final int posi) {

		// Describes the packet's sender as the app logo and name, with redType "1". The detail
		// screen receives the same values on success.
		Map<String, String> map = new HashMap<String, String>();
		map.put("image", "logo");
		map.put("nickName", getString(R.string.app_name));
		map.put("redType", "1");

		RedPacketOpenDialogUtils.showOptionDialog(getPageContext(), map, new OnOptionDialogClickListener() {

			@Override
			public void onClick(final Dialog dialog, View item) {
				// The clicked item is an ImageView. Its drawable is swapped for the opening
				// animation, which processHandlerMsg stops when the result arrives.
				openImageView = (ImageView) item;
				openImageView.setImageResource(R.drawable.open_red_packet_anim);
				animationDrawable = (AnimationDrawable) openImageView.getDrawable();
				animationDrawable.start();
				// 执行打开红包方法
				openRedPacket(dialog, posi);
			}

		}, new OnOptionDialogClickListener() {

			@Override
			public void onClick(Dialog dialog, View item) {
				// Closing the dialog resets the in-progress flag, so a later claim is not blocked.
				getData = false;
			}
		});

	}

	/**
	 * 打开红包
	 */
	private void openRedPacket(final Dialog dialog, final int posi) {

		// getData lets only one claim request run at a time; further taps are ignored until it is
		// reset by processHandlerMsg or the close listener.
		if (!getData) {
			getData = true;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
			final String userId = UserInfoUtils.getUserID(getPageContext());
			new Thread(new Runnable() {

				@Override
				public void run() {
					// posi indexes the page data list from the worker thread, so the list must not
					// shrink while the request is running.
					String json = MainDataManager.addinviteredrecordinfo(getPageDataList().get(posi)
							.getInvite_advert_id(), userId);
					int code = JsonParse.getResponceCode(json);
					// redMoney stays empty unless the code is 100.
					String redMoney = "";
					if (code == 100) {
						redMoney = JsonParse.getResult(json, "result", "red_amount");
					}

					Message msg = getNewHandlerMessage();
					msg.what = OPEN_RED_PACKET;
					msg.arg1 = code;
					// The dialog and amount travel in msg.obj, the code in arg1 and the row
					// position in arg2, so the handler can close the right dialog and update the
					// right row.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("redMoney", redMoney);
					map.put("dialog", dialog);
					msg.arg2 = posi;
					msg.obj = map;
					sendHandlerMessage(msg);

				}
			}).start();
		}

	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);

		// The progress dialog is dismissed for every message, whichever request it came from.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case OPEN_RED_PACKET:

			getData = false;
			animationDrawable.stop();
			@SuppressWarnings("unchecked")
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			Dialog dialog = (Dialog) map.get("dialog");

			// -1 is a network failure and 100 is a successful claim.
			switch (msg.arg1) {
			case -1:

				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:

				// 100 领取成功并跳转到领取详情界面，不需要关闭当前activity

				int i = TurnsUtils.getInt(model.getLeft_red_num(), 0) - 1;
				// Decrements the remaining count. For example, "3" becomes "2" and claiming stays
				// on, while "1" becomes "0", which sets ling to false so the adapter disables
				// claiming.
				model.setLeft_red_num(i + "");
				if (i == 0) {
					ling = false;
				}
				adapter.setState(ling);
				shengText.setText(String.format(getString(R.string.dang_qian_sheng_yu), model.getLeft_red_num()));
				// Today's claimed count goes up by one, for example from "4" to "5".
				model.setRed_count((TurnsUtils.getInt(model.getRed_count(), 0) + 1) + "");
				jinText.setText(String.format(getString(R.string.jin_ri_ling_qu), model.getRed_count()));
				// 改变领取状态
				getPageDataList().get(msg.arg2).setIs_take("1");
				// The row is marked taken ("1") before the refresh, so it can no longer start a
				// claim.
				adapter.notifyDataSetChanged();
				// 领取成功后跳转到领取详情
				String money = (String) map.get("redMoney");
				Intent intent = new Intent(getPageContext(), RedPacketReceiverDetailActivity.class);
				intent.putExtra("money", money);
				intent.putExtra("image", "logo");
				intent.putExtra("nickName", getString(R.string.app_name));
				intent.putExtra("redType", "1");
				startActivity(intent);
				// The dialog is dismissed after the detail screen is launched.
				dialog.dismiss();
				break;
			// 103 also marks the row taken locally, so the user is not offered it again.
			case 103:
				// 103已领取
				getPageDataList().get(msg.arg2).setIs_take("1");
				adapter.notifyDataSetChanged();
				dialog.dismiss();
				DialogUtils.showOptionDialog(getPageContext(), getString(R.string.hong_bao_yi_ling_qu), null);
				break;
			// Codes 104 and 105 close the dialog and show their own toast.
			case 104:

				dialog.dismiss();
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.jin_ri_dao_shang_xian);
				break;
			case 105:
				dialog.dismiss();
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.bu_shi_ben_hang_ye);
				break;
			// Any other code shows a generic failure toast but leaves the dialog open, now with
			// its animation stopped.
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.receive_fa);
				break;
			}

			break;
		// A code of 100 opens the share window; -1 and other codes show toasts.
		case GET_SHARE_DATA:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				showShareDialog();
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.get_fa);
				break;
			}
			break;
		}
	}
}
