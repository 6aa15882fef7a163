/*
 * Shows a game page in a Tencent X5 WebView, using the model passed in the intent, and reports
 * back whether the player stayed long enough. initValues loads the game URL and sets a client
 * whose onPageFinished ends the loading state and calls setData. setData may show an advert dialog
 * and starts a countdown of the model's browse time. When the countdown ends, the shi flag turns
 * true. Both the top back button and the hardware back key return shi as the "hong" extra with
 * result code 123.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.YouXiHongBaoModel;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.YouXiGuangGaoDialogUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 游戏页面
 * 
 */
public class YouXiActivity extends HHBaseDataActivity {

	private WebView webView;
	/**
	 * Set true only by the countdown in setData; read when the page returns its result to the
	 * caller.
	 */
	private boolean shi;
	private Context context;
	private YouXiHongBaoModel model;
	@Override
	public void onPageLoad() {
	}

	@Override
	public boolean initOnCreate() {
		context = getPageContext();
		changeLoadState(HHLoadState.SUCCESS);
		// The page ends in the loading state and stays there until onPageFinished switches it to
		// SUCCESS.
		changeLoadState(HHLoadState.LOADING);
		return true;
	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.activity_you_xi, null);
		webView = getViewByID(view, R.id.wv_you_xi);
		return view;
	}

	@Override
	public void initValues() {
		// Expects a serialized YouXiHongBaoModel under "model"; the game list page puts the tapped
		// item there.
		model = (YouXiHongBaoModel) getIntent().getSerializableExtra("model");
		setPageTitle(model.getGame_name());
		webView.loadUrl(model.getGame_url());
		WebSettings s = webView.getSettings();
		s.setJavaScriptEnabled(true);// 表示支持js
		s.setJavaScriptCanOpenWindowsAutomatically(true);
		s.setAllowFileAccess(true);// 设置可以访问文件
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 设置布局方式
		s.setSupportZoom(true);
		s.setBuiltInZoomControls(true);// 设置显示缩放按钮
		s.setUseWideViewPort(true);// 支持viewport
		s.setSupportMultipleWindows(true);
		s.setAppCacheEnabled(true);// 启用webview对HTML5 App Cache ServiceAPI的支持
		s.setDomStorageEnabled(true);// 启用或禁用webview的dom storageAPI
		s.setGeolocationEnabled(true);// 启用或禁用webview的地理位置API
		s.setAppCacheMaxSize(Long.MAX_VALUE);// 设置webview的HTML5应用程序缓存存储空间
		s.setPluginState(WebSettings.PluginState.ON_DEMAND);// 设置webview的插件状态
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置 webview的缓存模式
		final AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(800);
		animation.setFillAfter(true);// 设置动画的最后一帧是保持在View上面
		webView.setWebViewClient(new WebViewClient() {

			// 当我们点击WebView中的一个链接跳转另一个页面的时候，默认是跳转到系统的默认浏览器的，如果我们不希望这样就需要重写WebViewClient的shouldOverrideUrlLoading方法
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String arg1) {
				view.loadUrl(arg1);
				// Returning true after loading the URL in this same view keeps every followed link
				// inside the game page rather than handing it to another browser.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				changeLoadState(HHLoadState.SUCCESS);
				webView.setVisibility(View.VISIBLE);
				webView.setAnimation(animation);
				// Runs on every finished page load, so each navigation inside the WebView can show
				// the advert dialog again and starts another countdown.
				setData();
			}
		});
	}

	/**
	 * 当WebView调用onPause()时，可以恢复WebView的所有计时器
	 */
	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	/**
	 * WebView的所有计时器都应该在当前Activity/进程不显示的时候暂停，即对onPause的一个补充
	 */
	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	/**
	 * 页面销毁时销毁WebView
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}

	@Override
	public void initListeners() {
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		TextView back = manager.getBackTextView();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("hong", shi);
				setResult(123, intent);
				finish();
			}
		});
	}

	@Override
	public void processHandlerMsg(Message msg) {

	}
	private void setData(){
			// The advert dialog appears only when the model has a non-empty big image; tapping it
			// opens the advert detail page with the model's red advert id as "redId".
			if (!TextUtils.isEmpty(model.getBig_img()))
				YouXiGuangGaoDialogUtils.showOptionDialog(context, model.getBig_img(), new OnOptionDialogClickListener() {
					
					@Override
					public void onClick(Dialog dialog, View view) {
						Intent intent = new Intent(context, AdvertDetailActivity.class);
						intent.putExtra("redId", model.getRed_advert_id());
						startActivity(intent);
					}
				});
		// Browse time is read as whole seconds, with 0 passed as the fallback. For example "15"
		// gives a 15000 ms timer ticking each second, while 0 gives a timer that finishes at once.
		int shijian = TurnsUtils.getInt(model.getBrowse_time(), 0);
		CountDownTimer countDownTimer = new CountDownTimer(shijian * 1000, 1000) {

			@Override
			public void onTick(long arg0) {

			}

			@Override
			public void onFinish() {
				shi = true;
			}
		};
		countDownTimer.start();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first walks the WebView's history; only when no history is left does it return
			// the result and close the page.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				Intent intent = new Intent();
				intent.putExtra("hong", shi);
				setResult(123, intent);
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
