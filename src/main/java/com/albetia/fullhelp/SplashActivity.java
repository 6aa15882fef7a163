/*
 * Splash screen that routes the user once the splash image ends. While the base splash runs,
 * getSatrtImg fetches the startup image record on a worker thread. When the response code is 100,
 * it saves the ad link info and image path to user info. startMain then chooses the next screen
 * from the stored industry id and login state, and finishes the splash.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.text.TextUtils;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.model.SplashModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

/**
 * 应用开屏类
 * 
 */
public class SplashActivity extends BaseSplashActivity {

	private SplashModel model;

	@Override
	public void initValues() {
		// The top bar is cleared before the base class initialises the splash.
		getBaseTopLayout().removeAllViews();
		// The fetch is started before super.initValues; its results only go into stored user info,
		// and nothing here waits for them.
		getSatrtImg();
		super.initValues();
	}

	@Override
	protected void onSplashImageFinish() {
		startMain();
	}

	private void startMain() {
		Intent intent = new Intent();
		String hangye = UserInfoUtils.getUserInfo(getPageContext(),
				"industry_id");
		// 第一次进入APP，索要跳转到选择地区界面，初始化应用
		if (TextUtils.isEmpty(hangye) || "0".equals(hangye)) {
			// 如果用户登录了，跳转到选择地区界面
			if (UserInfoUtils.isLogin(getPageContext())) {
				// A logged-in user without an industry goes to the region class list with mark 2,
				// the "isThJi" flag and a user type.
				intent = new Intent(getPageContext(),
						BaseRegionClassListActivity.class);
				intent.putExtra("isThJi", true);
				intent.putExtra("mark", 2);

				String user_type = UserInfoUtils.getUserInfo(getPageContext(),
						"user_type");
				if (TextUtils.isEmpty(user_type)) {
					// A missing stored user type falls back to "1".
					user_type = "1";
				}
				intent.putExtra("user_type",user_type);
			} else {
				// A user who is not logged in goes to the region list with mark 1.
				intent = new Intent(getPageContext(),
						ContactMyRegionListActivity.class);
				intent.putExtra("mark", 1);
			}

		} else {
			// A stored industry id other than "0" means setup is done, so the user goes straight
			// to MainActivity.
			intent.setClass(getPageContext(),
					MainActivity.class);
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected int getSplashImageID() {
		return R.drawable.start;
	}

	@Override
	protected boolean isUseLocalFile() {
		return true;
	}

	@Override
	protected int getSplashLastTime() {
		return 6;
	}

	private void getSatrtImg() {
		new Thread(new Runnable() {
			public void run() {
				String strJson = MainDataManager.startupimage();
				// Any code other than 100 leaves the stored ad info and image path unchanged.
				if(JsonParse.getResponceCode(strJson) == 100){
					model = HHModelUtils.getModel("code", "result", SplashModel.class , strJson, true);
					UserInfoUtils.saveAdInfo(getPageContext(), model.getLink_url(), model.getLink_type(), model.getRed_advert_id());
					UserInfoUtils.saveUserInfo(getPageContext(), "preference_splash_drawable_local_path", model.getSource_img());
				}
			}
		}).start();
	}
}
