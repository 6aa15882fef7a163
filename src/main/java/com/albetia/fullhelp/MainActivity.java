/*
 * Hosts the four tab fragments in one container, switches among them from the radio buttons, and
 * toggles an animated publish menu. Opening a red packet and signing in run their network calls on
 * background threads, then pass the result code and data in a Message that reaches
 * processHandlerMsg, which updates the UI. The getData flag is shared by both requests, so only
 * one runs at a time. The stat flag tracks whether the menu is open, and currentFrag tracks the
 * visible tab.
 */
package com.albetia.fullhelp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.frag.CashRedPacketFragment;
import com.albetia.fullhelp.frag.MainFragment;
import com.albetia.fullhelp.frag.MainFragment.OnReturnClassName;
import com.albetia.fullhelp.frag.SpecialRedPacketFragment;
import com.albetia.fullhelp.frag.UserCenterFragment;
import com.albetia.fullhelp.imp.OnOptionDialogClickListener;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.utils.DialogUtils;
import com.albetia.fullhelp.utils.RedPacketOpenDialogUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.utils.version.VersionUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页的实现类
 * 
 */
public class MainActivity extends HHBaseActivity implements OnClickListener, OnReturnClassName {

	/**
	 * The four tab fragments in tab order; indexes 0 to 3 match the radio buttons handled in
	 * onClick.
	 */
	private List<Fragment> list;
	private MainFragment mainFragment;
	private CashRedPacketFragment cashFragment;
	private SpecialRedPacketFragment specialFragment;
	private FragmentManager manager;
	private RadioButton mainButton;
	private RadioButton xianJinButton;
	private RadioButton zhuanButton;
	private RadioButton mineButton;
	private TextView fabuText;
	private TextView qianText;
	private TextView yiJianText;
	private TextView yaoText;
	private RelativeLayout layout;
	/**
	 * Values of Message.what that tell processHandlerMsg which request a result belongs to.
	 */
	private final int OPEN_RED_PACKET = 5;
	private final int QIAN_DAO = 111;
	private ImageView imageView;
	private ImageView openImageView;// 打开红包的小人
	/**
	 * True while a red-packet or sign-in request is in flight; openRedPacket and qianDao do
	 * nothing while it is set, and it is cleared when the result is handled or the packet dialog
	 * is closed.
	 */
	private boolean getData = false;
	private Context context;
	private AnimationDrawable animationDrawable;
	/**
	 * Fragments already added to the container, so a fragment is never added twice even before
	 * isAdded reports true, since a commit does not apply at once.
	 */
	private List<Fragment> main = new ArrayList<Fragment>();
	private int currentFrag = 0;
	/**
	 * Set in initView and returned by getInstance, so it refers to the most recently created
	 * instance.
	 */
	private static MainActivity activity;
	private LoginModel model;// 用户的实体类
	private boolean chu;// 是否是在初始化的时候登录
	private long exitTime;// 记录最后一次的时间
	/**
	 * Changed only by setLayout; true while the publish menu layout is visible.
	 */
	boolean stat; // 控制是否打开Real的布局, 默认是关闭状态
	/**
	 * Titles for the two publish choices, filled in by getClassName; index 0 goes with type 1 and
	 * index 1 with type 2.
	 */
	private String[] className = { "", "" };
	private ImageView msgImage;

	/**
	 * 获取正在运行中的MAinActivity的实例对象
	 */
	public static MainActivity getInstance() {
		return activity;
	}
	

	@Override
	public View initView() {
		getBaseTopLayout().removeAllViews();
		View view = View.inflate(getPageContext(), R.layout.activity_main, null);
		context = getPageContext();
		// Publishes this instance for getInstance.
		activity = this;
		// Stored user info; initValues may replace it with the model passed in the intent.
		model = UserInfoUtils.getUserInfo(context);//获取用户基本信息
		layout = getViewByID(view, R.id.ll_main_fa_bu);
		fabuText = getViewByID(view, R.id.tv_main_fa_bu);
		qianText = getViewByID(view, R.id.tv_main_qian_dao);
		yiJianText = getViewByID(view, R.id.tv_main_yi_jian);
		yaoText = getViewByID(view, R.id.tv_main_yao_qing);
		mainButton = getViewByID(view, R.id.rb_main_main);
		xianJinButton = getViewByID(view, R.id.rb_main_xian_jin);
		zhuanButton = getViewByID(view, R.id.rb_main_zhuan_chang);
		mineButton = getViewByID(view, R.id.rb_main_wo_de);
		imageView = getViewByID(view, R.id.iv_main_publish);
		msgImage = getViewByID(view, R.id.iv_main_msg);
		return view;
	}

