/*
 * Shows the app's about page: a version label built from the app name and version name, plus four
 * tappable rows for rating, update check, an about-us web page and sharing. initValues starts a
 * worker thread that fetches the share address, stores the parsed result in model and posts the
 * response code back through the handler. processHandlerMsg turns that code into a toast. The
 * share row reads model, so sharing stays unavailable until the fetch has produced a model.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.ShareAddressModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.utils.version.VersionUtils;
import com.albetia.hhbaseutils.HHAppUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.model.HHShareModel;
import com.albetia.hhbaseutils.ui.HHShareActivity;

import java.util.ArrayList;

/**
 * 关于我们
 * 
 */
public class AboutUsActivity extends HHShareActivity implements
		View.OnClickListener {

	/** 评分 */
	private TextView goTextView;
	/** 版本号 */
	private TextView versionTextView;
	/** 版本更新 */
	private TextView updateTextView;
	/** 关于我们 */
	private TextView aboutTextView;
	/** 分享APP */
	private TextView shareTextView;

	/**
	 * 获取分享地址的标记
	 */
	private static final int SHARE = 13;

	/**
	 * Written by the worker thread in getSharePath and read on the UI thread in onClick; it stays
	 * null until the fetch has parsed a model.
	 */
	private ShareAddressModel model;

	@Override
	public void onPageLoad() {
		// The page is marked loaded at once because nothing on it waits for network data; the
		// share address arrives separately.
		changeLoadState(HHLoadState.SUCCESS);
	}

	@Override
	public boolean initOnCreate() {
		setPageTitle(R.string.about_us);
		return false;
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(),
				R.layout.activity_about_us, null);
		versionTextView = (TextView) getViewByID(view, R.id.tv_version_num);
		goTextView = (TextView) getViewByID(view, R.id.tv_go_commit);
		updateTextView = (TextView) getViewByID(view, R.id.tv_version_update);
		aboutTextView = (TextView) getViewByID(view, R.id.tv_about_us);
		shareTextView = (TextView) getViewByID(view, R.id.tv_shape_app);
		return view;
	}

	@Override
	public void initValues() {
		versionTextView
				.setText(getString(R.string.app_name) + " "
						+ HHAppUtils.getVerName(getPageContext()));
		// The fetch starts while the page is set up, so the address is usually ready before the
		// user taps share.
		getSharePath();
	}

	@Override
	public void initListeners() {
		goTextView.setOnClickListener(this);
		updateTextView.setOnClickListener(this);
		aboutTextView.setOnClickListener(this);
		shareTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intentWeb = new Intent();
		switch (v.getId()) {
		case R.id.tv_go_commit:
			try {
				// The market: scheme opens this package's store page. If no app can handle it,
				// startActivity throws, and the catch shows the app-store hint instead of
				// crashing.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.app_store_hint);
			}
			break;
		case R.id.tv_version_update:

			versionUpdate();
			break;
		case R.id.tv_about_us:

			intentWeb.setClass(getPageContext(),
					WebViewUseHelpActivity.class);
			// Both extras are read by WebViewUseHelpActivity.
			intentWeb.putExtra("mark", "1");
			intentWeb.putExtra("title", getString(R.string.about_us));
			startActivity(intentWeb);
			break;
		case R.id.tv_shape_app:
			HHShareModel share = new HHShareModel();
			share.setTitle(getString(R.string.fen_xiang_biao_ti));
			share.setDescription(getString(R.string.fen_xiang_nei_rong));
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.logo);
			// decodeResource can return null, and the share is then sent without a thumbnail.
			if (bitmap != null) {
				share.setThumpBitmap(bitmap);
			}
			String userId = UserInfoUtils.getUserInfo(getPageContext(),
					"user_id");
			if (TextUtils.isEmpty(userId)) {
				// A missing user id becomes "0", so the link always carries a uid parameter, for
				// example "?uid=0".
				userId = "0";
			}
			// model is null if the share address is still loading or failed, so nothing is shared
			// then.
			if (model == null) {
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.deal_fa);
				break;
			}
			// The uid is appended with "?", so the share address is expected to carry no query of
			// its own.
			share.setLinkUrl(model.getShare_address() + "?uid=" + userId);
			showShareWindow(share);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onShareFinishListener(int type, int state) {
		// The progress dialog is closed whatever share type or result state is reported.
		HHTipUtils.getInstance().dismissProgressDialog();
	}

	/**
	 * 获取分享地址
	 */
	private void getSharePath() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String jsonContent = UserDataManager.getSharePath();
				model = HHModelUtils.getModel("code",
						"result", ShareAddressModel.class, jsonContent, true);
				// The response code is read from the same JSON independently of the model parse,
				// and is sent as arg1 with what set to SHARE.
				int code = JsonParse.getResponceCode(jsonContent);
				Message msg = getNewHandlerMessage();
				msg.what = SHARE;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	public void versionUpdate() {
		VersionUtils.getInstence().updateNewVersion(getPageContext(), true);
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The base handler runs first so its own messages are still processed.
		super.processHandlerMsg(msg);
		switch (msg.what) {
		case SHARE:
			switch (msg.arg1) {
			// -1 shows the network-error toast and 100 stays silent; any other code shows the
			// generic failure toast.
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.net_error);
				break;
			case 100:
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(),
						R.string.deal_fa);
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
}
