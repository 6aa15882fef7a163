/*
 * Builds the user-centre page: it inflates and wires the views, then on each resume fills them
 * either from locally stored user info followed by a network refresh, or with logged-out defaults.
 * getUserInfo runs the request on a worker thread, stores the parsed result in the shared model
 * field and posts a GET_INFO message whose arg1 carries the response code. processHandlerMsg then
 * refreshes the views from model when the code is 100. Clicks open activities, most of them only
 * when UserInfoUtils.deng allows it. The reward and advert entries get a click listener only when
 * the stored user_type is "2".
 */
package com.albetia.fullhelp.frag;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.albetia.fullhelp.AboutUsActivity;
import com.albetia.fullhelp.ConsultRecordListActivity;
import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.MyAdvertListActivity;
import com.albetia.fullhelp.MyAttentionListActivity;
import com.albetia.fullhelp.MyGoldListActivity;
import com.albetia.fullhelp.MyPublishListActivity;
import com.albetia.fullhelp.MyWalletActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.SetUpRedOpenActivity;
import com.albetia.fullhelp.SettingActivity;
import com.albetia.fullhelp.SystemMsgListActivity;
import com.albetia.fullhelp.UserInfoActivity;
import com.albetia.fullhelp.WebViewUseHelpActivity;
import com.albetia.fullhelp.YaoQingActivity;
import com.albetia.fullhelp.ZiXunJiLuActivity;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.UserIndexModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.GlideCircleTransform;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.frag.HHBaseFragment;

/**
 * 个人中心
 */
public class UserCenterFragment extends HHBaseFragment implements View.OnClickListener {

	private ImageView levelImageView, isMerchantImageView, headImageView, isCertImageView, moneyMsgImage;
	private ImageView hotImageView;
	private TextView nickNameTextView, myWalletTextView, myGoldTextView, walletTextView;
	private TextView publishTextView, attentionTextView, goldTextView, consultTextView;
	private TextView msgTextView, msgText ,settingTextView, aboutTextView, rewardMoneyTextView, myAdvertTextView;
	/**
	 * Last parsed server response. It is written by the worker thread in getUserInfo and read by
	 * setValueByModel and onClick, and stays null until a fetch has assigned it.
	 */
	private UserIndexModel model;
	/**
	 * Value of Message.what that links the worker's result to its branch in processHandlerMsg.
	 */
	private static final int GET_INFO = 1;
	@Override
	public View initView() {
		// Inflated with no parent; the returned view becomes the fragment's content.
		View view = View.inflate(getPageContext(), R.layout.fragment_user_center, null);
		levelImageView = (ImageView) getViewByID(view, R.id.iv_level);
		isMerchantImageView = (ImageView) getViewByID(view, R.id.iv_merchant);
		headImageView = (ImageView) getViewByID(view, R.id.iv_head);
		isCertImageView = (ImageView) getViewByID(view, R.id.iv_user_cert);
		nickNameTextView = (TextView) getViewByID(view, R.id.tv_nick_name);
		myWalletTextView = (TextView) getViewByID(view, R.id.tv_my_wallet);
		moneyMsgImage = (ImageView) getViewByID(view, R.id.iv_user_money_msg);
		myGoldTextView = (TextView) getViewByID(view, R.id.tv_my_gold);
		walletTextView = (TextView) getViewByID(view, R.id.tv_user_wallet);
		publishTextView = (TextView) getViewByID(view, R.id.tv_user_publish);
		attentionTextView = (TextView) getViewByID(view, R.id.tv_user_attention);
		goldTextView = (TextView) getViewByID(view, R.id.tv_user_gold);
		consultTextView = (TextView) getViewByID(view, R.id.tv_user_consult);
		hotImageView = (ImageView) getViewByID(view, R.id.iv_user_hot);
		msgTextView = (TextView) getViewByID(view, R.id.tv_user_sys_msg);
		msgText = (TextView) getViewByID(view, R.id.tv_user_system_msg);
		settingTextView = (TextView) getViewByID(view, R.id.tv_user_setting);
		aboutTextView = (TextView) getViewByID(view, R.id.tv_user_about);
		rewardMoneyTextView = (TextView) getViewByID(view, R.id.tv_user_reward_money);
		myAdvertTextView = (TextView) getViewByID(view, R.id.tv_user_advert);
		return view;
	}