	@Override
	public void initValues() {
		list = new ArrayList<Fragment>();
		mainFragment = new MainFragment();
		cashFragment = new CashRedPacketFragment();
		specialFragment = new SpecialRedPacketFragment();
		// The order of these adds fixes the tab indexes used everywhere else.
		list.add(mainFragment);
		list.add(cashFragment);
		list.add(specialFragment);
		list.add(new UserCenterFragment());
		manager = getSupportFragmentManager();
		// setChooseFragement adds tab 0 to the container, and showFragement then shows it and
		// hides the rest; both calls are needed.
		setChooseFragement(0);
		showFragement(0);
		// 是否更新版本
		versionUpdate();
		// Only when the "chu" extra is true is the intent's model checked for an unclaimed login
		// red packet.
		chu = getIntent().getBooleanExtra("chu", false);
		if (chu) {
			model = (LoginModel) getIntent().getSerializableExtra("model");
			if(model != null){// 防止model为null
				// Only user type "1" qualifies, and only with a positive remaining count (0 is the
				// default); for example "2" gives 2 and opens the dialog, while "0" skips it.
				if (model.getUser_type().equals("1")) {
					int hongbaoCount = TurnsUtils.getInt(model.getRemain_red_num(), 0);
					if (hongbaoCount > 0) {
						lingHongBao();//领取红包
					}
				}
			}
				
		}
		// With the "tui" extra, a recommendation dialog is shown whose confirm button opens
		// LoginActivity.
		if(getIntent().getBooleanExtra("tui", false)){
			DialogUtils.shouYeTuiJian(context, new OnOptionDialogClickListener() {
				
				@Override
				public void onClick(Dialog dialog, View v) {
					Intent intent = new Intent(getPageContext(),LoginActivity.class);
					startActivity(intent);
				}
			});
			  
		}
	}

	@Override
	public void initListeners() {
		mainButton.setOnClickListener(this);
		xianJinButton.setOnClickListener(this);
		zhuanButton.setOnClickListener(this);
		mineButton.setOnClickListener(this);
		imageView.setOnClickListener(this);
		layout.setOnClickListener(this);
		fabuText.setOnClickListener(this);
		qianText.setOnClickListener(this);
		yiJianText.setOnClickListener(this);
		yaoText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The device token is uploaded on every resume, but only for a logged-in user.
		if (UserInfoUtils.isLogin(getPageContext())) {
			updateToken();
		}
		imageView.setFocusableInTouchMode(true);
		imageView.requestFocus();
		// A non-empty "chage_industry" entry works as a one-shot flag: shuaXin refreshes the
		// fragments and then clears it.
		String industry = UserInfoUtils.getUserInfo(context, "chage_industry");
		if(!TextUtils.isEmpty(industry )){
			shuaXin();
		}
	}

