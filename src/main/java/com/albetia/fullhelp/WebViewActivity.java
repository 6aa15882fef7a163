/*
 * Shows a web page whose title and URL come from the Intent extras, fading it in once it first
 * finishes loading. Every link load stays inside the WebView. chao counts navigations made after
 * that first load, so the back key steps back through them before closing the activity.
 */
package com.albetia.fullhelp;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class WebViewActivity extends HHBaseActivity {
	private WebView webView;
	
	private String url="";
	private int chao=0;
	private boolean diyi=true;

	@Override
	public View initView() {
		View view=View.inflate(getPageContext(), R.layout.activity_web_view, null);
		webView=getViewByID(view, R.id.webView);
		return view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initValues() {
		//设置页面的标题
		String title=getIntent().getStringExtra("title");
		// Titles over 15 characters are cut to the first 15 plus "...", so a 20-character title
		// shows as 18 characters.
		if (title.length()>15) {
			title=title.substring(0, 15)+"...";
		}
		setPageTitle(title);
		url=getIntent().getStringExtra("url");
		final AlphaAnimation animation=new AlphaAnimation(0f, 1f);
		animation.setDuration(800);
		animation.setFillAfter(true);

	    webView.loadUrl(url);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webView.getSettings().setJavaScriptEnabled(true);
//		设置适应于屏幕
	    webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    // Kept invisible until onPageFinished shows it with an 800 ms fade from transparent to
	    // opaque.
	    webView.setVisibility(View.INVISIBLE);
	    webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.setVisibility(View.VISIBLE);
				webView.setAnimation(animation);
				animation.start();
				// After the first finished load, later link navigations start counting toward
				// chao.
				diyi=false;
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL keeps navigation in this WebView, and URLs
				// containing "intent" are not loaded at all.
				if (!url.contains("intent")) {
					webView.loadUrl(url);
					if (!diyi) {
						chao+=1;
					}
				}
				return true;
			}
	    	
	    });
	    
	    
	    
	}

	@Override
	public void initListeners() {
		//返回按钮关闭页面
		HHDefaultTopViewManager manager=(HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		TextView backText=manager.getBackTextView();
		backText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
	            //这里处理返回事件
			if (chao>0&&webView.canGoBack()) {
				webView.goBack();
				chao--;
			}else {
				finish();
			}

	        // Returning true consumes every back key press, so the default handling never runs.
	        return true;
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }
	}

	@Override
	public void processHandlerMsg(Message msg) {
	}

	
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		if (webView!=null) {
			webView.onPause();
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (webView!=null) {
			webView.destroy();
		}
	}
}
