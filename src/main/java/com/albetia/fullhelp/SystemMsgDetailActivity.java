/*
 * Shows a system message's detail page in a WebView. onPageLoad fetches the message on a worker
 * thread using the user id and the "id" intent extra, parses it into model and posts the response
 * code, which processHandlerMsg maps to a load state: -1 failed, 100 success, anything else no
 * data. initValues reads model to load its link URL, so it relies on the fetch having set it; the
 * WebView stays hidden until the page finishes, then fades in.
 */
package com.albetia.fullhelp;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.SystemMsgModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

/**
 * @描述：系统消息详情
 */
public class SystemMsgDetailActivity extends HHBaseDataActivity {

	private WebView webView;
	private SystemMsgModel model;
	
	@Override
	public void onPageLoad() {
		getDetails();
	}

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.title_msg_detail);
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_system_msg_detail, null);
		webView = getViewByID(view, R.id.webview_msg_detail);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initValues() {
		// Fades from transparent to opaque over 800 ms and holds the end state; it starts once the
		// page finishes.
		final AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(800);
		animation.setFillAfter(true);
		webView.loadUrl(model.getLink_url());
		webView.getSettings().setJavaScriptEnabled(true);
		if (Build.VERSION.SDK_INT >= 21) {
		    // From API 21 on, the platform's compatibility mode decides whether HTTP content may
		    // load inside HTTPS pages.
		    webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setVisibility(View.INVISIBLE);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.setVisibility(View.VISIBLE);
				webView.setAnimation(animation);
				animation.start();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only http and https links are loaded in this same WebView; returning true
				// consumes every navigation, so other schemes open nothing.
				if (URLUtil.isNetworkUrl(url)) {
					webView.loadUrl(url);
				}
				return true;
			}
			
		});
		
	}

	@Override
	public void initListeners() {
	
	}

	/**
	 * 获取系统消息详情
	 */
	private void getDetails(){
		
		final String userId = UserInfoUtils.getUserID(getPageContext());
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String data = UserDataManager.getSystemMsgDetails(userId, getIntent().getStringExtra("id"));
				// model is written on this worker thread and read later by initValues.
				model = HHModelUtils.getModel("code", "result", SystemMsgModel.class, data, true);
				// The code is parsed separately from the raw response and carried to the handler
				// in arg1.
				int code = JsonParse.getResponceCode(data);
				Message message = getNewHandlerMessage();
				message.what = 0;
				message.arg1 = code;
				sendHandlerMessage(message);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what) {
		case 0:
			switch (msg.arg1) {
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			default:
				changeLoadState(HHLoadState.NODATA);
				break;
			}
			break;

		default:
			break;
		}
	}
}
