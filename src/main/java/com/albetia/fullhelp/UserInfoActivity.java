/*
 * Shows and edits the signed-in user's profile. getuserinfo loads a UserInfoModel on a worker
 * thread, and on GET_DATA processHandlerMsg sets the load state; initValues then copies the model
 * into the views. Every worker thread returns its result as a Handler message. Text fields are
 * edited in UpdateUserInfoActivity and come back through onActivityResult. Birthday and avatar
 * changes are sent to the server by updateUserInfo. The mark field is shared state: onClick sets
 * it, and the later result handlers read it to decide which field a response belongs to.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.UserInfoModel;
import com.albetia.fullhelp.utils.GlideCircleTransform;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.wheelview.TimePopupWindow;
import com.albetia.fullhelp.wheelview.TimePopupWindow.OnTimeSelectListener;
import com.albetia.fullhelp.wheelview.TimePopupWindow.Type;
import com.albetia.hhbaseutils.HHFormatUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.model.HHLoadState;
import com.albetia.hhbaseutils.ui.HHBaseImageActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * 个人资料页面
 *
 */
public class UserInfoActivity extends HHBaseImageActivity implements View.OnClickListener {
    /**
     * Values 0 to 2 are Handler message codes that processHandlerMsg dispatches on; the values
     * from 10086 up are activity request codes, so each group only has to be distinct within its
     * own channel.
     */
    private static final int GET_DATA = 0;
    private static final int UPDATE_HEAD = 1;
    private static final int CLOSE_RED = 2;
    /**
     * One request code serves every text-field edit; when the result arrives, onActivityResult
     * tells the fields apart by mark, not by this code.
     */
    private static final int UPDATE_NICK=10086;
	private static final int UPDATE_TEL=10087;
	private static final int OPEN=10088;
	private static final int UPDATE_ADDRESS=10089;

	private ImageView headImageView;
	private TextView nickTextView,dianTextView;
	private TextView nameTextView;
	private TextView ageTextView;
	private TextView diquTextView;
	private TextView hangyeTextView;
	private TextView storeTextView;
	private TextView addressTextView;
	private TextView telTextView,updatePswTextView,openTextView;
	private TextView jingText;
	private LinearLayout setRedLayout,addrLayout,jingLayout;
	private UserInfoModel model;

	/**
	 * Field targeted by the last action: 1 avatar, 2 nickname, 3 real name, 4 birthday, 5 store, 6
	 * business scope, 7 address. It is sent to the server and read again when the result returns,
	 * so a later click before that result arrives changes how the result is applied.
	 */
	private int mark = 0;
	private final int BINDING_PHONE=10090;

	@Override
	public void onPageLoad() {
		// Loads the profile for the stored user id; the views are filled from the model that this
		// request produces.
		getuserinfo(UserInfoUtils.getUserID(getPageContext()));
	}

	@Override
	public boolean initOnCreate() {

		setPageTitle(R.string.userinfo);
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Closes the page if the user is no longer logged in, since every request here uses the
		// stored user id.
		boolean isLogin = UserInfoUtils.isLogin(getPageContext());
		if (!isLogin) {
			finish();
		}
	}

	@Override
	public View initView() {
		View view = View.inflate(getPageContext(), R.layout.activity_userinfo, null);
		headImageView = (ImageView) getViewByID(view, R.id.img_userinfo_head);
		nickTextView = (TextView) getViewByID(view, R.id.tv_userinfo_nick_name);
		nameTextView = (TextView) getViewByID(view, R.id.tv_userinfo_name);
		ageTextView = (TextView) getViewByID(view, R.id.tv_userinfo_age);
		diquTextView = (TextView) getViewByID(view, R.id.tv_userinfo_diqu);
		hangyeTextView = (TextView) getViewByID(view, R.id.tv_userinfo_hangye);
		storeTextView = (TextView) getViewByID(view, R.id.tv_userinfo_store_name);
		addressTextView = (TextView) getViewByID(view, R.id.tv_userinfo_address);
		dianTextView=(TextView)getViewByID(view, R.id.tv_grzl_dian);
		telTextView = (TextView) getViewByID(view, R.id.tv_userinfo_tel);
		updatePswTextView = (TextView) getViewByID(view, R.id.tv_userinfo_update_psw);
		setRedLayout = (LinearLayout) getViewByID(view, R.id.ll_set_red);
		openTextView = (TextView) getViewByID(view, R.id.tv_userinfo_bind);
		addrLayout = (LinearLayout) getViewByID(view, R.id.ll_my_address);
		jingLayout = (LinearLayout) getViewByID(view, R.id.ll_jing_ying);
		jingText = (TextView) getViewByID(view, R.id.tv_userinfo_jing_ying);
		return view;
	}

