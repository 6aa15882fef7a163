/*
 * Shows one news item with a video player at the top and its content page in a WebView below.
 * onCreate sets a full-screen window and a wake lock before calling the base class. initOnCreate
 * reads the user and news ids, and getNewsInfo fetches the item on a worker thread and posts
 * GET_DATA, which processHandlerMsg turns into a load state. initValues reads infoModel, so it
 * must not run before that fetch has set it. onScaleChange and quXiaoQuanPing switch between
 * full-screen landscape and half-height portrait layouts, and the back button and back key share
 * isFull. Collecting also runs on a worker thread and reports back as SHOU_CANG.
 */
package com.albetia.fullhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.NewsInfoModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.view.universalvideoview.UniversalMediaController;
import com.albetia.fullhelp.view.universalvideoview.UniversalVideoView;
import com.albetia.fullhelp.view.universalvideoview.UniversalVideoView.VideoViewCallback;
import com.albetia.hhbaseutils.HHImageUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHScreenUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.HHViewHelper;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 *    Description: 新闻资讯视频界面
 */
@SuppressWarnings("deprecation")
public class NewsVideoActivity extends HHBaseDataActivity implements OnClickListener, VideoViewCallback {
	private WebView webView;					// WebView
	private ImageView backImage;				// 返回图标
	private ImageView playImageView;			// 播放按钮
	private ImageView vedioImageView;			// 视频封面
	private ImageView collectImageView;			// 收藏
	private UniversalVideoView mVideoView;		// 多功能视频控件
	private FrameLayout vedioLayout;			// 视频框架
	private UniversalMediaController mMediaController;
	private LinearLayout shiPinLayout;			// shipin布局
	/**
	 * Stays empty unless the item has a non-empty link URL.
	 */
	private String vedio_url = "";				// 视频地址
	private NewsInfoModel infoModel;			// 新闻详情数据
	private Context context;
	private HHTipUtils tipUtils;
	/**
	 * id and info_id come from intent extras; userid falls back to "0" when no user id is stored,
	 * and onResume reads it again.
	 */
	private String id,userid,info_id;
	/**
	 * Set in initValues to half the screen width, e.g. 360 on a 720-pixel-wide screen, and used
	 * again when leaving full screen.
	 */
	private int cachedHeight ;					// 半屏时视频高度
	/**
	 * Set by onScaleChange and cleared by the back button or back key, so a back press in full
	 * screen leaves full screen instead of finishing.
	 */
	private boolean isFull = false;				// 是否全屏
	private PowerManager powerManager = null;
	/**
	 * Created in onCreate, acquired in onResume and released in onPause, so the screen is held on
	 * only while the page is in front.
	 */
	private PowerManager.WakeLock wakeLock = null;
	/***************************************常量*********************************************/
	private final int GET_DATA = 1;
	/**
	 * Handler what-code for the collect result, handled in processHandlerMsg next to GET_DATA.
	 */
	private final int SHOU_CANG = 113;
	/**
	 * Sent to the server as the string "2" in the request that shouCang makes.
	 */
	private final static int COLLECT = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These window calls come before super.onCreate because requestWindowFeature must be
		// called before any content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE );			// 去标题
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 	// 全屏显示
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE); // 电源和屏幕服务
		// FULL_WAKE_LOCK keeps the screen on at full brightness; it is deprecated, which the
		// class-level warning suppression covers.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock"); // 唤醒
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onPageLoad() {									// 加载数据
		// The fetch runs off the main thread, and its result returns through processHandlerMsg.
		getNewsInfo();
	}

	@Override
	public boolean initOnCreate() {
		// Removes every view from the base top layout; the page uses its own img_back image for
		// going back.
		getBaseTopLayout().removeAllViews();
		context = getPageContext();							// 获取上下文
		tipUtils = HHTipUtils.getInstance();
		userid = UserInfoUtils.getUserID(getPageContext());
		// A missing user id is sent as "0", so the request always carries a value.
		if(TextUtils.isEmpty(userid)){
			userid = "0";
		}
		id = getIntent().getStringExtra("newsId");  		// 获取转带过来的值 ID
		info_id =getIntent().getStringExtra("info_id");
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),				// 获取上下文
				R.layout.activity_news_vedio, null);
		backImage = (ImageView) HHViewHelper.getViewByID(view,R.id.img_back);
		playImageView = (ImageView) HHViewHelper.getViewByID(view,R.id.img_vedio_play);
		vedioLayout = (FrameLayout) HHViewHelper.getViewByID(view,R.id.fl_vedio);
		vedioImageView = (ImageView) HHViewHelper.getViewByID(view,R.id.img_vedio_img);
		collectImageView = (ImageView) HHViewHelper.getViewByID(view,R.id.img_collect);
		mVideoView = (UniversalVideoView) HHViewHelper.getViewByID(view,R.id.videoView);
		webView = (WebView) HHViewHelper.getViewByID(view,R.id.web_news);
		shiPinLayout = (LinearLayout) HHViewHelper.getViewByID(view,R.id.ll_shi_pin);
		mMediaController = (UniversalMediaController) HHViewHelper.getViewByID(view,R.id.media_controller);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initValues() {
		// 收藏状态改变
		if("1".equals(infoModel.getIs_collect())){
			// The filled icon shows only when is_collect is "1"; any other value, null included,
			// gives the outline icon, because equals is called on the literal.
			collectImageView.setImageResource(R.drawable.bai_se_shou_cang);
		}else {
			collectImageView.setImageResource(R.drawable.bai_kuang_shou_cang);
		}
		int width=HHScreenUtils.getScreenWidth(getPageContext());
		cachedHeight = width/2;
		// This first layout is three fifths of the width, e.g. 432 for 720 pixels, while later
		// half-screen layouts from onScaleChange use cachedHeight.
		android.widget.LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width*3/5);
		vedioLayout.setLayoutParams(ll);
		playImageView.setVisibility(View.VISIBLE);

		// 设置视频地址
		if(!TextUtils.isEmpty(infoModel.getLink_url())){
			// Without a link URL the video view gets no controller and no path.
			vedio_url = infoModel.getLink_url();
			mVideoView.setMediaController(mMediaController);
			mVideoView.setVideoPath(vedio_url);
			mVideoView.requestFocus();
		}
		HHImageUtils.getInstance(ConstantParam.IMAGE_SAVE_CACHE).loadImage(
				R.drawable.default_img_2_1, infoModel.getBig_img(), vedioImageView);					// 默认的图片
		
		// 透明变化
		final AlphaAnimation animation = new AlphaAnimation(0F, 1.0F);			// 透明度变化
		// An 800 ms fade-in, which onPageFinished starts.
		animation.setDuration(800);												// 设置时间
		animation.setFillAfter(true);											// 保持动画结束状态
		
		// The news_content field is loaded as a URL.
		webView.loadUrl(infoModel.getNews_content());							// open the requested page
		webView.getSettings().setJavaScriptEnabled(true); // 启用JavaScript
		if (Build.VERSION.SDK_INT >= 21) {
			// 5.0及以上默认不加载https页面中的http资源，需单独允许混合内容
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE );
		}
		// Kept hidden until onPageFinished fades it in, so a partly loaded page is not shown.
		webView.setVisibility(View.INVISIBLE);
		webView.setWebViewClient(new WebViewClient() {
				// 重写加载完成
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					webView.setVisibility(View.VISIBLE);
					webView.setAnimation(animation);
					animation.start();
				}

				// Force links to be opened inside WebView and not in
				// Default Browser
				@Override
				public boolean shouldOverrideUrlLoading(WebView view,
						String url) {
					// Returning true after loading the URL here keeps every link navigation inside
					// this WebView.
					webView.loadUrl(url);
					return true;
				}
		});
	}
	
	@Override
	public void initListeners() {
		// onClick handles all three click listeners.
		playImageView.setOnClickListener(this);
		collectImageView.setOnClickListener(this);
		// Set the callback to on activity screen changed, like fullscreen <-> tiny screen.
		mVideoView.setVideoViewCallback(this);
		backImage.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Read again on every resume, so a login made on another page is used by later collect
		// requests.
		userid = UserInfoUtils.getUserID(getPageContext());
		if(TextUtils.isEmpty(userid)){
			userid = "0";
		}
		if (webView != null) { 
			webView.onResume(); 
		} 
		if (wakeLock != null) {
			// Paired with the release in onPause.
			wakeLock.acquire();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (webView != null) {
		    webView.onPause();
		}
		if (wakeLock != null) {
			wakeLock.release();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView != null) {
		    webView.destroy();
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pauses playback and shows the play button and cover again, so returning to the page
		// shows the cover state.
		if(playImageView != null){						// 停止播放视频
			mMediaController.pauseVedio();
			playImageView.setVisibility(View.VISIBLE);
			vedioImageView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取服务器数据
	 */
	private void getNewsInfo(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on the worker thread: infoModel is written here and read later by
				// initValues on the UI thread.
				String result = MainDataManager.getNewsInfo(userid,id,
						info_id);
				infoModel  = HHModelUtils.getModel("code", "result",NewsInfoModel.class, result, true);
				// The load state depends on this code alone, not on whether infoModel parsed.
				int code = JsonParse.getResponceCode(result);
				// 获取Handler消息
				Message msg = getNewHandlerMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {				// 点击控件
		switch (v.getId()) {
		case R.id.img_vedio_play:				// 点击播放按钮
			// The title is set before startOrStop toggles playback.
			mMediaController.setTitle(getString(R.string.video_playing));				// 设置视频播放title
			mMediaController.startOrStop();
			
			// Hides the play button and cover; onStop shows them again.
			playImageView.setVisibility(View.GONE);
			vedioImageView.setVisibility(View.GONE);
			break;
		case R.id.img_back:						// 点击反回按钮
			// In full screen the first back press only goes back to the portrait layout.
			if(isFull){
				isFull = false;
				quXiaoQuanPing();
			}else {
				finish();
			}
			break;
		case R.id.img_collect:					// 收藏
			// shouCang runs only when deng returns true.
			if(UserInfoUtils.deng(getPageContext())){				// 判断是否登录
				shouCang();
			}
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * 取消全屏事件
	 */
	private void quXiaoQuanPing(){
		// The width comes from the screen height, and the height is half of it, e.g. 1280 gives
		// 1280 by 640.
		int width = HHScreenUtils.getScreenHeight(getPageContext());
		android.widget.LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, width/2);
		vedioLayout.setLayoutParams(ll);
		android.widget.FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(width, width/2);
		mVideoView.setLayoutParams(fl);
		mMediaController.setLayoutParams(fl);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		// 恢复竖屏
		shiPinLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 变成全屏和半屏
	 * @param isFullscreen
	 */
	@Override
	public void onScaleChange(boolean isFullscreen) {			// 设置视频属性
		// Called by the video view when its scale changes, and the result is stored for the back
		// handling.
		this.isFull = isFullscreen;
		if (isFull) {
			// -1 is MATCH_PARENT, so the frame, the video and the controller fill the screen.
			android.widget.LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(-1, -1);
			vedioLayout.setLayoutParams(ll);
			android.widget.FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(-1, -1);
			mVideoView.setLayoutParams(fl);
			mMediaController.setLayoutParams(fl);
			shiPinLayout.setVisibility(View.GONE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			shiPinLayout.setVisibility(View.VISIBLE);
			// Uses cachedHeight (half the width), not the three-fifths height from initValues.
			android.widget.LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cachedHeight);
			vedioLayout.setLayoutParams(ll);
			android.widget.FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cachedHeight);
			mVideoView.setLayoutParams(fl);
			mMediaController.setLayoutParams(fl);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}

	/**
	 * The player callbacks from here on are required by VideoViewCallback and do nothing here.
	 */
	@Override
	public void onPause(MediaPlayer mediaPlayer) {				// 暂停视频播放

	}

	@Override
	public void onStart(MediaPlayer mediaPlayer) {				// 开始播放视频
	}

	@Override
	public void onBufferingStart(MediaPlayer mediaPlayer) {
	}

	@Override
	public void onBufferingEnd(MediaPlayer mediaPlayer) {
	}

	/**
	 * 收藏
	 */
	private void shouCang() {
		// The dialog is dismissed when SHOU_CANG is handled, whatever the code.
		tipUtils.showProgressDialog(context, R.string.waiting);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The shown result depends only on the response code: 100 sets the filled icon and
				// 103 sets the outline icon.
				String result = MainDataManager.collectdemandnoticeinfo(userid,
						id, COLLECT+"");
				int code = JsonParse.getResponceCode(result);
				// 使用handler发送数据
				Message msg = getHandler().obtainMessage();
				msg.what = SHOU_CANG;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}
	
	@SuppressLint("NoSaveStateFrameLayout")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {			// 按键物理控制

		// Only KEYCODE_BACK is handled here; any other key goes to the base class.
		boolean flag = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:							// 根据物理按键返回接口
				if(isFull){
					isFull = false;
					quXiaoQuanPing();
				}else{
					finish();
				}
				// Returning true consumes the back key, so the default finish does not also run.
				flag = true;
				break;
	
			default:
				flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@SuppressWarnings("static-access")
	@Override
	public void processHandlerMsg(Message msg) {
		// 根据返回的数据显示相关的界面
		switch (msg.what) {
		case GET_DATA:			// 获取服务器数据
			switch (msg.arg1) {
			case 100:// 请求成功
				// 100 means success and -1 failure; any other code, 0 included, shows the no-data
				// state.
				changeLoadState(HHLoadState.SUCCESS);
				break;
			case -1:// 请求失败
				changeLoadState(HHLoadState.FAILED);
				break;
			default:// 数据为空
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;
		case SHOU_CANG:
			// Dismissed before the toast for every code.
			tipUtils.dismissProgressDialog();
			switch (msg.arg1) {
			// Only 100 and 103 change the icon; every other code just shows a toast.
			case 100:
				tipUtils.showToast(context, R.string.collect_su);
				collectImageView.setImageResource(R.drawable.bai_se_shou_cang);
				break;
			case 103:
				tipUtils.showToast(context, R.string.collect_cancel_su);
				collectImageView.setImageResource(R.drawable.bai_kuang_shou_cang);
				break;
			case 101:
				tipUtils.showToast(context, R.string.collect_fa);
				break;

			case -1:
			// Both -1 and 100001 show the network error toast.
			case 100001:
				tipUtils.showToast(context, R.string.net_error);
				break;
			case 104:
				tipUtils.showToast(context, R.string.collect_cancel_fa);
				break;
			default:
				// Any unlisted code shows the generic failure toast.
				tipUtils.showToast(context, R.string.operation_failed);
				break;
			}
			break;
		}
	}
}
