/*
 * Shows the detail page of one red-packet advert. onPageLoad fetches the detail on a worker
 * thread, and processHandlerMsg then fills a two-page SnapPageLayout: the top page holds the
 * gallery, merchant info, tags, impressions and comments, and the bottom page is a WebView of the
 * advert URL. Every network action (collect, praise, impression, apply, open packet, phone
 * consult) runs on a new Thread and returns its response code in Message.arg1 through
 * sendHandlerMessage, so all view changes happen in processHandlerMsg. A lookTimer counts seconds
 * on the page in lookTime, which gates applying for and opening packets, and a second timer drives
 * the countdown of type "2" adverts. Back handling shares the yi, chao and diyi flags with the
 * snap and WebView callbacks, and the zan/cang deltas go back to the caller with result code 124.
 */
package com.albetia.fullhelp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetia.fullhelp.adapter.AdvertDetailCommentListAdapter;
import com.albetia.fullhelp.adapter.AdvertDetailGalleryAdapter;
import com.albetia.fullhelp.adapter.AdvertDetailImpressFlowLayoutAdapter;
import com.albetia.fullhelp.adapter.AdvertDetailProductFlowLayoutAdapter;
import com.albetia.fullhelp.adapter.BaseRegionClassAdapter;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.RedPacketDataManager;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.AdvertDetailCommentListModel;
import com.albetia.fullhelp.model.AdvertDetailGalleryListModel;
import com.albetia.fullhelp.model.AdvertDetailImpressListModel;
import com.albetia.fullhelp.model.AdvertDetailMerchantTelListModel;
import com.albetia.fullhelp.model.AdvertDetailModel;
import com.albetia.fullhelp.model.AdvertDetailProductListModel;
import com.albetia.fullhelp.model.CommentAddModel;
import com.albetia.fullhelp.transformation.MyTransformation;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.RedPacketOpenDialogUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.view.FlowLayout;
import com.albetia.fullhelp.view.MyScrollView;
import com.albetia.fullhelp.view.ProductContentPage;
import com.albetia.fullhelp.view.ProductDetailInfoPage;
import com.albetia.fullhelp.view.ScrollWebView;
import com.albetia.fullhelp.view.SnapPageLayout;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;
import com.albetia.hhbaseutils.view.HHAtMostListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告详情
 */