	/**
	 * Requires model to be loaded, and requires is_open_apply_red and the stored user_type to be
	 * non-null, because equals is called on them.
	 */
	@Override
	public void initValues() {
		// The avatar loads only on the main thread; default_head covers both the loading and
		// failed states, and the transform draws the image as a circle.
		if(Util.isOnMainThread()){
			Glide.with(getApplicationContext())
					.load(model.getHead_image())
					.placeholder(R.drawable.default_head)
					.transform(new GlideCircleTransform(getPageContext()))
					.error(R.drawable.default_head)
					.crossFade()
					.into(headImageView);
		}

		nickTextView.setText(model.getNick_name());
		nameTextView.setText(model.getReal_name());
		// Region is the three names joined with no separator, so province "A", city "B", district
		// "C" shows as "ABC".
		diquTextView.setText(model.getProvince_name() + model.getCity_name() + model.getDistrict_name());
		hangyeTextView.setText(model.getIndustry_name());
		storeTextView.setText(model.getMerchant_name());
		addressTextView.setText(model.getAddress_detail());
		jingText.setText(model.getBusiness_scope());
		// The same empty-login-name test picks the tel click target in onClick: empty leads to
		// binding a phone, otherwise to changing it.
		if(TextUtils.isEmpty(model.getLogin_name())){
			dianTextView.setText(getString(R.string.binding_phone_number));
		}else{
			dianTextView.setText(getString(R.string.hint_re_tel));
		}
		telTextView.setText(model.getLogin_name());
		// When the stored user_type is "1", both the red-packet controls are hidden. Otherwise the
		// button text follows is_open_apply_red: "0" shows the open label and any other value
		// shows the close label.
		if (UserInfoUtils.getUserInfo(getPageContext(), "user_type").equals("1")) {
			setRedLayout.setVisibility(View.GONE);
			openTextView.setVisibility(View.GONE);
		} else {
			if (model.getIs_open_apply_red().equals("0")) {
				openTextView.setVisibility(View.VISIBLE);
				openTextView.setText(getString(R.string.open_red));
				setRedLayout.setVisibility(View.GONE);
			} else {
				openTextView.setVisibility(View.VISIBLE);
				setRedLayout.setVisibility(View.VISIBLE);
				openTextView.setText(getString(R.string.colse_red));
			}
		}
		// The birthday is shown as the server returns it; after a successful birthday update,
		// processHandlerMsg writes the yyyy-MM-dd string here.
		ageTextView.setText(model.getBirth_day());
		//现将设置拆包隐藏
		setRedLayout.setVisibility(View.GONE);
	}

