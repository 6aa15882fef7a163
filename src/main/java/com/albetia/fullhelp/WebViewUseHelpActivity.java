/*
 * Fetches a help page URL on a background thread and shows it in a WebView. userHelp sends the
 * "mark" extra to UserDataManager.userHelp, keeps result.detail_url when the response code is 100,
 * and posts USER_HELP with the code in arg1. processHandlerMsg maps 100 to success and loads the
 * URL, -1 to failure, and any other code to the no-data state.
 */
package com.albetia.fullhelp;

import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseDataActivity;

public class WebViewUseHelpActivity extends HHBaseDataActivity {
	private WebView webView;

	private String url;
	private final int USER_HELP=1;

	@Override
	public void onPageLoad() {
		setPageTitle(getIntent().getStringExtra("title") );
		userHelp();
	}

	@Override
	public boolean initOnCreate() {
		return false;
	}

	@Override
	public View initView() {
		View view=View.inflate(getPageContext(), R.layout.activity_web_view, null);
		webView=getViewByID(view, R.id.webView);
		return view;
	}

	@Override
	public void initValues() {

	}

	@Override
	public void initListeners() {

	}
	public void userHelp() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String json = UserDataManager.userHelp(getIntent().getStringExtra("mark"));
				int code = JsonParse.getResponceCode(json);
				// url is set only for code 100, and the handler loads it only for that same code.
				if(code == 100){
					url = JsonParse.getResult(json, "result","detail_url");

				}
				Message msg = getNewHandlerMessage();
				msg.what=USER_HELP;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();

	}
	@Override
	public void processHandlerMsg(Message msg) {
		switch (msg.what){
			case USER_HELP:
				switch (msg.arg1){
					case 100:
						changeLoadState(HHLoadState.SUCCESS);
						webView.loadUrl(url);
						webView.getSettings().setJavaScriptEnabled(true);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
							webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
						}
						break;
					case -1:
						changeLoadState(HHLoadState.FAILED);
						break;
					default:
						changeLoadState(HHLoadState.NODATA);
						break;
				}
		}
	}
}