	/**
	 * 设置是否显示消息
	 * @param isBool
	 */
	public void setMsg(boolean isBool){
		if(isBool){
			msgImage.setVisibility(View.VISIBLE);
		}else{
			msgImage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 上传token
	 */
	private void updateToken() {
		// Both values are read on the calling thread; the upload runs on a new thread and reports
		// nothing back.
		final String deviceToken = UserInfoUtils.getUserInfo(getPageContext(), "client_id");
		final String userId = UserInfoUtils.getUserID(getPageContext());
		new Thread(new Runnable() {

			@Override
			public void run() {
				UserDataManager.updateToken(deviceToken, userId);
			}

		}).start();
	}
	/**
	 * 刷新界面
	 */
	private void shuaXin(){
		if(mainFragment != null){
			mainFragment.gengXinHangYe();
		}
		if(cashFragment != null){
			cashFragment.gengXinHangYe();
		}
		if(specialFragment != null){
			specialFragment.gengXinHangYe();
		}
		// Clearing the entry after the refresh stops the next onResume from refreshing again.
		UserInfoUtils.resetUserInfo(context, "chage_industry");
	}

	/**
	 * 领取红包---登录领取红包的时间
	 */
	private void lingHongBao() {
		// Describes the dialog header; redType "10" marks the login packet, while faBuHongBao uses
		// "5", and processHandlerMsg passes the same values on.
		Map<String, String> map = new HashMap<String, String>();
		// 如果没有数据则可以随便添加信息
		map.put("image", "logo");
		map.put("nickName", getString(R.string.app_name));
		map.put("redType", "10");
		RedPacketOpenDialogUtils.showOptionDialog(getPageContext(), map, new OnOptionDialogClickListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				// The clicked view is taken as an ImageView and animated; the animationDrawable
				// field is stopped later in processHandlerMsg.
				openImageView = (ImageView) v;
				openImageView.setImageResource(R.drawable.open_red_packet_anim);
				animationDrawable = (AnimationDrawable) openImageView.getDrawable();
				animationDrawable.start();
				// 拆红包的方法
				openRedPacket(dialog, "");
			}
		}, new OnOptionDialogClickListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				// 点击关闭按钮
				getData = false;
			}
		});
	}

	/**
	 * 领取红包---发布需求领取红包
	 */
	private void faBuHongBao(final String id) {
		// Same dialog as lingHongBao, but the demand id is passed on, so openRedPacket uses the
		// demand endpoint.
		Map<String, String> map = new HashMap<String, String>();
		// 如果没有数据则可以随便添加信息
		map.put("image", "logo");
		map.put("nickName", getString(R.string.app_name));
		map.put("redType", "5");
		RedPacketOpenDialogUtils.showOptionDialog(getPageContext(), map, new OnOptionDialogClickListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				openImageView = (ImageView) v;
				openImageView.setImageResource(R.drawable.open_red_packet_anim);
				animationDrawable = (AnimationDrawable) openImageView.getDrawable();
				animationDrawable.start();
				// 拆红包的方法
				openRedPacket(dialog, id);
			}
		}, new OnOptionDialogClickListener() {

			@Override
			public void onClick(Dialog dialog, View v) {
				// 点击关闭按钮
				getData = false;
			}
		});
	}

	/**
	 * 拆红包的方法
	 * 
	 */
	private void openRedPacket(final Dialog dialog, final String id) {
		// Ignored while another request is in flight; getData is cleared again in
		// processHandlerMsg or when the dialog is closed.
		if (!getData) {
			getData = true;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
			final String userId = UserInfoUtils.getUserID(getPageContext());
			new Thread(new Runnable() {

				@Override
				public void run() {
					String jsonString = "";
					// An empty id selects the login red packet; any other id claims the packet for
					// that published demand.
					if (TextUtils.isEmpty(id)) {
						jsonString = MainDataManager.openloginredinfo(userId);
					} else {
						jsonString = MainDataManager.openreddemandnoticeinfo(id, userId);
					}

					int code = JsonParse.getResponceCode(jsonString);
					String money = "";
					// 100 is the success code; only then is red_amount read, otherwise the amount
					// stays "".
					if (code == 100) {
						money = JsonParse.getResult(jsonString, "result", "red_amount");
					}
					// arg1 carries the code, and the map carries the dialog to dismiss and the id
					// that chooses between redType "10" and "5".
					Message msg = getNewHandlerMessage();
					msg.what = OPEN_RED_PACKET;
					msg.arg1 = code;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("redMoney", money);
					map.put("dialog", dialog);
					map.put("id", id);
					msg.obj = map;
					sendHandlerMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * 主界面选择那个进行展示
	 * 
	 * @param posi
	 *            主界面选中的fragmnet
	 */
	private void setChooseFragement(int posi) {
		// The previous tab gets onPause called directly, and an already added target gets
		// onResume; a new target is added only once.
		Fragment fragment = list.get(posi);
		FragmentTransaction ft = manager.beginTransaction();
		list.get(currentFrag).onPause();
		if (fragment.isAdded()) {
			 fragment.onResume();
		} else {
			if (!main.contains(fragment)) {
				main.add(fragment);
				ft.add(R.id.fl_main_content, fragment);
			}
		}
		ft.commit();
	}

	/**
	 * 显示fragment，隐藏其他的fragment
	 * 
	 * @param index
	 *            主界面要显示的fragment
	 */
	private void showFragement(int index) {
		// Each fragment gets its own transaction; for index 2, fragment 2 is shown and fragments
		// 0, 1 and 3 are hidden, and currentFrag becomes 2.
		for (int i = 0; i < list.size(); i++) {
			Fragment fragment = list.get(i);
			FragmentTransaction ft = manager.beginTransaction();
			if (index == i) {
				ft.show(fragment);
			} else {
				ft.hide(fragment);
			}
			ft.commit();
		}
		currentFrag = index;
	}

	/**
	 * 默认选项是否需要更新版本
	 */
	public void versionUpdate() {
		VersionUtils.getInstence().updateNewVersion(getPageContext(), false);
	}

	/**
	 * 监听返回按钮的点击事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// Only the first down event of the back key is handled here and consumed by returning
		// true; repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			isBack = true;
			// Back closes the publish menu if it is open; otherwise it goes through the
			// double-press exit.
			if (stat == true) {
				setLayout();
			} else {
				dialog();
			}
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	/**
	 * 点击退出de，再次点击退出, 此处的处理加入了时间控制
	 */
	protected void dialog() {
		long nowTime = System.currentTimeMillis();
		// The first press shows a toast and records the time; a second press within 3000 ms
		// finishes. For example, presses at t and t+2000 exit, but a press at t+4000 shows the
		// toast again and resets the time.
		if ((nowTime - exitTime) > 3000) {
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.eixt_soft);
			exitTime = nowTime;
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_main_main:
			setChooseFragement(0);
			showFragement(0);
			break;
		case R.id.rb_main_xian_jin:
			setChooseFragement(1);
			showFragement(1);
			break;
		case R.id.rb_main_zhuan_chang:
			setChooseFragement(2);
			showFragement(2);
			break;
		case R.id.rb_main_wo_de:
			setChooseFragement(3);
			showFragement(3);
			break;
		// Tapping the menu overlay closes it.
		case R.id.ll_main_fa_bu:
			setLayout();
			break;
		case R.id.tv_main_fa_bu:
			// Proceeds only when UserInfoUtils.deng returns true.
			if(UserInfoUtils.deng(getPageContext())){
				String userType = UserInfoUtils.getUserInfo(context, "user_type");
				// User type "2" goes straight to FaBuActivity with type 2. Any other type picks in
				// a dialog: the first button gives type 1 with className[0], and the second gives
				// type 2 with className[1]. Request code 101 is used; resultCode 123 coming back
				// starts faBuHongBao.
				if (userType.equals("2")) {
					Intent intent = new Intent(context, FaBuActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("fa_bu", true);
					startActivityForResult(intent, 101);
					setLayout();
				} else {
					DialogUtils.showTypeOptionDialog(context,className, new OnOptionDialogClickListener() {
								@Override
								public void onClick(Dialog dialog, View v) {
									dialog.dismiss();
									Intent intent = new Intent(context, FaBuActivity.class);
									intent.putExtra("title", className[0]);
									intent.putExtra("type", 1);
									intent.putExtra("fa_bu", true);
									startActivityForResult(intent, 101);
									setLayout();
								}
							}, new OnOptionDialogClickListener() {

								@Override
								public void onClick(Dialog dialog, View v) {
									dialog.dismiss();
									Intent intent = new Intent(context, FaBuActivity.class);
									intent.putExtra("title", className[1]);
									intent.putExtra("type", 2);
									intent.putExtra("fa_bu", true);
									startActivityForResult(intent, 101);
									setLayout();
								}
							});
				}
			}
			break;
		case R.id.tv_main_qian_dao:
			if(UserInfoUtils.deng(getPageContext())){
				qianDao();// 签到
			}
			break;
		// Feedback is the only menu entry that does not check deng first.
		case R.id.tv_main_yi_jian:
			Intent intent = new Intent(context, FeedBackActivity.class);
			startActivity(intent);
			setLayout();
			break;
		case R.id.tv_main_yao_qing:
			if(UserInfoUtils.deng(getPageContext())){
				Intent intent1 = new Intent(context, YaoQingActivity.class);
				startActivity(intent1);
				setLayout();
			}
			
			break;
		case R.id.iv_main_publish:
			setLayout();
			break;
		}
	}

	/**
	 * 签到
	 * 
	 */
	private void qianDao() {
		// Uses the same getData guard as openRedPacket, so sign-in cannot overlap a red-packet
		// request.
		if (!getData) {
			getData = true;
			HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
			final String userId = UserInfoUtils.getUserID(getPageContext());
			new Thread(new Runnable() {

				@Override
				public void run() {
					String jsonString = MainDataManager.addsigninfo(userId);
					int code = JsonParse.getResponceCode(jsonString);
					String nubm = "";
					// On code 100 the awarded point string is read; it travels in msg.obj and is
					// formatted into the success text.
					if (code == 100) {
						nubm = JsonParse.getResult(jsonString, "result", "point");
					}
					Message msg = getNewHandlerMessage();
					msg.what = QIAN_DAO;
					msg.arg1 = code;
					msg.obj = nubm;
					sendHandlerMessage(msg);
				}

			}).start();
		}
	}

	@Override
	public void getClassName(String[] className) {
		// Keeps the caller's array; the publish dialog reads indexes 0 and 1, so it needs at least
		// two elements.
		this.className = className;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked. 123 returns a demand id that triggers the publish red
		// packet, and 124 returns data for MainFragment to refresh its favourites.
		if (resultCode == 123) {
			if (data != null) {
				String id = data.getStringExtra("id");
				faBuHongBao(id);
			}
		} else if (resultCode == 124) {
			//返回到界面的时候需要及时更新
			if (data != null && mainFragment != null) {
				mainFragment.shuaXinShouCang(data);
			}
		}
	}

	/**
	 * 动画效果
	 * 
	 */
	private void setLayout() {
		// Opening rotates from 0 to 405 degrees about the image centre over 1000 ms; fillAfter
		// keeps the end angle, so the icon rests at 45 degrees (405 minus 360). Closing runs from
		// 405 back to 0.
		if (stat == true) {
			stat = false;
			RotateAnimation rotateAnimation = new RotateAnimation(405, 0, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(1000);
			rotateAnimation.setFillAfter(true);
			imageView.startAnimation(rotateAnimation);
			layout.setVisibility(View.GONE);
		} else {
			stat = true;
			RotateAnimation rotateAnimation = new RotateAnimation(0, 405, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			rotateAnimation.setDuration(1000);
			rotateAnimation.setFillAfter(true);
			imageView.startAnimation(rotateAnimation);
			layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 账号已禁用时，清除用户信息并提示重新登录
	 */
	public void yiJinYong() {
		// Stored user info is cleared before the dialog appears; confirm opens LoginActivity, and
		// cancel does nothing more.
		UserInfoUtils.resetUserInfo(context);
		DialogUtils.showOptionDialog(context, getString(R.string.yi_jin_yong),
				new OnOptionDialogClickListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
						Intent intent = new Intent(getPageContext(), LoginActivity.class);
						startActivity(intent);
					}
				}, new OnOptionDialogClickListener() {

					@Override
					public void onClick(Dialog dialog, View v) {
					}
				});
	}

	@Override
	public void processHandlerMsg(Message msg) {
		// The progress dialog shown when a request started is dismissed for every message.
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case OPEN_RED_PACKET:
			getData = false;
			// Stops the animation started when the packet was tapped.
			animationDrawable.stop();
			Map<String, Object> map = (Map<String, Object>) msg.obj;
			final Dialog dialog = (Dialog) map.get("dialog");
			String id = (String) map.get("id");
			// -1 shows a network error. 100 opens the detail screen and dismisses the dialog. 103
			// and 104 dismiss it and explain why. Any other code shows a failure toast and leaves
			// the dialog open.
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				String money = (String) map.get("redMoney");
				Intent intent = new Intent(getPageContext(), RedPacketReceiverDetailActivity.class);
				intent.putExtra("money", money);
				intent.putExtra("image", "logo");
				intent.putExtra("nickName", getString(R.string.app_name));
				if (TextUtils.isEmpty(id)) {
					intent.putExtra("redType", "10");
				} else {
					intent.putExtra("redType", "5");
				}
				startActivity(intent);
				dialog.dismiss();
				break;
			case 103:
				dialog.dismiss();
				// For 103, an empty id shows the first-login message; a demand id shows the
				// over-limit message.
				if (TextUtils.isEmpty(id)) {
					DialogUtils.showOptionDialog(context, getString(R.string.di_yi_ci_deng_lu), null, null);
				} else {
					DialogUtils.showOptionDialog(context, getString(R.string.xu_qiu_chao_guo), null);
				}
				break;
			case 104:
				dialog.dismiss();
				DialogUtils.showOptionDialog(context, getString(R.string.hong_bao_yi_qiang_guang), null);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.receive_fa);
				break;
			}
			break;
		case QIAN_DAO:
			getData = false;
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				// The point string from qianDao is put into the success text; 103 means the user
				// has already signed in.
				String jin = String.format(getString(R.string.qian_dao_cheng_gong), msg.obj.toString());
				DialogUtils.showOptionDialog(context, jin, null);
				break;
			case 103:
				DialogUtils.showOptionDialog(context, getString(R.string.yi_qian_dao), null);
				break;

			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.qian_dao_shi_bai);
				break;
			}
			break;
		}
	}
}
