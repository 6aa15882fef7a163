/*
 * Drives a login screen with two routes: phone number plus password, and QQ or WeChat
 * authorization through OtherLoginUtils, which reports back through the LoginImg callbacks. Each
 * route shows a progress dialog and calls UserDataManager on a new thread. It parses the response
 * into the shared model field and a numeric code, then posts a LOGIN message whose arg1 carries
 * that code. processHandlerMsg dismisses the dialog and maps the code to a toast, or on 100 stores
 * the user's data and closes the screen, first opening an industry picker when none is set.
 * initValues and initListeners use the view fields that initView assigns, so initView has to run
 * first.
 */
package com.albetia.fullhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.LoginImg;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.model.LoginType;
import com.albetia.fullhelp.model.ParmInfo;
import com.albetia.fullhelp.utils.GlideCircleTransform;
import com.albetia.fullhelp.utils.OtherLoginUtils;
import com.albetia.fullhelp.utils.RegexUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 登陆（备份）
 */
public class LoginActivitybackup extends HHBaseActivity implements View.OnClickListener, LoginImg {

    private ImageView headImageView, nameImageView, pswImageView;
    private EditText nameEditText, pswEditText;
    private TextView forgetTextView, registerTextView, sureTextView,qqText,wxText;
    private RelativeLayout rlLayout;
    private LinearLayout llLayout;
    /**
     * Overwritten by every login request on its worker thread just before the LOGIN message is
     * posted, and read by processHandlerMsg only for code 100.
     */
    private LoginModel model;
    private static final int LOGIN = 0;
    /**
     * Assigned in initView to the latest created instance; getInstance returns null until some
     * instance has run initView.
     */
    private static LoginActivitybackup activity;
    private OtherLoginUtils loginUtils;
    /**
     * Passed as-is to UserDataManager.loginsecond. It stays "1" until a QQ or WeChat button sets
     * it and is never reset, so a later third-party request reuses the last type chosen.
     */
    private String login_type = "1"; //第三方登录类型  1 快速登录  2微信登录 3QQ登录

    public static LoginActivitybackup getInstance() {
        return activity;
    }

    @Override
    public View initView() {
        activity = this;
        // Inflated with no parent; the base class receives the returned view.
        View view = View.inflate(getPageContext(), R.layout.activity_login, null);
        headImageView = (ImageView) getViewByID(view, R.id.iv_head);
        nameEditText = (EditText) getViewByID(view, R.id.et_login_name);
        pswEditText = (EditText) getViewByID(view, R.id.et_login_psw);
        nameImageView = (ImageView) getViewByID(view, R.id.img_login_name_del);
        pswImageView = (ImageView) getViewByID(view, R.id.img_login_psw_del);
        sureTextView = (TextView) getViewByID(view, R.id.tv_login_sure);
        forgetTextView = (TextView) getViewByID(view, R.id.tv_login_forget);
        registerTextView = (TextView) getViewByID(view, R.id.tv_login_register);
        rlLayout = (RelativeLayout) getViewByID(view, R.id.rl_login_layout);
        llLayout = (LinearLayout) getViewByID(view, R.id.ll_login_layout);
        qqText=(TextView) getViewByID(view, R.id.tv_qq_login);
        wxText=(TextView) getViewByID(view, R.id.tv_wx_login);

        return view;
    }