	@Override
	public void initValues() {
		// Empties the base class's top layout, so this page shows no header bar from it.
		getBaseTopLayout().removeAllViews();
		// Any stored value other than "1" or "2" keeps the layout's defaults and attaches no
		// listener to the reward and advert entries.
		String userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
		//1为商家，2为服务商
		if("1".equals(userType)){
			isMerchantImageView.setImageResource(R.drawable.user_merchant);
			// Merchants get gray icons and no click listener, so these two entries stay inert.
			rewardMoneyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_reward_money_gray, 0, 0);
			myAdvertTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_advert_gray, 0, 0);
		}else if("2".equals(userType)){
			isMerchantImageView.setImageResource(R.drawable.user_provider);
			rewardMoneyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_reward_money, 0, 0);
			myAdvertTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_advert, 0, 0);
			rewardMoneyTextView.setOnClickListener(this);
			myAdvertTextView.setOnClickListener(this);
		}

		// The animated hot image is loaded only when this runs on the main thread.
		if(Util.isOnMainThread()){
			Glide.with(getActivity()).load(R.drawable.gif2).into(hotImageView);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// When logged in, stored values are shown at once and then replaced once the fetch returns
		// code 100. When logged out, fixed placeholder values are shown instead.
		if(UserInfoUtils.isLogin(getPageContext())){
			setValueByLocal();
			getUserInfo();
		}else {
			setVaules();
		}
	}

	@Override
	public void initListeners() {
		// The reward and advert entries are left out here; their listeners are attached or removed
		// by user type in initValues, setValueByModel, setValueByLocal and setVaules.
		headImageView.setOnClickListener(this);
		levelImageView.setOnClickListener(this);
		walletTextView.setOnClickListener(this);
		publishTextView.setOnClickListener(this);
		attentionTextView.setOnClickListener(this);
		goldTextView.setOnClickListener(this);
		consultTextView.setOnClickListener(this);
		hotImageView.setOnClickListener(this);
		msgTextView.setOnClickListener(this);
		settingTextView.setOnClickListener(this);
		aboutTextView.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Stays null for an unmatched id, or for the consult entry when user_type is neither "1"
		// nor "2", so no activity is started.
		Intent intent = null;
		switch (v.getId()) {
			case R.id.iv_head://用户信息
				// When deng returns false the method returns at once and nothing is started; the
				// other gated cases follow the same rule.
				if(UserInfoUtils.deng(getPageContext())){
					intent = new Intent(getPageContext(), UserInfoActivity.class);
				}else{
					return;
				}
				break;
			case R.id.iv_level://等级说明
				intent = new Intent(getPageContext(), WebViewUseHelpActivity.class);
				// Opens the web page with mark "4" and the level-rule string as its title, with no
				// login check.
				intent.putExtra("mark", "4");
				intent.putExtra("title", getString(R.string.level_rule));
				break;
			case R.id.tv_user_wallet://我的钱包
				if(UserInfoUtils.deng(getPageContext())){
					intent = new Intent(getPageContext(), MyWalletActivity.class);
					// Before any fetch has filled model, the wallet screen receives a null
					// balance.
					intent.putExtra("balance", model == null ? null : model.getUser_fees());
				}else{
					return;
				}
				break;
			case R.id.tv_user_publish://我的发布
				if(UserInfoUtils.deng(getPageContext())){
					intent = new Intent(getPageContext(), MyPublishListActivity.class);
				}else{
					return;
				}
				break;
			case R.id.tv_user_attention://我的关注
				if(UserInfoUtils.deng(getPageContext())){
					intent = new Intent(getPageContext(), MyAttentionListActivity.class);
				}else{
					return;
				}
				break;
			case R.id.tv_user_gold://我的金币
				if(UserInfoUtils.deng(getPageContext())){
					intent = new Intent(getPageContext(), MyGoldListActivity.class);
				}else{
					return;
				}
				break;
			case R.id.tv_user_consult://咨询记录
				if(UserInfoUtils.deng(getPageContext())){
					// The consult target depends on the stored type: "1" opens
					// ConsultRecordListActivity and "2" opens ZiXunJiLuActivity.
					String userType = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
					if("1".equals(userType)){
						intent = new Intent(getPageContext(), ConsultRecordListActivity.class);
					}else if ("2".equals(userType)) {
						intent = new Intent(getPageContext(), ZiXunJiLuActivity.class);
					}
				}else{
					return;
				}
				break;
			case R.id.iv_user_hot://火热邀请
				if(UserInfoUtils.deng(getPageContext())){
					intent = new Intent(getPageContext(), YaoQingActivity.class);
				}else{
					return;
				}
				break;
			case R.id.tv_user_sys_msg://系统信息
				if(UserInfoUtils.deng(getPageContext())){
					intent = new Intent(getPageContext(), SystemMsgListActivity.class);
				}else{
					return;
				}
				break;
			case R.id.tv_user_setting://设置
				intent = new Intent(getPageContext(), SettingActivity.class);
				break;
			case R.id.tv_user_about://关于
				intent = new Intent(getPageContext(), AboutUsActivity.class);
				break;
			case R.id.tv_user_reward_money://打赏金额
				if(UserInfoUtils.deng(getPageContext())){
					intent = new Intent(getPageContext(), SetUpRedOpenActivity.class);
					// If is_open_apply_red is "1", mark "2" is passed along with the model's cash
					// amount and red-packet count. Otherwise only mark "1" is passed.
					if("1".equals(model.getIs_open_apply_red())){
						intent.putExtra("mark", "2");
						intent.putExtra("money", model.getCash_amount());
						intent.putExtra("num", model.getCash_red_num());
					}else{
						intent.putExtra("mark", "1");
					}
				}else{
					return;
				}
				break;
			case R.id.tv_user_advert://我的广告
				if(UserInfoUtils.deng(getPageContext())){
					intent = new Intent(getPageContext(), MyAdvertListActivity.class);
				}else{
					return;
				}
				break;
		}
		// Only a non-null intent is started, so skipped and unmatched cases end here quietly.
		if(intent != null){
			startActivity(intent);
		}
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if(!Util.isOnMainThread()){
			Glide.with(getContext()).pauseRequests();
		}
	}

	/**
	 * 根据模型类设置数据
	 */
	private void setValueByModel(){
		// An empty or "0" wallet count hides the wallet badge; any other text shows it.
		String walletMsgCount = model.getWallet_msg_count();
		if(!TextUtils.isEmpty(walletMsgCount)&&!"0".equals(walletMsgCount)){
			moneyMsgImage.setVisibility(View.VISIBLE);
		}else{
			moneyMsgImage.setVisibility(View.GONE);
		}
		String systemMsgCount = model.getSystem_msg_count();
		if(!TextUtils.isEmpty(systemMsgCount)&&!"0".equals(systemMsgCount)){
			msgText.setVisibility(View.VISIBLE);
			// The system count is capped for display, passing 0 as the fallback to
			// TurnsUtils.getInt. For example "150" shows "99", while "42" shows "42".
			if(TurnsUtils.getInt(systemMsgCount, 0)>99){
				msgText.setText("99");
			}else{
				msgText.setText(systemMsgCount);
			}
		}else {
			msgText.setVisibility(View.GONE);
		}
		// Both raw counts, as received, are handed to UserInfoUtils.setMsg.
		UserInfoUtils.setMsg(getPageContext(), walletMsgCount, systemMsgCount);

		// MainActivity's message flag is set true if either count is non-empty and not "0".
		// Otherwise the flag is false and the stored unread_messages_count is reset.
		if((!TextUtils.isEmpty(systemMsgCount)&&!"0".equals(systemMsgCount))||(!TextUtils.isEmpty(walletMsgCount) &&!"0".equals(walletMsgCount))){
			MainActivity.getInstance().setMsg(true);
		}else{
			MainActivity.getInstance().setMsg(false);
			/**
			 * 未读消息数清零
			 */
			UserInfoUtils.resetUserInfo(getPageContext(), "unread_messages_count");
		}

		isMerchantImageView.setVisibility(View.VISIBLE);
		levelImageView.setVisibility(View.VISIBLE);
		if(Util.isOnMainThread()){
			// Loads the head image from the model's URL, cropped by GlideCircleTransform, with
			// default_head shown while loading and on error.
			Glide.with(getContext()).load(model.getHead_image()).placeholder(R.drawable.default_head).transform(new BitmapTransformation[]{new GlideCircleTransform(getPageContext())}).error(R.drawable.default_head).crossFade().into(headImageView);
		}
		nickNameTextView.setText(model.getNick_name());
		String type = model.getLevel_value();
		// The level value falls back to 1 when passed to CommonUtils.setLevel.
		CommonUtils.setLevel(1, TurnsUtils.getInt(type, 1), levelImageView);
		if("1".equals(model.getIs_cert())){
			isCertImageView.setVisibility(View.VISIBLE);
		}else{
			isCertImageView.setVisibility(View.GONE);
		}
		// Balance and points are shown exactly as the server strings, with no formatting.
		myWalletTextView.setText(model.getUser_fees());
		myGoldTextView.setText(model.getUser_points());
		// The reward label reflects whether red-packet applying is open ("1") or not.
		if("1".equals(model.getIs_open_apply_red())){
			rewardMoneyTextView.setText(R.string.user_reward_money);
		}else{
			rewardMoneyTextView.setText(R.string.user_reward_apply_user);
		}
		// The type is re-read from storage and the reward and advert listeners are attached or
		// removed to match. This undoes the merchant-style state that setValueByLocal applied just
		// before.
		String user_type = UserInfoUtils.getUserInfo(getPageContext(), "user_type");
		//1为商家，2为服务商
		if("1".equals(user_type)){
			isMerchantImageView.setImageResource(R.drawable.user_merchant);
			rewardMoneyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_reward_money_gray, 0, 0);
			myAdvertTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_advert_gray, 0, 0);
			rewardMoneyTextView.setOnClickListener(null);
			myAdvertTextView.setOnClickListener(null);
		}else if("2".equals(user_type)){
			isMerchantImageView.setImageResource(R.drawable.user_provider);
			rewardMoneyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_reward_money, 0, 0);
			myAdvertTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_advert, 0, 0);
			rewardMoneyTextView.setOnClickListener(this);
			myAdvertTextView.setOnClickListener(this);
		}
	}

	/**
	 * 根据本地数据设置数据
	 */
	private void setValueByLocal(){
		// Same badge and flag logic as setValueByModel, but the counts are read from the stored
		// keys rather than the server model.
		String walletMsgCount = UserInfoUtils.getUserInfo(getPageContext(), "wallet_msg_count");
		if(!TextUtils.isEmpty(walletMsgCount)&&!"0".equals(walletMsgCount)){
			moneyMsgImage.setVisibility(View.VISIBLE);
		}else{
			moneyMsgImage.setVisibility(View.GONE);
		}
		String systemMsgCount = UserInfoUtils.getUserInfo(getPageContext(), "system_msg_count");
		if(!TextUtils.isEmpty(systemMsgCount)&&!"0".equals(systemMsgCount)){
			msgText.setVisibility(View.VISIBLE);
			if(TurnsUtils.getInt(systemMsgCount, 0)>99){
				msgText.setText("99");
			}else{
				msgText.setText(systemMsgCount);
			}
		}else {
			msgText.setVisibility(View.GONE);
		}
		UserInfoUtils.setMsg(getPageContext(), walletMsgCount, systemMsgCount);

		if((!TextUtils.isEmpty(systemMsgCount)&&!"0".equals(systemMsgCount))||(!TextUtils.isEmpty(walletMsgCount) &&!"0".equals(walletMsgCount))){
			MainActivity.getInstance().setMsg(true);
		}else{
			MainActivity.getInstance().setMsg(false);
			/**
			 * 未读消息数清零
			 */
			UserInfoUtils.resetUserInfo(getPageContext(), "unread_messages_count");
		}

		isMerchantImageView.setVisibility(View.VISIBLE);
		levelImageView.setVisibility(View.VISIBLE);

		if (Util.isOnMainThread()) {
			Glide.with(getContext()).load(UserInfoUtils.getUserInfo(getPageContext(), "head_image")).placeholder(R.drawable.default_head).transform(new BitmapTransformation[]{new GlideCircleTransform(getPageContext())}).error(R.drawable.default_head).crossFade().into(headImageView);
		}
		nickNameTextView.setText(UserInfoUtils.getUserInfo(getPageContext(), "nick_name"));
		// Always applies merchant styling and removes the reward and advert listeners, whatever
		// user_type is, until the fetch result restyles them.
		isMerchantImageView.setImageResource(R.drawable.user_merchant);
		rewardMoneyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_reward_money_gray, 0, 0);
		myAdvertTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_advert_gray, 0, 0);
		rewardMoneyTextView.setOnClickListener(null);
		myAdvertTextView.setOnClickListener(null);
	}

	/**
	 * 规定数据
	 */
	private void setVaules(){
		// Logged-out state: default head, "not logged in" text, hidden badges, zero amounts, and
		// reward and advert disabled.
		headImageView.setImageResource(R.drawable.default_head);
		nickNameTextView.setText(getString(R.string.wei_deng_lu));
		isMerchantImageView.setVisibility(View.GONE);
		levelImageView.setVisibility(View.GONE);
		isCertImageView.setVisibility(View.GONE);
		myWalletTextView.setText("0.00");
		myGoldTextView.setText("0.00");
		rewardMoneyTextView.setText(R.string.user_reward_apply_user);
		rewardMoneyTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_reward_money_gray, 0, 0);
		myAdvertTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.user_advert_gray, 0, 0);
		rewardMoneyTextView.setOnClickListener(null);
		myAdvertTextView.setOnClickListener(null);
	}

	/**
	 * 获取用户信息
	 */
	private void getUserInfo(){
		// The user id is read on the calling thread before the worker starts.
		final String userId = UserInfoUtils.getUserID(getPageContext());
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = UserDataManager.getUserinfo(userId);
				// model is assigned before the message is sent, so the handler branch for code 100
				// reads the new value.
				model = HHModelUtils.getModel("code", "result", UserIndexModel.class, result, true);
				// The response code is parsed from the raw result separately from the model and
				// travels in arg1.
				int code = JsonParse.getResponceCode(result);
				Message msg = getHandler().obtainMessage();
				msg.what = GET_INFO;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// On GET_INFO, code -1 shows a network-error toast. Code 100 saves login_name and then
		// refreshes the views from model. Code 103 calls MainActivity's yiJinYong. Any other code
		// changes nothing.
		switch (msg.what) {
			case GET_INFO:
				switch (msg.arg1) {
					case -1:
						HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
						break;
					case 100:
						UserInfoUtils.saveUserInfo(getPageContext(), "login_name", model.getLogin_name());
						setValueByModel();
						break;
					case 103://一键禁用
						MainActivity.getInstance().yiJinYong();
						break;
			}
			break;

		default:
			break;
		}
	}
}
