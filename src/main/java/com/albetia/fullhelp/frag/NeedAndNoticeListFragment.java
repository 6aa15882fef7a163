/*
 * Shows a paged list of demand and notice posts fetched from the server for the industry, region
 * and type given in the fragment arguments, and handles the actions on each row: detail, video,
 * link, like and share. It also opens a red-packet dialog after a publish result. Network calls
 * run on new threads and post a Message, and processHandlerMsg applies each reply to the list rows
 * and the adapter. Local broadcasts from other screens change the like state of the row last
 * opened, tracked in position. The getData flag keeps one red-packet request in flight at a time.
 */
package com.albetia.fullhelp.frag;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.RedPacketReceiverDetailActivity;
import com.albetia.fullhelp.WebViewActivity;
import com.albetia.fullhelp.XuQiuXiangQingActivity;
import com.albetia.fullhelp.adapter.NeedAndNoticeListAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.imp.AdapterClickListener;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.NoticeGalleryListModel;
import com.albetia.fullhelp.model.XuQiuGongGaoModel;
import com.albetia.fullhelp.model.XuQiuHongBaoModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.RedPacketOpenDialogUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHLog;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.share.ShareUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeedAndNoticeListFragment extends
		BaseListViewFragment<XuQiuHongBaoModel> implements AdapterClickListener {
	/**
	 * Set when a red-packet request starts; cleared when its reply is handled or when the dialog's
	 * second button is pressed.
	 */
	private boolean getData = false;//判断是否再抢红包的点击事件中
	/**
	 * Message.what codes that tell processHandlerMsg which worker thread replied.
	 */
	private final int OPEN_RED_PACKET = 5;//抢红包
	private final int PRAISE = 7;//点赞
	private NeedAndNoticeListAdapter adapter;
	/** 帖子对象 */
	private XuQiuGongGaoModel model;
	/** 红包的转转转动画 */
	private AnimationDrawable animationDrawable;
	/**
	 * The image view of the red-packet dialog that shows the spinning animation while the request
	 * runs.
	 */
	private ImageView openImageView;

	private LocalBroadcastManager manager;
	private LocalReceiver localReceiver;

	@Override
	protected void addListViewHeader() {

	}

	/**
	 * Listens for the two like actions on the local broadcast bus; called from initValues.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("need_praised");
		filter.addAction("need_praise");
		manager = LocalBroadcastManager.getInstance(getPageContext());
		localReceiver = new LocalReceiver();
		manager.registerReceiver(localReceiver, filter);
	}

	/**
	 * localReceiver stays null if initValues never ran, so there is nothing to unregister.
	 */
	private void unRegisterReceiver() {
		if(localReceiver != null){
			manager.unregisterReceiver(localReceiver);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unRegisterReceiver();
	}

	@Override
	protected void loadActivityInfo() {
		// Empties the top layout, so this list shows no title bar content.
		getBaseTopLayout().removeAllViews();
	}

	@Override
	protected List<XuQiuHongBaoModel> getListDataInThread(int pageIndex) {
		// Builds one page from a single server call; returns null unless the reply code is 100,
		// and keeps the whole parsed reply in model.
		HHLog.i("needlist","getListDataInThread==");
		List<XuQiuHongBaoModel> list = null;
		String userid = UserInfoUtils.getUserID(getPageContext());
		//用户ID
		if (TextUtils.isEmpty(userid)) {
			// "0" is sent when no user is logged in.
			userid = "0";
		}
		//用户所在行业的ID
		String industry_id = this.getArguments().getString("industry_id");
		//用户所在地区的ID
		String region_id = this.getArguments().getString("region_id");
		// type falls back to 1 when the arguments lack it.
		int type = this.getArguments().getInt("type", 1);

		// All numbers are sent as strings, so page 2 of type 1 sends "2" and "1".
		String result = MainDataManager.demandnoticelistfour(userid,
				region_id, industry_id, pageIndex + "", type + "");
		// code is the inherited field, so the base class sees the reply code of each page load.
		code = JsonParse.getResponceCode(result);
		if (code == 100) {
			model = HHModelUtils.getModel("code", "result", XuQiuGongGaoModel.class, result, true);
			list = model.getDemandnotice_list();
		}
		return list;
	}

	@Override
	protected BaseAdapter instanceAdapter(List<XuQiuHongBaoModel> list) {
		// Kept in a field so the handler and the receiver can call notifyDataSetChanged.
		adapter = new NeedAndNoticeListAdapter(getPageContext(), list);
		adapter.setAdapterClickListener(this);
		return adapter;
	}

	@Override
	public void initValues() {
		super.initValues();
		// The receiver is registered once here and unregistered in onDestroy.
		registerReceiver();
	}

	@Override
	public void initListeners() {
		super.initListeners();
	}

	/**
	 * Index into the data list of the row last opened; LocalReceiver applies like changes to this
	 * row.
	 */
	private int position = 0;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows only finish a refresh. Data rows run from h to h+n-1, so with 1 header and 3
		// rows, positions 1 to 3 map to indices 0 to 2.
		if (position < getPageListView().getHeaderViewsCount()) {
			getPageListView().onRefreshComplete();
		} else if (position <= getPageListView().getHeaderViewsCount() + getPageDataList().size() - 1) {
			final int posi = position - getPageListView().getHeaderViewsCount();
			Intent intent = new Intent(getPageContext(),
					XuQiuXiangQingActivity.class);
			intent.putExtra("id", getPageDataList().get(posi)
					.getDemand_notice_id());
			intent.putExtra("type", this.getArguments().getInt("type", 1));
			startActivity(intent);
			// Remembered so a like or unlike broadcast from the detail screen updates this row.
			this.position = posi;
		}
	}

	@Override
	protected int getPageSize() {
		return 30;
	}

	/** 发布红包 */
	private void faBuHongBao(final String id) {
		// Describes the dialog's look; redType "5" marks a demand-reward packet.
		Map<String, String> map = new HashMap<String, String>();
		map.put("image", "logo");
		map.put("nickName", getString(R.string.app_name));
		map.put("redType", 5 + "");// 红包类型：5-需求悬赏
		RedPacketOpenDialogUtils.showOptionDialog(getPageContext(),
				map, new OnOptionDialogClickListener() {
					@Override
					public void onClick(Dialog dialog, View view) {
						// The clicked view gets the animation drawable, which starts before the
						// request; processHandlerMsg stops it.
						openImageView = (ImageView) view;
						openImageView
								.setImageResource(R.drawable.open_red_packet_anim);
						animationDrawable = (AnimationDrawable) openImageView
								.getDrawable();
						animationDrawable.start();
						openRedPacket(dialog, id);
					}
				}, new OnOptionDialogClickListener() {
					@Override
					public void onClick(Dialog dialog, View view) {
						// Clearing the flag lets a later open send a new request.
						getData = false;
					}
				});
	}

	/** 打开红包 */
	private void openRedPacket(final Dialog dialog, final String id) {
		// Taps are ignored while a request is pending.
		if (!getData) {
			getData = true;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(),
					R.string.waiting);
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The network call runs on a new thread; the result and the dialog go back
					// through the handler so that only processHandlerMsg touches the UI.
					String result = MainDataManager
							.openreddemandnoticeinfo(id, UserInfoUtils
									.getUserID(getPageContext()));

					int code = JsonParse.getResponceCode(result);
					// Stays empty unless the reply code is 100.
					String redMoney = "";
					if (code == 100) {
						redMoney = JsonParse.getResult(result, "result",
								"red_amount");
					}
					Message msg = getNewHandlerMessage();
					msg.what = OPEN_RED_PACKET;
					msg.arg1 = code;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("redMoney", redMoney);
					map.put("dialog", dialog);
					msg.obj = map;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}
	/** 点击点赞后执行的方法 */
	private void dianZan(final int position) {
		// Row data is read before the thread starts. The current is_praise value is sent as type,
		// and processHandlerMsg treats reply 100 as a like and 105 as a cancel.
		final String id = getPageDataList().get(position).getDemand_notice_id();
		final String userid = UserInfoUtils.getUserID(getPageContext());
		final String type = getPageDataList().get(position).getIs_praise();
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String data = MainDataManager.praiseupdate(id, userid, type);
				int code = JsonParse.getResponceCode(data);
				Message msg = getHandler().obtainMessage();
				msg.what = PRAISE;
				msg.arg1 = code;
				// arg2 carries the row index so the handler updates the same row.
				msg.arg2 = position;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 123 reloads the list and, when an id comes back, opens the red-packet dialog for
		// it; any other result only reloads. An empty list gets a full load, and a filled one gets
		// a manual pull-refresh.
		if (resultCode == 123) {
			if (getPageDataList() == null || getPageDataList().size() == 0) {
				onPageLoad();
			} else {
				getPageListView().onManualRefresh();
			}
			if (data != null) {
				String id = data.getStringExtra("id");
				faBuHongBao(id);
			}
		} else {
			if (getPageDataList() == null || getPageDataList().size() == 0) {
				onPageLoad();
			} else {
				getPageListView().onManualRefresh();
			}
		}
	}

	@Override
	public void onAdapterClick(int position, View view) {
		// The adapter reports which child view of a row was tapped; the view id picks the action.
		switch (view.getId()) {
		case R.id.fl_nan_list_video://视频
			CommonUtils.startVedio(getPageContext(),
					getPageDataList().get(position).getLink_url(), 
					getPageDataList().get(position).getLink_title());
			break;
		case R.id.ll_nan_list_link://链接
			Intent intent = new Intent(getPageContext(), WebViewActivity.class);
			intent.putExtra("url", getPageDataList().get(position).getLink_url());
			intent.putExtra("title", getPageDataList().get(position).getLink_title());
			startActivity(intent);
			break;
		case R.id.tv_nan_list_praise://赞
			dianZan(position);
			break;
		case R.id.tv_nan_list_share://分享
			HHShareModel shareModel = new HHShareModel();
			shareModel.setTitle(getPageDataList().get(position).getShare_title());
			shareModel.setDescription(getPageDataList().get(position).getShare_content());
			//分享的图片URL、缩略图
			switch (getPageDataList().get(position).getDemand_class()) {
			case "0"://如果是东西类型，分享的缩略图为帖子中的缩略图
				if (getPageDataList().get(position).getNotice_gallery_list() != null 
				&& getPageDataList().get(position).getNotice_gallery_list().size() > 0) {
					shareModel.setImageUrl(getPageDataList().get(position).getNotice_gallery_list().get(0).getThumb_img());
				} else {
					// With no gallery image, the app logo bitmap is used instead.
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
					if (bitmap != null) {
						shareModel.setThumpBitmap(bitmap);
					}
				}
				
				break;
			case "1"://如果是视频类型的，分享的缩略图为在视频图片上面加了一个播放按钮的
				try {
					// Loads the video image as a bitmap and overlays the play icon with
					// modifyLogo. If that gives null, or the load throws at once, the video image
					// URL is used.
					Glide.with(getPageContext()).load(getPageDataList().get(position).getVideo_img())
					.asBitmap().into(new SimpleTarget<Bitmap>() {
						@Override
						public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
							if (resource!= null) {
								Bitmap playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.jz_play_normal);
								Bitmap bitmap = CommonUtils.modifyLogo(resource, playBitmap);
								if (bitmap == null) {
									shareModel.setImageUrl(getPageDataList().get(position).getVideo_img());
								} else {
									shareModel.setThumpBitmap(bitmap);
								}
							}
						}
					});
				} catch (Exception e) {
					shareModel.setImageUrl(getPageDataList().get(position).getVideo_img());
				}
				break;
			case "2"://链接类型的，分享的缩略图为帖子显示的截图
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.need_and_notice_link);
				if (bitmap != null) {
					shareModel.setThumpBitmap(bitmap);
				}
				break;
			}
			// Set for every demand class before the share window opens.
			shareModel.setLinkUrl(getPageDataList().get(position).getShare_url());
			ShareUtils.getInstance().showShareWindow(getActivity(), shareModel);
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		super.processHandlerMsg(msg);
		// Runs for every message, including those the base class handles.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
			case OPEN_RED_PACKET:// 打开红包
				// The flag is cleared and the animation stopped before the reply code is checked.
				getData = false;
				animationDrawable.stop();
				@SuppressWarnings("unchecked")
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				Dialog dialog = (Dialog) map.get("dialog");
				// arg1 is the reply code: -1 shows a network error, 100 opens the detail screen
				// with the amount, 103 closes the dialog and shows a message, and any other code
				// shows a toast and leaves the dialog open.
				switch (msg.arg1) {
					case -1:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
						break;
					case 100:
						String money = (String) map.get("redMoney");
						Intent intent = new Intent(getPageContext(), RedPacketReceiverDetailActivity.class);
						intent.putExtra("money", money);
						intent.putExtra("image", "logo");
						intent.putExtra("nickName", getString(R.string.app_name));
						intent.putExtra("redType", 5 + "");// 红包类型：5-需求悬赏
						startActivity(intent);
	
						// The dialog closes only after the detail screen is started.
						dialog.dismiss();
						break;
					case 103://此红包已经被抢完了
						dialog.dismiss();
						DialogUtils.showOptionDialog(getPageContext(), getString(R.string.xu_qiu_chao_guo), null);
						break;
					default:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.receive_fa);
						break;
				}
				break;
			case PRAISE:
				// -1 and 100001 both mean a network error.
				switch (msg.arg1) {
					case -1:
					case 100001:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
						break;
					case 100:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.praise_su);
						getPageDataList().get(msg.arg2).setIs_praise("1");
						// The count string is parsed with a default of 0, so "7" becomes "8".
						int praise = TurnsUtils.getInt(getPageDataList().get(msg.arg2).getPraise_count(), 0);
						getPageDataList().get(msg.arg2).setPraise_count((praise+1)+"");
						adapter.notifyDataSetChanged();
						break;
					case 101:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.praise_fa);
						break;
					case 104:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.praise_cancel_fa);
						break;
					case 105:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.praise_cancel_su);
						getPageDataList().get(msg.arg2).setIs_praise("0");
						int praise1 = TurnsUtils.getInt(getPageDataList().get(msg.arg2).getPraise_count(), 0);
						// Cancelling lowers the count by one, so "7" becomes "6".
						getPageDataList().get(msg.arg2).setPraise_count((praise1-1)+"");
						adapter.notifyDataSetChanged();
						break;
					default:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.operation_failed);
						break;
				}
				break;
		}
	}

	/**
	 * Applies like changes made on other screens to the row at position.
	 */
	private class LocalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are ignored while the list is empty.
			if (getPageDataList() != null  && getPageDataList().size() > 0){
				// "need_praise" sets is_praise to "0" and lowers the count; "need_praised" sets
				// "1" and raises it.
				if ("need_praise".equals(intent.getAction())) {
					getPageDataList().get(position).setIs_praise("0");
					int praise1 = TurnsUtils.getInt(getPageDataList().get(position).getPraise_count(), 0);
					getPageDataList().get(position).setPraise_count((praise1-1)+"");
					adapter.notifyDataSetChanged();
				}else if ("need_praised".equals(intent.getAction())){
					getPageDataList().get(position).setIs_praise("1");
					int praise = TurnsUtils.getInt(getPageDataList().get(position).getPraise_count(), 0);
					getPageDataList().get(position).setPraise_count((praise+1)+"");
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
}