    @Override
    public void initValues() {
        loginUtils = OtherLoginUtils.getInstence();
        // This activity is both the context and the LoginImg callback, so loginSuccess, loginFaild
        // and loginCancel receive the third-party results.
        loginUtils.init(this,this);
        // Registers the screen with the shared activity list held by HHActivityUtils.
        HHActivityUtils.getInstance().addActivity(this);
        // Empties the base class's top layout, so nothing from it shows on this screen.
        getBaseTopLayout().removeAllViews();
        // 取出本地存储的登录名
        String loginName = UserInfoUtils.getUserInfo(getPageContext(), "login_name");
        if (!TextUtils.isEmpty(loginName)) {
            nameEditText.setText(loginName);
            // Puts the cursor after the restored name, e.g. at index 11 for an 11-digit number.
            nameEditText.setSelection(loginName.length());
        }
        // Holds the avatar URL saved by the last successful login in processHandlerMsg; with none,
        // the layout's own image stays.
        String head_image = UserInfoUtils.getUserInfo(getPageContext(), "head_image_last");
        if (!TextUtils.isEmpty(head_image)) {
            // Glide is started only from the main thread; on any other thread the avatar load is
            // skipped.
            if (Util.isOnMainThread()) {
                Glide.with(getApplicationContext())
                        .load(head_image)
                        .placeholder(R.drawable.default_head)
                        .transform(new BitmapTransformation[]{new GlideCircleTransform(getPageContext())})
                        .error(R.drawable.default_head)
                        .crossFade()
                        .into(headImageView);
            }
        }
    }