public class AdvertDetailActivity extends HHShareActivity implements View.OnClickListener, FlowLayout.TagItemClickListener {
	/**
	 * Message.what codes shared by the worker threads and processHandlerMsg. ADD_COMMENT (9) is
	 * also the request code used for the comment screen, which is why the literal 9 in onClick
	 * matches the check in onActivityResult. LOOK_TIME has no case in processHandlerMsg, so its
	 * only effect is the lookTime increment done on the timer thread.
	 */
	private final int GET_ADVERT_DETAIL = 1, COLLECT = 2, PRAISE = 3, ADD_IMPRESS = 4, OPEN_RED_PACKET = 5, APPLY_REWARD = 6, CONSULT_TEL = 7, OPEN_TEL_RED_PACKET = 8, ADD_COMMENT = 9, SHOW_TIME = 10, KAI_SHI = 11,
	/** 定时发送 */
	LOOK_TIME = 12;
	private SnapPageLayout pageLayout;
	/**
	 * Assigned on the worker thread in getAdvertDetail and read by almost every click handler and
	 * request thread, so those paths rely on the detail having already arrived.
	 */
	private AdvertDetailModel model;
	private View topView, bottomeView;
	private TextView collectTextView, praiseTextView, commentTextView, consultTelTextView, applyRewardTextView,
	/** 轮播广告访问流量.... */
	liuText,
	/** 活动开始,截止时间 */
	startEndTextView,
	/** 活动倒计时时,分,秒 */
	hourTextView, minuteTextView, secondTextView,
	/** 商家名称 */
	merchantNameTextView,
	/** 商家地址 */
	addressTextView,
	/** 商家简介 */
	providerDescTextView,
	/** ***复制微信****** */
	copyVxTextView,
	/** ****微信号**** */
	showVxTextView,
	/** 抢得红包数,红包总金额 */
	rewardMoneyNumTextView;
	/**
	 * The top page wraps topView together with its scroll view; the bottom page wraps the WebView
	 * layout. Both are handed to pageLayout in initView.
	 */
	private ProductDetailInfoPage topPage;
	private MyScrollView topScrollView;
	private ProductContentPage bottomPage;
	private ViewPager viewPager;
	/** 活动倒计时布局 */
	private LinearLayout countDownLayout;
	private ImageView isCertImageView,
	/** 认证等级 */
	levelImageView;
	/** ****微信号条目**** */
	private LinearLayout linear_show_vx;
	/** 产品标签 */
	private FlowLayout productLayout,
	/** 印象列表 */
	impressLayout;
	/** 评论数量 */
	private TextView commentNumTextView,
	/** 更多评论 */
	commentMoreTextView;
	/** 评论列表 */
	private HHAtMostListView commListView;
	/**
	 * Adapters are created in setValueByModel, or in onActivityResult for comments, only when
	 * their list has entries; handlers call notifyDataSetChanged on them after local edits.
	 */
	private AdvertDetailGalleryAdapter galleryAdapter;
	private AdvertDetailProductFlowLayoutAdapter productAdapter;
	private AdvertDetailImpressFlowLayoutAdapter impressAdapter;
	private AdvertDetailCommentListAdapter commentListAdapter;
	private ScrollWebView urlWebView;
	/**
	 * These lists are the same objects that the adapters display, so editing an entry and
	 * notifying the adapter updates the view without a reload.
	 */
	private List<AdvertDetailImpressListModel> impressListModels;
	private List<AdvertDetailCommentListModel> commentListModels;
	private List<AdvertDetailMerchantTelListModel> telListModels;
	private String userid;
	/** 时间控制,限时抢红包活动使用 */
	private int time;
	/**
	 * timer drives showTime and cancels itself at zero; lookTimer keeps ticking until onDestroy
	 * cancels it.
	 */
	private Timer timer, lookTimer;
	/**
	 * first makes the bottom page call returnTop(true) only on the first snap to it; top mirrors
	 * whether the WebView is scrolled to t == 0.
	 */
	private boolean first = true, top = true;
	/**
	 * Set before collect, praise or addImpress start a request and cleared only in the matching
	 * processHandlerMsg case, so taps made while one of those requests is pending are dropped.
	 */
	private boolean isExecute = false;//防用户连续点击导致数据错误
	/**
	 * <pre>
	 * 1---消费者
	 * 2---服务提供者
	 * </pre>
	 */
	private String userType = "";
	/**
	 * redId comes from the "redId" intent extra and is the key sent to getAdvertDetail; redType is
	 * copied from the model in setValueByModel and passed on to RedPacketReceiverDetailActivity.
	 */
	private String redId = "", redType = "";
	/**
	 * openImageView and animationDrawable are set by a dialog's open click and stopped in the
	 * OPEN_RED_PACKET and OPEN_TEL_RED_PACKET cases; redDialog holds the last consult packet
	 * dialog so that a new one can dismiss it first.
	 */
	private ImageView openImageView;
	private AnimationDrawable animationDrawable;
	private Dialog redDialog;
	/**
	 * lookTime starts at 1 and rises by one each second on lookTimer's thread. zan and cang record
	 * net praise and collect changes made on this page: 0 for none, 1 for added, 2 for removed.
	 * They are returned to the caller on exit from the top page.
	 */
	private int lookTime = 1, zan = 0, cang = 0;
	/**
	 * The number last dialed from the tel list. consultTel sends it once TeleListener sees the
	 * call go off hook.
	 */
	private String providerTel = "";
	/** 当前是否停留在顶部页面 */
	private boolean yi = true;
	/** 总共跳转的记录 */
	private int chao = 0;
	/** 网页是否首次加载 */
	private boolean diyi = true;

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.advert_detail);
		userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
		redId = getIntent().getStringExtra("redId");
		userid = UserInfoUtils.getUserID(getPageContext());
		if (TextUtils.isEmpty(userid))
			userid = "0";
		return false;
	}

	@Override
	public void onPageLoad() {
		// The detail request and the dwell timer start together, so lookTime counts from page load
		// rather than from the moment the detail arrives.
		getAdvertDetail();
		lookTime();
	}

	@Override
	public View initView() {
		// Two separately inflated layouts become the snap pages: topView with its scroll view, and
		// bottomeView holding the WebView. All view lookups happen here, before initListeners and
		// setValueByModel use the views.
		View contentView = View.inflate(getPageContext(), R.layout.activity_advert_detail, null);
		pageLayout = getViewByID(contentView, R.id.snappagelayout);
		collectTextView = getViewByID(contentView, R.id.tv_collect);
		praiseTextView = getViewByID(contentView, R.id.tv_praise);
		commentTextView = getViewByID(contentView, R.id.tv_comment);
		consultTelTextView = getViewByID(contentView, R.id.tv_consult_tel);
		applyRewardTextView = getViewByID(contentView, R.id.tv_apply_reward);
		topView = View.inflate(getPageContext(), R.layout.include_advert_detail_top, null);
		topScrollView = getViewByID(topView, R.id.msv_top);
		viewPager = getViewByID(topView, R.id.viewpager);
		liuText = getViewByID(topView, R.id.tv_guang_gao_liu_lan);
		countDownLayout = getViewByID(topView, R.id.ll_count_down);
		startEndTextView = getViewByID(topView, R.id.tv_distance_start_end);
		hourTextView = getViewByID(topView, R.id.tv_hour);
		minuteTextView = getViewByID(topView, R.id.tv_minute);
		secondTextView = getViewByID(topView, R.id.tv_second);
		isCertImageView = getViewByID(topView, R.id.iv_is_cert);
		merchantNameTextView = getViewByID(topView, R.id.tv_merchant_name);
		levelImageView = getViewByID(topView, R.id.iv_level);
		addressTextView = getViewByID(topView, R.id.tv_address);
		providerDescTextView = getViewByID(topView, R.id.tv_provider_desc);
		copyVxTextView = getViewByID(topView, R.id.tv_copy_vx);
		showVxTextView = getViewByID(topView, R.id.tv_vx_num);
		linear_show_vx = getViewByID(topView, R.id.linear_show_vxnum);
		rewardMoneyNumTextView = getViewByID(topView, R.id.tv_reward_num_money);
		productLayout = getViewByID(topView, R.id.fl_product);
		impressLayout = getViewByID(topView, R.id.fl_impress);
		commentNumTextView = getViewByID(topView, R.id.tv_comment_num);
		commentMoreTextView = getViewByID(topView, R.id.tv_comment_more);
		commListView = getViewByID(topView, R.id.lv_comment);
		topPage = new ProductDetailInfoPage(getPageContext(), topView, topScrollView);
		bottomeView = View.inflate(getPageContext(), R.layout.activity_bottom_scroll_web_view, null);
		urlWebView = getViewByID(bottomeView, R.id.webView);
		bottomPage = new ProductContentPage(getPageContext(), bottomeView);
		pageLayout.setSnapPages(topPage, bottomPage);
		return contentView;
	}

	@Override
	public void initValues() {
		// The telephony manager and listener are created here, but the listener is registered only
		// after a consumer dials from the tel list dialog.
		mTelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		teleListener = new TeleListener();
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		TextView moreTextView = manager.getMoreTextView();
		// Turns the top bar's more item into a share button with 10dp side padding. A click on its
		// layout lands in onClick under hh_ll_top_more.
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share, 0, 0, 0);
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		moreTextView.setPadding(padding, 0, padding, 0);
		manager.getMoreLayout().setOnClickListener(this);
		TextView backText = manager.getBackTextView();
		// Same logic as the KEYCODE_BACK branch of onKeyDown; a change to one has to be mirrored
		// in the other.
		backText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!yi) {// 滑到了网页
					//如果滑到网页,但是没有发生跳转;
					if (chao > 0 && urlWebView.canGoBack()) {// 能跳转
						urlWebView.goBack();
						chao--;
					} else {
						finish();
					}
				} else {// 切换到了头部
					// 如果是从收藏跳转过来的,可能有取消关注
					int posi = getIntent().getIntExtra("posi", -1);
					if (posi > -1) {
						Intent intent = new Intent();
						intent.putExtra("posi", posi);
						intent.putExtra("left", getIntent().getBooleanExtra("left", true));
						intent.putExtra("zan", zan);
						intent.putExtra("cang", cang);
						setResult(124, intent);
					}
					finish();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed (returns true) after either stepping back in the WebView or
		// finishing; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果按下的是返回键
			if (!yi) {// 滑到了网页
				//如果滑到网页,但是没有发生跳转;
				if (chao > 0 && urlWebView.canGoBack()) {// 能跳转
					urlWebView.goBack();
					chao--;
				} else {
					finish();
				}
			} else {// 切换到了头部
				// 如果是从收藏跳转过来的,可能有取消关注
				int posi = getIntent().getIntExtra("posi", -1);
				if (posi > -1) {
					Intent intent = new Intent();
					intent.putExtra("posi", posi);
					intent.putExtra("left", getIntent().getBooleanExtra("left", true));
					intent.putExtra("zan", zan);
					intent.putExtra("cang", cang);
					setResult(124, intent);
				}
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// userid is re-read on each resume, so a login completed while away is used by later
		// requests. An empty id becomes "0" again.
		userid = UserInfoUtils.getUserID(getPageContext());
		if (TextUtils.isEmpty(userid))
			userid = "0";
		if (urlWebView != null) {
			// The WebView is paused and resumed together with the activity; both calls are
			// null-checked because the lifecycle can run before initView has assigned it.
			urlWebView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (urlWebView != null) {
			urlWebView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling both timers stops further ticks from posting to the handler after destroy.
		// The phone listener is unregistered with LISTEN_NONE, and the WebView is destroyed last.
		if (timer != null) {
			timer.cancel();
		}
		if (lookTimer != null) {
			lookTimer.cancel();
		}
		if (mTelephonyMgr != null && teleListener != null) {
			TelephonyManager tm = (TelephonyManager) getPageContext().getSystemService(Context.TELEPHONY_SERVICE);
			tm.listen(teleListener, PhoneStateListener.LISTEN_NONE);
		}
		if (urlWebView != null) {
			urlWebView.destroy();
		}
	}

	@Override
	public void initListeners() {
		// Tag taps on impressLayout arrive at itemClick. productLayout gets no item listener, so
		// product tags are display only.
		impressLayout.setItemClickListener(this);
		collectTextView.setOnClickListener(this);
		praiseTextView.setOnClickListener(this);
		commentTextView.setOnClickListener(this);
		consultTelTextView.setOnClickListener(this);
		applyRewardTextView.setOnClickListener(this);
		providerDescTextView.setOnClickListener(this);
		copyVxTextView.setOnClickListener(this);
		commentMoreTextView.setOnClickListener(this);
		pageLayout.setPageSnapListener(new SnapPageLayout.PageSnapedListener() {

			@Override
			public void onSnapedCompleted(int derection) { // 对当前选中页的操作
				// derection 1 is the snap to the bottom (web) page. yi becomes false there and
				// true for any other value, and both back handlers read it.
				if (derection == 1) {
					if (first) {
						bottomPage.returnTop(true); // 首次滑到加载页时滑到顶
						first = false;
					}
					yi = false;
				} else {
					yi = true;
				}
			}
		});

		urlWebView.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {
			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				// Reports t == 0 to bottomPage.returnTop on every WebView scroll change; for
				// example, scrolling back to the very top passes true.
				if (t == 0) {
					top = true;
				} else {
					top = false;
				}
				bottomPage.returnTop(top);
			}
		});
	}

	/**
	 * 标签点击事件
	 */
	@Override
	public void itemClick(int position) {
		// The impression request is sent only when UserInfoUtils.deng returns true. position
		// indexes model.getImpress_list().
		if (UserInfoUtils.deng(getPageContext())) {
			addImpress(position);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches every registered click. Most branches read model, so they assume
		// getAdvertDetail has already filled it.
		switch (v.getId()) {
		case R.id.tv_collect:// 收藏
			if (UserInfoUtils.deng(getPageContext())) {
				collect();
			}
			break;
		case R.id.tv_praise:// 赞
			if (UserInfoUtils.deng(getPageContext())) {
				praise();
			}
			break;
		case R.id.tv_comment://评论
			if (UserInfoUtils.deng(getPageContext())) {
				Intent intent = new Intent(getPageContext(), AdvertDetailCommentAddActivity.class);
				intent.putExtra("merchantUserId", model.getUser_id());
				// Request code 9 equals ADD_COMMENT, which onActivityResult checks before
				// inserting the new comment locally.
				startActivityForResult(intent, 9);
			}
			break;
		case R.id.tv_consult_tel:// 咨询电话
			// The tel dialog opens only when the detail supplied at least one merchant number.
			if (telListModels != null && telListModels.size() != 0) {
				showTelListDialog();
			}
			break;
		case R.id.tv_apply_reward:// 红包类型两种,1--设置了参数才能申请,报名;2--点击领取可获得红包,存在奖励现金
			if (UserInfoUtils.deng(getPageContext())) {
				// user_type is re-read here into a local variable that shadows the field for the
				// rest of this case.
				String userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
				// Type "1": a consumer whose advert has is_open_apply_red "1" may apply once
				// lookTime reaches browse_time. For example, browse_time "30" with lookTime 12
				// shows a toast and returns. Consumers with the flag off get no response; other
				// user types get a toast.
				if ("1".equals(model.getRed_advert_type())) {//不开放申请红包
					if ("1".equals(userType)) {//消费者
						if ("1".equals(model.getIs_open_apply_red())) {//可以申请
							//判断查看时间
							if (lookTime < TurnsUtils.getInt(model.getBrowse_time(), 1)) {
								HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_look_time_no_apply);
								return;
							}
							merchantApplyRedPacketReward();
						}
					} else {
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_provider_no_apply);
					}
				} else if ("2".equals(model.getRed_advert_type())) {//开放领取红包
					//判断领取状态
					if ("2".equals(userType)) {//服务提供者,不能领取红包
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_provider_no_open_special);
					} else {//普通用户,可领取红包
						// The open dialog appears only when is_receive is "0". After a successful
						// open the handler sets it to "1", so a second tap shows the
						// already-received toast instead.
						if ("0".equals(model.getIs_receive())) {//0:未领取,1:已领取,显示开启动画,让用户开启
							//开启红包
							Map<String, String> map = new HashMap<String, String>();
							map.put("image", model.getHead_image());
							map.put("nickName", model.getMerchant_name());
							map.put("redType", model.getRed_advert_type());
							RedPacketOpenDialogUtils.showOptionDialog(getPageContext(), map, new OnOptionDialogClickListener() {
								@Override
								public void onClick(Dialog paramDialog, View paramView) {
									// The tapped view is the dialog's open image. It starts a
									// frame animation that processHandlerMsg stops when
									// OPEN_RED_PACKET returns.
									openImageView = (ImageView) paramView;
									openImageView.setImageResource(R.drawable.open_red_packet_anim);
									animationDrawable = (AnimationDrawable) openImageView.getDrawable();
									animationDrawable.start();
									if (UserInfoUtils.deng(getPageContext())) {
										openRedPacket(paramDialog);
									}
								}
							}, new OnOptionDialogClickListener() {

								@Override
								public void onClick(Dialog paramDialog, View paramView) {
									paramDialog.dismiss();
								}
							});
						} else {
							HHTipUtils.getInstance().showToast(getPageContext(), R.string.already_red_receiver);
						}
					}
				}
			}
			break;
		case R.id.hh_ll_top_more:
			// The share image is the first gallery big_img when the gallery has entries. Otherwise
			// the app logo bitmap is set as a thumbnail instead of an image URL.
			HHShareModel shareModel = new HHShareModel();
			shareModel.setTitle(model.getShare_title());
			shareModel.setDescription(model.getShare_content());
			if (model.getRed_advert_gallery_list() != null && model.getRed_advert_gallery_list().size() > 0) {
				shareModel.setImageUrl(model.getRed_advert_gallery_list().get(0).getBig_img());
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
				if (bitmap != null) {
					shareModel.setThumpBitmap(bitmap);
				}
			}
			shareModel.setLinkUrl(model.getShare_url());
			showShareWindow(shareModel);
			break;
		case R.id.tv_address:// 查看地址
			// Passes the merchant's latitude and longitude as the la and lo extras, together with
			// the map title.
			Intent intent = new Intent(getPageContext(), MapActivity.class);
			intent.putExtra("la", model.getLatitude());
			intent.putExtra("lo", model.getLongitude());
			intent.putExtra("title", getString(R.string.map));
			startActivity(intent);
			break;
		case R.id.tv_provider_desc:// 服务提供者简介
			intent = new Intent(getPageContext(), WebViewActivity.class);
			intent.putExtra("url", model.getMerchant_url());
			intent.putExtra("title", getString(R.string.provider_desc));
			startActivity(intent);
			break;
		case R.id.tv_copy_vx:// 复制微信号
			// Copies the wechat number as currently shown in showVxTextView, not as read from
			// model.
			ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(showVxTextView.getText());
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.copy_success);
			break;
		case R.id.tv_comment_more:// 更多评论
			intent = new Intent(getPageContext(), AdvertDetailCommentListActivity.class);
			intent.putExtra("merchantUserId", model.getUser_id());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		if (arg1 == Activity.RESULT_OK) {
			// Updates the count and list locally instead of reloading. count_comment, read with
			// TurnsUtils.getInt, is incremented, written back to model and displayed; for example,
			// "5" becomes "6".
			if (arg0 == ADD_COMMENT) {//说明是添加了评论
				String commentNum = (TurnsUtils.getInt(model.getCount_comment(), 1) + 1) + "";
				model.setCount_comment(commentNum);
				commentNum = String.format(getString(R.string.formate_comment_count), commentNum);
				commentNumTextView.setText(commentNum);
				// The returned CommentAddModel shadows the model field inside this block. Head
				// image and nickname come from the stored user info because the result carries
				// only time, score and content.
				CommentAddModel model = (CommentAddModel) arg2.getSerializableExtra("model");
				AdvertDetailCommentListModel model2 = new AdvertDetailCommentListModel();
				model2.setAdd_time(model.getAdd_time());
				model2.setComment_score(model.getScore());
				model2.setComment_content(model.getContent());
				model2.setHead_image(UserInfoUtils.getUserInfo(getPageContext(), "head_image"));
				model2.setNick_name(UserInfoUtils.getUserInfo(getPageContext(), "nick_name"));
				if (commentListModels == null) {
					commentListModels = new ArrayList<AdvertDetailCommentListModel>();
				}
				// The new comment goes first and the list is trimmed to two entries. For example,
				// [a, b] becomes [new, a], and an empty list becomes [new].
				commentListModels.add(0, model2);
				if (commentListModels.size() > 2) {
					commentListModels.remove(commentListModels.size() - 1);
				}
				// If the detail had no comments, the list view was hidden and no adapter exists,
				// so both are set up here.
				if (commentListAdapter == null) {
					commListView.setVisibility(View.VISIBLE);
					commentListAdapter = new AdvertDetailCommentListAdapter(getApplicationContext(), commentListModels, true);
					commListView.setAdapter(commentListAdapter);
					commentListAdapter.notifyDataSetChanged();
				} else {
					commentListAdapter.notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * 展示咨询电话对话框
	 */
	private void showTelListDialog() {
		// The dialog width is the screen width minus 30dp. For example, 1080px at density 3 gives
		// 1080 - 90 = 990px.
		Dialog dialog = new Dialog(getPageContext(), R.style.albetia_dialog);
		View contentView = View.inflate(getPageContext(), R.layout.dialog_consult_tel_listview, null);
		HHAtMostListView listView = HHViewHelper.getViewByID(contentView, R.id.lv_consult_tel);
		dialog.setContentView(contentView);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = HHScreenUtils.getScreenWidth(getPageContext()) - HHDensityUtils.dip2px(getPageContext(), 30);
		dialog.getWindow().setAttributes(params);
		listView.setAdapter(new BaseRegionClassAdapter(getPageContext(), telListModels));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//判断用户类型
				if ("1".equals(userType)) {//消费者
					String tip = String.format(getString(R.string.formate_tip_look_time), model.getBrowse_time());
					HHTipUtils.getInstance().showToast(getPageContext(), tip);
					try {
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telListModels.get(position).getMerchant_tel()));
						startActivity(intent);
						providerTel = telListModels.get(position).getMerchant_tel();
						//判断是否登录
						if (UserInfoUtils.isLogin(getPageContext())) {
							mTelephonyMgr.listen(teleListener, PhoneStateListener.LISTEN_CALL_STATE);
						}
					} catch (Exception e) {
					}
				} else {//商家，直接打电话
					// For other user types the call is placed directly after the toast. No
					// listener is registered, so no consultation is reported and no tel packet is
					// offered.
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_provider_no_open_tel);
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telListModels.get(position).getMerchant_tel()));
					startActivity(intent);
				}
			}
		});
		dialog.show();
	}

	/**
	 * <pre>
	 * 设置数据
	 * </pre>
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setValueByModel() {
		// Runs only after a 100 response. It copies the tel list, lays out every section from
		// model, and finally starts the WebView load.
		telListModels = model.getMerchant_tel_list();
		// 图片播放效果
		List<AdvertDetailGalleryListModel> galleryListModels = model.getRed_advert_gallery_list();
		// An empty or missing gallery gets one blank entry so the pager still has a page to show.
		if (galleryListModels == null || galleryListModels.size() == 0) {
			if (galleryListModels == null) {
				galleryListModels = new ArrayList<AdvertDetailGalleryListModel>();
			}
			AdvertDetailGalleryListModel model = new AdvertDetailGalleryListModel();
			galleryListModels.add(model);
			galleryAdapter = new AdvertDetailGalleryAdapter(galleryListModels, getApplicationContext());
			viewPager.setAdapter(galleryAdapter);
		} else {
			// The pager is two thirds of the screen width (for example, 1080px gives 720px), with
			// a negative 30dp page margin so neighbouring pages overlap into view. Three offscreen
			// pages are kept on each side.
			int sWidth = HHScreenUtils.getScreenWidth(getPageContext());
			int pagerWidth = (int) (2f * sWidth / 3);
			// 判断是否有布局参数，没有就新建
			ViewGroup.LayoutParams params = viewPager.getLayoutParams();
			if (params == null) {
				params = new ViewGroup.LayoutParams(pagerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			} else
				params.width = pagerWidth;
			viewPager.setLayoutParams(params);
			viewPager.setPageMargin(HHDensityUtils.dip2px(getPageContext(), -30)); // 设置page间间距
			//设置当前页两边的item缓存数
			viewPager.setOffscreenPageLimit(3);
			// Touches on the wider ll_gallery container are forwarded to the pager, so swipes on
			// the visible side pages also move it.
			findViewById(R.id.ll_gallery).setOnTouchListener(new View.OnTouchListener() {

				@Override
				@SuppressLint("ClickableViewAccessibility")
				public boolean onTouch(View v, final MotionEvent event) {
					return viewPager.dispatchTouchEvent(event);
				}
			});
			//设置viewpager滑动动画
			viewPager.setPageTransformer(true, new MyTransformation());
			galleryAdapter = new AdvertDetailGalleryAdapter(galleryListModels, getApplicationContext());
			viewPager.setAdapter(galleryAdapter);
			// Starts on the second item; ViewPager clamps this to the last index when there is
			// only one.
			viewPager.setCurrentItem(1);
		}
		String liu_lan = model.getVisit_count();
		liuText.setText(String.format(getString(R.string.liu_lan), model.getVisit_count()));
		// is_cert "1" shows the certification badge; any other value, including null, hides it.
		if ("1".equals(model.getIs_cert())) {
			isCertImageView.setVisibility(View.VISIBLE);
		} else {
			isCertImageView.setVisibility(View.GONE);
		}
		CommonUtils.setLevel(2, TurnsUtils.getInt(model.getLevel_value(), 1), levelImageView);
		merchantNameTextView.setText(model.getMerchant_name());
		addressTextView.setText(model.getAddress_detail());
		redType = model.getRed_advert_type();
		// The wechat row is hidden when the number is empty and shown with the number otherwise.
		if (model.getWechat_num().isEmpty()) {
			linear_show_vx.setVisibility(View.GONE);
		} else {
			linear_show_vx.setVisibility(View.VISIBLE);
			showVxTextView.setText(model.getWechat_num());
		}
		//标签
		List<AdvertDetailProductListModel> productListModels = model.getRed_advert_label_list();
		if (productListModels == null || productListModels.size() == 0) {
			productLayout.setVisibility(View.GONE);
		} else {
			productLayout.setVisibility(View.VISIBLE);
			productAdapter = new AdvertDetailProductFlowLayoutAdapter(this, productListModels);
			productLayout.setAdapter(productAdapter);
		}
		//印象
		impressListModels = model.getImpress_list();
		if (impressListModels == null || impressListModels.size() == 0) {
			impressLayout.setVisibility(View.GONE);
		} else {
			impressLayout.setVisibility(View.VISIBLE);
			impressAdapter = new AdvertDetailImpressFlowLayoutAdapter(getPageContext(), impressListModels);
			impressLayout.setAdapter(impressAdapter);
		}
		String commentNum = String.format(getString(R.string.formate_comment_count), model.getCount_comment());
		commentNumTextView.setText(commentNum);
		commentListModels = model.getComment_list();
		if (commentListModels == null || commentListModels.size() == 0) {
			commListView.setVisibility(View.GONE);
		} else {
			commListView.setVisibility(View.VISIBLE);
			commentListAdapter = new AdvertDetailCommentListAdapter(getApplicationContext(), commentListModels, true);
			commListView.setAdapter(commentListAdapter);
		}
		// The collect and praise icons start from is_collect and is_praise; later changes come
		// only from handler results.
		if ("1".equals(model.getIs_collect())) {
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collect_detail_click, 0, 0);
		} else {
			collectTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collect_detail, 0, 0);
		}
		if ("1".equals(model.getIs_praise())) {
			praiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.praise_detail_click, 0, 0);
		} else {
			praiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.praise_detail, 0, 0);
		}
		//显示评论按钮
		if ("1".equals(userType)) {
			commentTextView.setVisibility(View.VISIBLE);
		} else if ("2".equals(userType)) {
			commentTextView.setVisibility(View.GONE);
		}
		//申请红包
		if ("1".equals(redType)) {
			countDownLayout.setVisibility(View.GONE);
			rewardMoneyNumTextView.setVisibility(View.VISIBLE);
			String reward = String.format(getString(R.string.formate_reward_num), model.getCount_red_get(), model.getCount_red_amount());
			rewardMoneyNumTextView.setText(reward);
			applyRewardTextView.setText(R.string.user_reward_apply);
			if ("1".equals(userType)) {//消费者
				if ("1".equals(model.getIs_open_apply_red())) {//可以申请
					applyRewardTextView.setBackgroundColor(getResources().getColor(R.color.red));
					applyRewardTextView.setTextColor(getResources().getColor(R.color.white));
				} else {
					applyRewardTextView.setTextColor(getResources().getColor(R.color.white));
					applyRewardTextView.setBackgroundColor(getResources().getColor(R.color.background_little));
				}
			} else if ("2".equals(userType)) {//服务者
				applyRewardTextView.setTextColor(getResources().getColor(R.color.white));
				applyRewardTextView.setBackgroundColor(getResources().getColor(R.color.background_little));
			}
		} else if ("2".equals(redType)) {
			// time holds the absolute number of seconds, while the sign of count_down picks the
			// label: positive counts down to the end, negative to the start, and zero hides the
			// block. For example, "-90" gives time 90 with the start label, and the first tick at
			// delay 0 already shows 89.
			time = Math.abs(TurnsUtils.getInt(model.getCount_down(), 1));
			int countDownTime = TurnsUtils.getInt(model.getCount_down(), 1);
			if (countDownTime > 0) {
				countDownLayout.setVisibility(View.VISIBLE);
				startEndTextView.setText(R.string.distance_end_time);
				showTime();
			} else if (countDownTime < 0) {
				countDownLayout.setVisibility(View.VISIBLE);
				startEndTextView.setText(R.string.distance_start_time);
				showTime();
			} else {
				countDownLayout.setVisibility(View.GONE);
			}
			rewardMoneyNumTextView.setVisibility(View.GONE);
			// The type "2" button shows count_special_red. After a successful open,
			// OPEN_RED_PACKET shows that count plus one.
			applyRewardTextView.setText(String.format(getString(R.string.formate_get_specail_red), model.getCount_special_red()));
		}
		// A fade from transparent to opaque over 800ms that stays applied; it plays each time a
		// page finishes loading.
		final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(800);
		animation.setFillAfter(true);
		urlWebView.loadUrl(model.getAdvert_url());
		// The bridge name imagelistner has to match window.imagelistner in the script built by
		// addImageClickListner.
		urlWebView.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
		//允许https页面加载http内容
		if (Build.VERSION.SDK_INT >= 21) {
			urlWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		urlWebView.getSettings().setJavaScriptEnabled(true);
		// The WebView stays invisible until onPageFinished, so the page first appears with the
		// fade.
		urlWebView.setVisibility(View.INVISIBLE);
		urlWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// After each finished page, the WebView is shown, faded in and given the image
				// click script. diyi is set false so that later link taps are counted in chao.
				urlWebView.setVisibility(View.VISIBLE);
				urlWebView.setAnimation(animation);
				animation.start();
				addImageClickListner();
				diyi = false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads inside this WebView; returning true keeps the system from
				// handling the URL. Navigations that happen before the first page finishes are not
				// counted.
				urlWebView.loadUrl(url);
				if (!diyi)
					chao++;// 点击了
				return true;
			}

		});
	}

	/**
	 * 添加图片点击打开图片框架
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img标签，并添加onClick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		String jsStr="javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()";
		// Running the script through loadUrl sets onclick on every img in the current document,
		// each one calling openImage with the image src. Images added to the page afterwards get
		// no handler.
		urlWebView.loadUrl(jsStr);
	}

	/**
	 * 注入js函数监听
	 */
	public class JavascriptInterface {
		/**
		 * The context is the activity, used to open the big-image viewer.
		 */
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * The annotation exposes openImage to page script. Calls arrive on the WebView's
		 * JavaScript bridge thread, not the main thread. The single src is wrapped in one gallery
		 * model and shown at index 0.
		 */
		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			List<AdvertDetailGalleryListModel> list = new ArrayList<AdvertDetailGalleryListModel>();
			AdvertDetailGalleryListModel model = new AdvertDetailGalleryListModel();
			model.setSource_img(img);
			list.add(model);
			CommonUtils.LookBigImg(context, list, 0);
		}

	}

	// 计时模块
	public void lookTime() {
		// Ticks at once and then every second, raising lookTime on the timer thread; click
		// handlers and request threads read it later. Because lookTime starts at 1, it becomes 2
		// at load and is 32 after 30 seconds.
		TimerTask task = new TimerTask() {
			public void run() {
				Message msg = getHandler().obtainMessage();
				lookTime++;
				msg.what = LOOK_TIME;
				sendHandlerMessage(msg);
			}
		};
		lookTimer = new Timer();
		lookTimer.schedule(task, 0, 1000);
	}

	public void showTime() {
		// Counts time down once per second. When time reaches zero, the timer cancels itself and
		// sends KAI_SHI, which hides the countdown; every other tick sends SHOW_TIME so the
		// handler can redraw hours, minutes and seconds.
		TimerTask task = new TimerTask() {
			public void run() {
				Message msg = getHandler().obtainMessage();
				if (time == 0) {
					timer.cancel();
					msg.what = KAI_SHI;
				} else {
					time--;
					msg.what = SHOW_TIME;
				}
				sendHandlerMessage(msg);
			}
		};
		timer = new Timer();
		timer.schedule(task, 0, 1000);
	}

	/**
	 * 得到广告详细资料
	 */
	private void getAdvertDetail() {
		// model is parsed by HHModelUtils from the code and result keys, and the code is read
		// separately into arg1. Only code 100 leads to setValueByModel; -1 and all other codes
		// mark the load as failed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = RedPacketDataManager.getAdvertDetail(userid, redId);
				model = HHModelUtils.getModel("code", "result", AdvertDetailModel.class, json, true);
				int code = JsonParse.getResponceCode(json);
				Message msg = getNewHandlerMessage();
				msg.what = GET_ADVERT_DETAIL;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 收藏
	 */
	private void collect() {
		// The same request both collects and cancels. The handler tells the two apart by code (100
		// collected, 103 cancelled), and "3" is passed through unchanged.
		if (!isExecute) {
			isExecute = true;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String json = RedPacketDataManager.collectAndCancle(userid, model.getRed_advert_id(), "3");
					int code = JsonParse.getResponceCode(json);
					Message msg = getNewHandlerMessage();
					msg.what = COLLECT;
					msg.arg1 = code;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * 赞
	 */
	private void praise() {
		// Uses the same toggle scheme as collect: 100 means praised and 103 means the praise was
		// removed.
		if (!isExecute) {
			isExecute = true;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String json = RedPacketDataManager.praiseAndCancle(userid, model.getRed_advert_id());
					int code = JsonParse.getResponceCode(json);
					Message msg = getNewHandlerMessage();
					msg.what = PRAISE;
					msg.arg1 = code;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * 添加印象
	 */
	private void addImpress(final int posi) {
		// The impression id is read before the isExecute check, so posi has to be a valid index
		// even for a tap that is then dropped. posi travels in arg2 so the handler updates the
		// same entry.
		final String impressId = model.getImpress_list().get(posi).getImpress_id();
		if (!isExecute) {
			isExecute = true;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
			new Thread(new Runnable() {
				@Override
				public void run() {
					String json = RedPacketDataManager.addImpress(userid, impressId);
					int code = JsonParse.getResponceCode(json);
					Message msg = getNewHandlerMessage();
					msg.what = ADD_IMPRESS;
					msg.arg1 = code;
					msg.arg2 = posi;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * 申请开启商家红包
	 */
	private void merchantApplyRedPacketReward() {
		// The progress dialog is shown here and dismissed at the start of processHandlerMsg. Codes
		// 100 to 110 map to the toasts in the APPLY_REWARD case.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = RedPacketDataManager.merchantApplyReward(userid, model.getRed_advert_id());
				int code = JsonParse.getResponceCode(json);
				Message msg = getNewHandlerMessage();
				msg.what = APPLY_REWARD;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 打开红包
	 */
	private void openRedPacket(final Dialog dialog) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// red_amount is read only on code 100. The dialog travels with it in a map so the
				// handler can dismiss it after opening the receiver screen.
				String json = RedPacketDataManager.openSpecialRedPacket(userid, model.getRed_advert_id());
				int code = JsonParse.getResponceCode(json);
				String redMoney = "";
				if (code == 100) {
					redMoney = JsonParse.getResult(json, "result", "red_amount");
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

	/**
	 * 咨询电话
	 */
	private void consultTel(final String providerTel) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Sends the dialed number, the seconds spent on the page and the advert id. On
				// 100, is_red_record comes back as msg.obj, and "0" lets CONSULT_TEL offer the
				// packet.
				String json = RedPacketDataManager.consultTel(providerTel, lookTime + "", userid, model.getRed_advert_id());
				int code = JsonParse.getResponceCode(json);
				String isRedRecord = "";
				if (code == 100) {
					isRedRecord = JsonParse.getResult(json, "result", "is_red_record");
				}
				Message msg = getNewHandlerMessage();
				msg.what = CONSULT_TEL;
				msg.arg1 = code;
				msg.obj = isRedRecord;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 打开电话红包
	 */
	private void openTelRedPacket(final Dialog dialog) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// lookTime is sent again here, at the moment of opening; code 103 then shows the
				// look-time toast.
				String json = RedPacketDataManager.openRedPacketTel(lookTime + "", userid, model.getRed_advert_id());
				int code = JsonParse.getResponceCode(json);
				String redMoney = "";
				if (code == 100) {
					redMoney = JsonParse.getResult(json, "result", "red_amount");
				}
				Message msg = getNewHandlerMessage();
				msg.what = OPEN_TEL_RED_PACKET;
				msg.arg1 = code;
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("redMoney", redMoney);
				map.put("dialog", dialog);
				msg.obj = map;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Every message first dismisses any progress dialog, then the switch handles it by what
		// and arg1.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_ADVERT_DETAIL:
			switch (msg.arg1) {
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				setValueByModel();
				break;
			default:
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;
		case COLLECT:
			isExecute = false;
			switch (msg.arg1) {
			case 100:
				// Each success flips the delta relative to 0. For example, collecting (100) from 0
				// gives 1 and cancelling afterwards (103) returns it to 0; cancelling first gives
				// 2.
				if (cang == 0)
					cang = 1;// 关注
				else
					cang = 0;
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.collect_su);
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collect_detail_click, 0, 0);
				break;
			case 101:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.collect_fa);
				break;
			case 103:
				if (cang == 0)
					cang = 2;// 取消关注
				else
					cang = 0;
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.collect_cancel_su);
				collectTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.collect_detail, 0, 0);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.collect_cancel_fa);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
			default:
				break;
			}
			break;
		case PRAISE:
			isExecute = false;
			switch (msg.arg1) {
			case 100:
				// Praise deltas follow the same rule as cang, so one praise followed by one cancel
				// reports no net change.
				if (zan == 0)
					zan = 1;// 点赞
				else
					zan = 0;
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.praise_su);
				praiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.praise_detail_click, 0, 0);
				break;
			case 101:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.praise_fa);
				break;
			case 103:
				if (zan == 0)
					zan = 2;// 取消点赞
				else
					zan = 0;
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.praise_cancel_su);
				praiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.praise_detail, 0, 0);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.praise_cancel_fa);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
			default:
				break;
			}
			break;
		case ADD_IMPRESS:
			isExecute = false;
			switch (msg.arg1) {
			case 100:
				// Success marks the impression as given and bumps its count, for example from "4"
				// to "5". 103 means it had already been added.
				int posi = msg.arg2;
				AdvertDetailImpressListModel impressModel = impressListModels.get(posi);
				impressModel.setIs_comment("1");
				impressModel.setCount_comment((TurnsUtils.getInt(impressModel.getCount_comment(), 0) + 1) + "");
				impressAdapter.notifyDataSetChanged();
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.already_add_impress);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}

			break;
		case OPEN_RED_PACKET:
			//动画结束
			animationDrawable.stop();
			openImageView.setImageResource(R.drawable.open_1);
			switch (msg.arg1) {
			case 100:
				model.setIs_receive("1");
				// This changes the display only; count_special_red itself is not updated, so the
				// shown value is the loaded count plus one. For example, "3" shows 4.
				int receiveNum = TurnsUtils.getInt(model.getCount_special_red(), 1) + 1;
				applyRewardTextView.setText(String.format(getString(R.string.formate_get_specail_red), receiveNum + ""));
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				Dialog dialog = (Dialog) map.get("dialog");
				String money = (String) map.get("redMoney");
				Intent intent = new Intent(getPageContext(), RedPacketReceiverDetailActivity.class);
				intent.putExtra("money", money);
				intent.putExtra("image", model.getHead_image());
				intent.putExtra("nickName", model.getMerchant_name());
				intent.putExtra("redType", redType);
				startActivity(intent);
				dialog.dismiss();
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_activity_time_out);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_no_industry_no_receive);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_red_packet_no);
				break;
			case 106:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_industry_red_packet_no);
				break;
			case 107:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.hong_bao_yi_ling_qu);
				break;
			case 108:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_no_comment_no_receiver);
				break;
			case 109:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_provider_no_open_special);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.receive_fa);
				break;
			}
			break;
		case APPLY_REWARD:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.apply_su);
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_red_packet_no);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_merchant_no_consult);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_merchant_info_no);
				break;
			case 106:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_provider_no_open);
				break;
			case 107:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_provider_no_apply);
				break;
			case 108:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_no_apply_no_industry);
				break;
			case 109:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_no_apply_limit_num);
				break;
			case 110:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_no_apply_only_one);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.apply_fa);
				break;
			}
			break;
		case CONSULT_TEL:
			switch (msg.arg1) {
			case 100:
				// The packet dialog appears only if lookTime has reached browse_time when the
				// consult result arrives and the server reports is_red_record "0". Any earlier
				// redDialog is dismissed first, so only one stays open.
				if (lookTime >= TurnsUtils.getInt(model.getBrowse_time(), 1)) {
					String isReceive = (String) msg.obj;
					if ("0".equals(isReceive)) {
						//停留时间大于游览时间，可以弹出红包
						Map<String, String> map = new HashMap<String, String>();
						map.put("image", model.getHead_image());
						map.put("nickName", model.getMerchant_name());
						map.put("redType", model.getRed_advert_type());
						if (redDialog != null) {
							redDialog.dismiss();
						}
						redDialog = RedPacketOpenDialogUtils.showOptionDialog(getPageContext(), map, new OnOptionDialogClickListener() {
							@Override
							public void onClick(Dialog paramDialog, View paramView) {
								openImageView = (ImageView) paramView;
								openImageView.setImageResource(R.drawable.open_red_packet_anim);
								animationDrawable = (AnimationDrawable) openImageView.getDrawable();
								animationDrawable.start();
								if (UserInfoUtils.deng(getPageContext())) {
									openTelRedPacket(paramDialog);
								}
							}
						}, new OnOptionDialogClickListener() {

							@Override
							public void onClick(Dialog paramDialog, View paramView) {
								paramDialog.dismiss();
							}
						});
					} else {
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.already_red_receiver);
					}
				}
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}
			break;
		case OPEN_TEL_RED_PACKET:
			//动画结束
			animationDrawable.stop();
			openImageView.setImageResource(R.drawable.open_1);
			switch (msg.arg1) {
			case 100:
				// Mirrors the OPEN_RED_PACKET success path but leaves the model's packet counters
				// alone.
				Map<String, Object> map = (Map<String, Object>) msg.obj;
				Dialog dialog = (Dialog) map.get("dialog");
				String money = (String) map.get("redMoney");
				Intent intent = new Intent(getPageContext(), RedPacketReceiverDetailActivity.class);
				intent.putExtra("money", money);
				intent.putExtra("image", model.getHead_image());
				intent.putExtra("nickName", model.getMerchant_name());
				intent.putExtra("redType", redType);
				startActivity(intent);
				dialog.dismiss();
				break;
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_look_time_no_open_tel);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_no_industry_no_receive);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_red_packet_no);
				break;
			case 106:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.already_red_receiver);
				break;
			case 107:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.error_provider_no_open_tel);
				break;
			case 108:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.ji_ri_shang_xian);
				break;
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.receive_fa);
				break;
			}
			break;

		case SHOW_TIME:
			// Redraws the countdown from the current time value, which the timer thread has
			// already decremented.
			CommonUtils.setTime(time, hourTextView, minuteTextView, secondTextView);
			break;
		case KAI_SHI:
			// Sent once when the countdown reaches zero; the block stays hidden from then on.
			countDownLayout.setVisibility(View.GONE);
			break;
		}
	}


	@Override
	protected void onShareFinishListener(int type, int state) {
		// Closes any progress dialog left open by the share flow once it reports finished.
		HHTipUtils.getInstance().dismissProgressDialog();
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
	}

	/**
	 * Created in initValues. onDestroy fetches the TelephonyManager again to unregister the same
	 * listener.
	 */
	private TelephonyManager mTelephonyMgr;// 建立用于监听电话状态的服务类的一个对象
	private TeleListener teleListener;// 监听电话状态类的一个对象

	// 继承一个电话状态监听器类
	private class TeleListener extends PhoneStateListener {
		public TeleListener() {
		}

		/**
		 * On the first OFFHOOK after registering, the listener unregisters itself, so each dialed
		 * call is reported at most once. Consumers for whom deng returns true then call consultTel
		 * with the stored providerTel; all other states are ignored.
		 */
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
			case TelephonyManager.CALL_STATE_OFFHOOK: // 拨出
				mTelephonyMgr.listen(this, PhoneStateListener.LISTEN_NONE);
				//只有消费者才需要调用此接口
				if ("1".equals(userType)) {
					if (UserInfoUtils.deng(getPageContext())) {
						consultTel(providerTel);
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