	@Override
	public void initListeners() {
		// The region and industry views get no listener, so they are display only.
		headImageView.setOnClickListener(this);
		nickTextView.setOnClickListener(this);
		nameTextView.setOnClickListener(this);
		ageTextView.setOnClickListener(this);
		storeTextView.setOnClickListener(this);
		addrLayout.setOnClickListener(this);
		telTextView.setOnClickListener(this);
		updatePswTextView.setOnClickListener(this);
		setRedLayout.setOnClickListener(this);
		openTextView.setOnClickListener(this);
		jingLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each text edit passes mark, a title and the current view text as "msg" to
		// UpdateUserInfoActivity, and all of them use the UPDATE_NICK request code.
		switch (v.getId()) {
		case R.id.img_userinfo_head: // 头像
			// The selected image comes back through onImageSelectFinish, which uploads it with
			// mark still 1.
			mark = 1;
			getImage(1);
			break;
		case R.id.tv_userinfo_nick_name: // 昵称
			mark = 2;
			Intent intent2 = new Intent(getPageContext(), UpdateUserInfoActivity.class);
			intent2.putExtra("mark", mark);
			intent2.putExtra("title", getString(R.string.nick_name));
			intent2.putExtra("msg", nickTextView.getText().toString());
			startActivityForResult(intent2, UPDATE_NICK);

			break;
		case R.id.tv_userinfo_name: // 姓名

			mark = 3;
			Intent intent3 = new Intent(getPageContext(), UpdateUserInfoActivity.class);
			intent3.putExtra("mark", mark);
			intent3.putExtra("msg", nameTextView.getText().toString());
			intent3.putExtra("title",  getString(R.string.xingmin));
			startActivityForResult(intent3, UPDATE_NICK);

			break;
		case R.id.tv_userinfo_age:
			// Birthday uses an in-page date picker instead of a separate screen; the picker's
			// callback submits it through updateUserInfo.
			mark = 4;
			showSelectTimeWindow();
			break;
		case R.id.tv_userinfo_store_name: // 店名

			mark = 5;
			Intent intent5 =new Intent(getPageContext(), UpdateUserInfoActivity.class);
			intent5.putExtra("mark", mark);
			intent5.putExtra("msg", storeTextView.getText().toString());
			intent5.putExtra("title",  getString(R.string.store_name));
			startActivityForResult(intent5, UPDATE_NICK);

			break;
		case R.id.ll_my_address: // 地址

			mark = 7;
			Intent intent8 = new Intent(getPageContext(), UpdateUserInfoActivity.class);
			intent8.putExtra("mark", mark);
			intent8.putExtra("msg", addressTextView.getText().toString());
			intent8.putExtra("title", getString(R.string.dizhit));
			startActivityForResult(intent8, UPDATE_NICK);

			break;
		case R.id.ll_jing_ying:   // 经营产品

			mark = 6;
			Intent intent6 = new Intent(getPageContext(), UpdateUserInfoActivity.class);
			intent6.putExtra("mark", mark);
			intent6.putExtra("title",  getString(R.string.jing_ying_chan_pin));
			intent6.putExtra("msg", jingText.getText().toString());
			startActivityForResult(intent6, UPDATE_NICK);

			break;
		case R.id.tv_userinfo_tel:
			// With no login name, binding is started for a result so the number can be shown on
			// return; changing an existing number is started without a result.
			if(TextUtils.isEmpty(model.getLogin_name())){
				Intent i=new Intent(getPageContext(),BindingPhoneActivity.class);
				startActivityForResult(i, BINDING_PHONE);
			}else{
				Intent i5 = new Intent(getPageContext(), UpdateUserTelActivity.class);
				startActivity(i5);
			}
			break;
		case R.id.tv_userinfo_update_psw:
			Intent i6 = new Intent(getPageContext(), UpdateUserPswActivity.class);
			startActivity(i6);
			break;
		case R.id.ll_set_red:
			Intent i7 = new Intent(getPageContext(), SetUpRedOpenActivity.class);
			i7.putExtra("mark", "1");
			startActivityForResult(i7, OPEN);
			break;
		case R.id.tv_userinfo_bind:
			// Toggles on the model flag: "0" opens the setup screen and expects OPEN back; any
			// other value asks the server to close.
			if (model.getIs_open_apply_red().equals("0")) {
				Intent i8 = new Intent(getPageContext(), SetUpRedOpenActivity.class);
				i8.putExtra("mark", "1");
				startActivityForResult(i8, OPEN);
			} else {
				closeRed();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are applied; a cancelled screen leaves all views as they were.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case UPDATE_NICK:

				// The extra key read depends on mark: 2 "nick", 3 "name", 5 "store", 6 "jing", 7
				// "address"; any other mark leaves the views unchanged.
				switch (mark) {
				case 2:
					nickTextView.setText(data.getStringExtra("nick"));
					break;
				case 3:
					nameTextView.setText(data.getStringExtra("name"));
					break;
				case 5:
					storeTextView.setText(data.getStringExtra("store"));
					break;
				case 6:
					jingText.setText(data.getStringExtra("jing"));
					break;
				case 7:
					addressTextView.setText(data.getStringExtra("address"));
					break;

				default:
					break;
				}
				break;
			case OPEN:
				// The flag is set to "1" first, so the else branch runs and shows the close label;
				// the last line then hides the layout, as initValues does.
				model.setIs_open_apply_red("1");
				if(model.getIs_open_apply_red().equals("0")){
					openTextView.setText(getString(R.string.open_red));
					setRedLayout.setVisibility(View.GONE);
				}else{
					setRedLayout.setVisibility(View.VISIBLE);
					openTextView.setText(getString(R.string.colse_red));
				}

				setRedLayout.setVisibility(View.GONE);
				break;
			case UPDATE_ADDRESS:
				// Shows detail and house number joined, e.g. "Main St" + "12" gives "Main St12";
				// the coordinates are stored only on the model.
				String address=data.getStringExtra("addr");
				String address_num=data.getStringExtra("addr_num");
				model.setAddress_detail(address);
				model.setHouse_number(address_num);
				model.setLatitude(data.getStringExtra("la"));
				model.setLongitude(data.getStringExtra("lo"));
				addressTextView.setText(address+address_num);
				break;
			case BINDING_PHONE:
				// Shows the newly bound number and switches the label to the change-number hint.
				telTextView.setText(data.getStringExtra("phone"));
				dianTextView.setText(getString(R.string.hint_re_tel));
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected void onImageSelectFinish(ArrayList<String> photoList) {
		// Uploads the first selected path as the avatar and passes an empty birthday; the list
		// must hold at least one entry.
		updateUserInfo("", photoList.get(0));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if(!Util.isOnMainThread()){
			Glide.with(getApplicationContext()).pauseRequests();
		}
	}

	private void showSelectTimeWindow() {
		// Year-month-day picker limited to 1900 to 2030 and opened at the current date.
		TimePopupWindow timePopupWindow = new TimePopupWindow(getPageContext(), Type.YEAR_MONTH_DAY);
		timePopupWindow.setRange(1900, 2030);
		timePopupWindow.setOnTimeSelectListener(new OnTimeSelectListener() {

			@Override
			public void onTimeSelect(Date date) {
				// A date later than the current moment is rejected with a toast and nothing is
				// sent; otherwise the formatted string is submitted.
				String userinfo_str = HHFormatUtils.convertToString(date, "yyyy-MM-dd");
				Date currentDate = new Date();
				if (currentDate.before(date)) {
					HHTipUtils.getInstance().showToast(getPageContext(), R.string.choose_time_error);
				} else {
					updateUserInfo(userinfo_str, "");
				}

			}
		});
		timePopupWindow.showAtLocation(getBaseBottomLayout(), Gravity.BOTTOM, 0, 0, new Date());
	}

	/**
	 * 提交修改后的生日或头像
	 */
	private void updateUserInfo(final String userinfo_str, final String headImg) {
		// The progress dialog is closed by processHandlerMsg, which dismisses it first for every
		// message.
		HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
		new Thread(new Runnable() {

			@Override
			public void run() {
				String userid = UserInfoUtils.getUserID(getPageContext());
				// mark goes to the server with both values; for a birthday headImg is empty, and
				// for an avatar userinfo_str is empty.
				String result = UserDataManager.updateUserInfo(userid, userinfo_str, mark, headImg);
				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = UPDATE_HEAD;
				msg.arg1 = code;
				msg.obj = userinfo_str;
				// Both tests are evaluated because & does not short-circuit. For an avatar
				// success, obj is replaced by the server's head_image URL; otherwise it keeps the
				// submitted date string.
				if (code == 100 & mark == 1) {
					String head = JsonParse.getResult(result, "result", "head_image");
					msg.obj = head;
				}
				sendHandlerMessage(msg);
			}
		}).start();
	}

	/**
	 * 获取用户资料信息
	 */
	private void getuserinfo(final String userID) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = UserDataManager.getUserInfo(userID);
				// model is assigned before the message is sent, so the handler sees the parsed
				// model when GET_DATA arrives.
				model = HHModelUtils.getModel("code", "result", UserInfoModel.class, result, true);

				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = GET_DATA;
				msg.arg1 =code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	private void closeRed() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				String user_id = UserInfoUtils.getUserID(getPageContext());
				// A success result flips the flag back to "0" in processHandlerMsg.
				String result = UserDataManager.colseRed(user_id);
				int code = JsonParse.getResponceCode(result);
				Message msg = getNewHandlerMessage();
				msg.what = CLOSE_RED;
				msg.arg1 = code;
				sendHandlerMessage(msg);
			}
		}).start();
	}

	@Override
	public void processHandlerMsg(Message msg) {
		HHTipUtils.getInstance().dismissProgressDialog();
		switch (msg.what) {
		case GET_DATA:
			// Only code 100 is success; -1 and every other code mark the page as failed.
			switch (msg.arg1) {
			case -1:
				changeLoadState(HHLoadState.FAILED);
				break;
			case 100:
				changeLoadState(HHLoadState.SUCCESS);
				break;
			default:
				changeLoadState(HHLoadState.FAILED);
				break;
			}

			break;
		case UPDATE_HEAD:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.update_su);
				String headString = (String) msg.obj;
				// For the avatar, the new URL is displayed and saved under both head_image keys.
				// For a birthday (mark 4), the date string replaces the age text.
				if (mark == 1) {
					if(Util.isOnMainThread()){
						Glide.with(getApplicationContext())
								.load(headString)
								.placeholder(R.drawable.default_head)
								.transform(new GlideCircleTransform(getPageContext()))
								.error(R.drawable.default_head)
								.crossFade()
								.into(headImageView);
					}

					UserInfoUtils.saveUserInfo(getPageContext(), "head_image", headString);
					UserInfoUtils.saveUserInfo(getPageContext(), "head_image_last", headString);
				} else if(mark==4){
					ageTextView.setText(headString);
				}
				break;
			// Codes 103, 104 and 105 each map to their own toast; any other non-success code shows
			// deal_fa.
			case 103:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.pic_load_fa);
				break;
			case 104:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.head_load_fa);
				break;
			case 105:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.store_haved);
				break;
			default:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}
			break;
		case CLOSE_RED:
			switch (msg.arg1) {
			case -1:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
				break;
			case 100:
				HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_su);
				// The flag is set to "0" first, so the branch shows the open label and hides the
				// layout.
				model.setIs_open_apply_red("0");
				if(model.getIs_open_apply_red().equals("0")){
					openTextView.setText(getString(R.string.open_red));
					setRedLayout.setVisibility(View.GONE);
				}else{
					setRedLayout.setVisibility(View.VISIBLE);
					openTextView.setText(getString(R.string.colse_red));
				}

				break;
			default:
			HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
				break;
			}
			break;
		default:
			break;
		}
	}

}