    @Override
    public void initListeners() {
        nameImageView.setOnClickListener(this);
        pswImageView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        forgetTextView.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        rlLayout.setOnClickListener(this);
        llLayout.setOnClickListener(this);
        qqText.setOnClickListener(this);
        wxText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = null;
        switch (v.getId()) {
            // 手机号后面的删除按钮
            case R.id.img_login_name_del:
                nameEditText.setText("");
                break;
            case R.id.img_login_psw_del: //密码后面的删除按钮
                pswEditText.setText("");
                break;
            case R.id.tv_login_sure: // 登陆
                login();
                break;
            case R.id.tv_login_forget: // 忘记密码
                Intent intent = new Intent(getPageContext(), ForgetPswActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_register: // 注册
                intent = new Intent(getPageContext(), RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_login_layout:
            // Tapping either background layout hides the soft keyboard from the window's decor
            // view token.
            case R.id.ll_login_layout: // 隐藏输入法
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏软键盘
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.tv_qq_login:// 登陆
                // The type is set before thirdLogin starts, so it is already in place when
                // loginSuccess leads to loginsecond reading it.
                login_type = "3"; //第三方登录类型  1 快速登录  2微信登录 3QQ登录
                loginUtils.thirdLogin(LoginType.QQ);
                break;
            case R.id.tv_wx_login:// 登陆
                login_type = "2"; //第三方登录类型  1 快速登录  2微信登录 3QQ登录
                loginUtils.thirdLogin(LoginType.Wechat);
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the third-party helper release what it holds for this screen.
        loginUtils.onDestory();
        if (!Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }

    @Override
    public void loginFaild(String error_code) {
        // The error text from the callback is shown as the toast itself.
        HHTipUtils.getInstance().dismissProgressDialog();
        HHTipUtils.getInstance().showToast(getPageContext(), error_code);
    }
    /****
     * 取消第三方登陆调用
     */
    @Override
    public void loginCancel() {
        HHTipUtils.getInstance().dismissProgressDialog();
        HHTipUtils.getInstance().showToast(getPageContext(), R.string.cancle_login);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result, whatever its request code, goes to loginUtils before the base
        // handling.
        loginUtils.getAuthorizeResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /***
     * 第三方登陆成功后调用接口
     * @param parmInfo
     */
    @Override
    public void loginSuccess(ParmInfo parmInfo) {
        // Authorization data goes straight into the server-side login request.
        loginsecond(parmInfo);
    }


    /***
     * 登陆行为。
     */
    private void login() {
        // Checks run in order and stop at the first failure, so only one toast shows: empty name,
        // then bad mobile format, then empty password.
        final String name = nameEditText.getText().toString().trim();
        // 1.验证手机号是否为空
        if (TextUtils.isEmpty(name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
            return;
        }
        // 2.验证手机号的格式
        if (!RegexUtils.isMobileExact(name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
            return;
        }
        // 3.验证密码是否为空
        final String psw = pswEditText.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_login_pwd);
            return;
        }
        // 4.获取用户信息，开子线程
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
        // The network call runs off the calling thread; name and psw are final so the Runnable can
        // capture them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String client_id = UserInfoUtils.getUserInfo(getPageContext(), "client_id");
                String result = UserDataManager.userLogin(name, psw, client_id);
                // The response is parsed into a LoginModel using its "code" and "result" keys;
                // code is read separately for the message.
                model = HHModelUtils.getModel("code", "result", LoginModel.class, result, true);
                int code = JsonParse.getResponceCode(result);
                // The name is saved here on the worker thread, and saved again from the field in
                // processHandlerMsg.
                if (code == 100) {
                    UserInfoUtils.saveUserInfo(getPageContext(), "login_name", name);
                }

                Message message = getNewHandlerMessage();
                message.what = LOGIN;
                // arg1 carries the server code that processHandlerMsg switches on; arg2 0 marks
                // the phone-and-password route.
                message.arg1 = code;
                message.arg2 = 0;
                sendHandlerMessage(message);
            }
        }).start();
    }


    /***
     * 第三方授权成功后再次进行网络请求
     * @param parmInfo 第三方授权信息（openId、头像、昵称）
     */
    public void loginsecond(final ParmInfo parmInfo) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);

        new Thread(new Runnable() {

            @Override
            public void run() {
                String client_id = UserInfoUtils.getUserInfo(getPageContext(), "client_id");
                // Phone and password go as empty strings; the account is named by login_type plus
                // the openId, avatar and nickname from the authorization.
                String result = UserDataManager.loginsecond("", "", client_id, login_type ,parmInfo.getOpenId(),parmInfo.getAvatar(),parmInfo.getNickName());
                model = HHModelUtils.getModel("code", "result", LoginModel.class, result, true);
                int code = JsonParse.getResponceCode(result);

                Message msg = getNewHandlerMessage();
                msg.what = LOGIN;
                msg.arg1 = code;
                // arg2 1 marks the third-party route; the code handling after this is the same for
                // both routes.
                msg.arg2 = 1;
                sendHandlerMessage(msg);
            }
        }).start();
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // The dialog is dismissed before the switch, so it closes for every message, whatever its
        // code.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what) {
            case LOGIN:
                switch (msg.arg1) {
                    // -1 is reported as a network error.
                    case -1: //网络错误
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100: //登录成功
                        // 存储登陆成功后返回的信息
                        UserInfoUtils.saveUserInfo(getPageContext(), model);
                        // Saved as "1" on every successful login.
                        UserInfoUtils.saveUserInfo(getPageContext(), "chage_industry", "1"); // 是否切换行业
                        UserInfoUtils.saveUserInfo(getPageContext(), "login_name", nameEditText.getText().toString().trim()); // 登陆名

                        UserInfoUtils.saveUserInfo(getPageContext(), "head_image_last", model.getHead_image());
                        // getInt falls back to the 0 passed here. For example, an industry id of
                        // "0" opens the picker before finishing, while "5" only finishes.
                        if (0 == TurnsUtils.getInt(model.getIndustry_id(), 0)) {
                            // 还没有选择过行业
                            Intent intent = new Intent(getPageContext(),
                                    BaseRegionClassListActivity.class);
                            // The extras isThJi, mark 2 and user_type "1" tell the picker screen
                            // how to behave.
                            intent.putExtra("isThJi", true);
                            intent.putExtra("mark", 2);
                            intent.putExtra("user_type", "1");
                            startActivity(intent);
                        }
                        // The login screen closes on success whether or not the picker was
                        // started.
                        finish();
                        break;
                    // 103 reuses the same bad-format message as the local phone check.
                    case 103:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
                        break;
                    // 104, 105 and 106 each map to their own string resource for the unregistered,
                    // wrong-password and disabled cases.
                    case 104:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_regist_no);
                        break;
                    case 105:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.mi_ma_cuo_wu);
                        break;
                    case 106:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.yi_jin_yong);
                        break;
                    // Any other code, including ones not listed here, shows the generic
                    // login-failed text.
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_login_failed);
                        break;
                }
                break;
        }
    }

}
