/*
 * Shows a news detail page in a WebView and lets the user share it or toggle it as a favourite.
 * onPageLoad starts getData on a worker thread, which stores the parsed model and posts GET_DATA
 * with the response code, and processHandlerMsg turns that code into a load state. initValues adds
 * a share button and calls setData, which picks the favourite icon from the model and loads its
 * content URL. When the page finishes, injected JavaScript sends every img src back through
 * JsInterface into imgUrls, and the share click uses those URLs. The favourite button runs
 * shouCang off the main thread, and the SHOU_CANG reply updates the icon.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.NewsInfoModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHDensityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.manager.HHDefaultTopViewManager;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;

import java.util.ArrayList;

public class ZiXunXiangQingActivity extends HHShareActivity implements OnClickListener {
	/**
	 * Message what values that processHandlerMsg uses to tell the two worker-thread results apart.
	 */
	private final int GET_DATA = 111;
	private final int SHOU_CANG = 113;
	private Context context;
	private WebView webView;
	private HHTipUtils tipUtils;
	private TextView moreText;
	/**
	 * id and info_id come from the launching intent; userid is "0" when no logged-in user ID is
	 * stored.
	 */
	private String id, info_id, userid;
	/**
	 * Written by the worker thread in getData, then read by setData and by the share click.
	 */
	private NewsInfoModel model;
	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.zi_xun_xiang_qing);
		context = getPageContext();
		tipUtils = HHTipUtils.getInstance();
		// Both extras go to the detail request, but shouCang sends only id.
		id = getIntent().getStringExtra("id");
		info_id = getIntent().getStringExtra("info_id");
		userid = UserInfoUtils.getUserID(context);
		if (TextUtils.isEmpty(userid)) {
			userid = "0";
		}
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_web_view, null);
		webView = getViewByID(view, R.id.webView);
		return view;
	}

	@Override
	public void initValues() {
		// The cast assumes the page uses the default top view manager.
		HHDefaultTopViewManager manager = (HHDefaultTopViewManager) getTopManager().getAvalibleManager();
		// A share button built in code and placed in the top bar's more layout, separate from the
		// favourite icon in moreText.
		TextView moreTextView = new TextView(getPageContext());
		moreTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.share, 0, 0, 0);
		int padding = HHDensityUtils.dip2px(getPageContext(), 10);
		moreTextView.setPadding(padding, 0, padding, 0);
		manager.getMoreLayout().addView(moreTextView);
		moreTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HHShareModel shareModel = new HHShareModel();
				shareModel.setTitle(model.getShare_title());
				shareModel.setDescription(model.getShare_content());
				String img = "";
				// imgUrls stays null until the page finishes loading, so an early click falls back
				// to the logo; for ["a.gif","b.png","c.jpg"] the loop picks "b.png".
				if (imgUrls != null && imgUrls.length > 0) {
					for(int i = 0 ; i < imgUrls.length ; i ++){
						if(imgUrls[i].endsWith("jpg") || imgUrls[i].endsWith("png") || imgUrls[i].endsWith("jpeg")){
							img = imgUrls[i];
							break;
						}
					}
				}
				if(!TextUtils.isEmpty(img)){
					shareModel.setImageUrl(img);
				}else {
					// The logo is attached only if it decodes to a non-null bitmap.
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
					if (bitmap != null) {
						shareModel.setThumpBitmap(bitmap);
					}
				}
				shareModel.setLinkUrl(model.getShare_url());
				showShareWindow(shareModel);
			}
		});
		
		// moreText is the favourite toggle; its click listener is set in initListeners.
		moreText = manager.getMoreTextView();
		setData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on resume so a login made on another screen is used by the next request.
		userid = UserInfoUtils.getUserID(context);
		if (TextUtils.isEmpty(userid)) {
			userid = "0";
		}
		if (webView != null) {
			webView.onResume();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (webView != null) {
			webView.onPause();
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
	public void initListeners() {
		moreText.setOnClickListener(this);
	}

	@Override
	public void onPageLoad() {
		getData();
	}
	
	/**
	 * 获取详情
	 */
	private void getData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Runs off the main thread; the code is parsed from the same response and sent as
				// arg1.
				String result = MainDataManager.getNewsInfo(userid, id, info_id);
				model = HHModelUtils.getModel("code", "result", NewsInfoModel.class, result, true);
				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = GET_DATA;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	private void setData() {
		// "0" means not yet a favourite and shows shou_cang_tou; any other value shows
		// shou_cang_cheng, the same icons the SHOU_CANG replies 103 and 100 set.
		if (model.getIs_collect().equals("0")) {
			moreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shou_cang_tou, 0, 0, 0);
		}else {
			moreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shou_cang_cheng, 0, 0, 0);
		}
		
		webView.loadUrl(model.getNews_content());
		// setMixedContentMode exists only from Lollipop on, so older devices skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		//设置支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		//在页面加载完成之前将视图隐藏
		webView.setVisibility(View.INVISIBLE);
		// 设置Web视图
		webView.addJavascriptInterface(new JsInterface(context), "imagelistner"); // 这就是获取的图片数组
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				//页面加载完成后将视图显示
				webView.setVisibility(View.VISIBLE);
				addLocalJs();	
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads followed links in this same WebView instead of handing them to another
				// app.
				webView.loadUrl(url);
				return true;
			}
		});
	}
	
	/**
	 * 添加js函数，该函数中是从android工程中回去图片列表的核心代码
	 */
	public void addLocalJs() {
		// Collects the src of every img element and passes the array to JsInterface.getImage;
		// because it runs after each finished page, imgUrls always reflects the latest page.
		webView.loadUrl("javascript:(function(){ "
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var array=new Array();  "
				+ "for(var j=0;j<objs.length;j++){ " 
				+ "array[j]=objs[j].src; " 
				+ "}  "
				+ "window.imagelistner.getImage(array);   "
				+ "})()");
	}
	
	
	private String[] imgUrls = null;
	
	private class JsInterface {

        private Context context;  
          
        public JsInterface(Context context) {  
            this.context = context;  
        }   
          
          
        @JavascriptInterface  
        public void getImage(String[] data) {  
        	// WebView calls this on its own background thread, not the UI thread, and the share
        	// click later reads the field on the UI thread.
        	imgUrls = data;
        } 
	}
	
	private void shouCang() {
		// The dialog is dismissed when the SHOU_CANG message reaches processHandlerMsg.
		tipUtils.showProgressDialog(context, R.string.waiting);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The third argument "2" is passed as a fixed value.
				String data = MainDataManager.collectdemandnoticeinfo(userid, id, "2");
				int code = JsonParse.getResponceCode(data);
				Message msg = getHandler().obtainMessage();
				msg.what = SHOU_CANG;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hh_tv_top_more:
			// The favourite request is sent only when UserInfoUtils.deng returns true.
			if (UserInfoUtils.deng(getPageContext())) {				
				shouCang();
			}
			break;
		}
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// Runs for every message, including GET_DATA, where no dialog was shown.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			switch (msg.arg1) {
			// 100 means loaded, 101 means no data, and any other code means failure.
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			case 101:
				changeLoadState(HHLoadState.NODATA);
				break;

			default:
				changeLoadState(HHLoadState.FAILED);
				break;
			}
			break;
		case SHOU_CANG:
			switch (msg.arg1) {
			// -1 and 100001 show the network error; 101 and 104 report failures and leave the icon
			// unchanged.
			case -1:
			case 100001:
				tipUtils.showToast(context, R.string.net_error);
				break;
			case 100:
				tipUtils.showToast(context, R.string.collect_su);
				moreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shou_cang_cheng, 0, 0, 0);
				break;
			case 101:
				tipUtils.showToast(context, R.string.collect_fa);
				break;
			case 103:
				tipUtils.showToast(context, R.string.collect_cancel_su);
				moreText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shou_cang_tou, 0, 0, 0);
				break;
			case 104:
				tipUtils.showToast(context, R.string.collect_cancel_fa);
				break;
			default:
				tipUtils.showToast(context, R.string.operation_failed);
				break;
			}
			break;
		default:
			break;
		}
	}

	
	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
		
	}
	
	@Override
	protected void onShareFinishListener(int shareType, int status) {
		HHTipUtils.getInstance().dismissProgressDialog();
	}

}
