/*
 * Runs the login screen. It reads a phone number plus either a password or a verification code, or
 * hands sign-in off to QQ or WeChat through OtherLoginUtils. Each network call runs on a new
 * background thread, which parses the response code and posts a Message whose what field names the
 * flow (LOGIN, GET_CODE, LOGINCODE). processHandlerMsg then shows the outcome and, on code 100,
 * saves the LoginModel held in the shared model field before finishing. The radio group sets type,
 * which picks the endpoint login() calls and reshapes the second input field to match.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.imp.LoginImg;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.model.LoginType;
import com.albetia.fullhelp.model.ParmInfo;
import com.albetia.fullhelp.utils.OtherLoginUtils;
import com.albetia.fullhelp.utils.RegexUtils;
import com.albetia.fullhelp.utils.ShowTimerUtils;
import com.albetia.fullhelp.utils.TurnsUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHActivityUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

/**
 * 登录页面
 */
public class LoginActivity extends HHBaseActivity implements View.OnClickListener, LoginImg,RadioGroup.OnCheckedChangeListener {
    /**
     * Set in initView to the most recently created instance and returned by getInstance, so other
     * code can reach this screen; it is null until initView has run.
     */
    private static LoginActivity activity;
    public static LoginActivity getInstance() {
        return activity;
    }
    private EditText nameEditText;
    private EditText pswEditText;
    private TextView sureTextView, forgetTextView, registerTextView ,codeText,codePwdText;
    private TextView wxText, qqText;
    private LinearLayout llLayout;
    private RelativeLayout rlLayout;

    /**
     * Values for Message.what. LOGIN carries both password results and third-party results, so
     * both share one success path in processHandlerMsg.
     */
    private static final int LOGIN = 0;
    private static final int GET_CODE = 1;
    private static final int LOGINCODE = 2;
    /**
     * Written by the background threads and read in processHandlerMsg when the code is 100. Each
     * thread assigns it before sending its message, so the handler sees the parsed result.
     */
    private LoginModel model;
    private OtherLoginUtils loginUtils;
    private RadioGroup radioGroup;
    /**
     * Channel value sent by loginsecond. onClick sets it to "3" for QQ and "2" for WeChat just
     * before thirdLogin starts; otherwise it stays "1".
     */
    private String login_type = "1";
    /**
     * 0 selects password login and 1 selects verification-code login. It starts at 1, which
     * matches the six-digit numeric field set in initListeners.
     */
    private int type = 1;
    private CheckBox pswImageView;
    /**
     * True while the password field masks its characters; the eye toggle in onClick flips it after
     * each change.
     */
    private boolean isHidden=true;
    private boolean Press_Flag = false;
    @Override
    public View initView() {
        // Published before anything else, so getInstance works as soon as the view exists.
        activity = this;
        View view = View.inflate(getPageContext(), R.layout.activity_new_login, null);
        nameEditText = getViewByID(view, R.id.et_login_name);
        radioGroup = getViewByID(view,R.id.rg_login_type);
        pswEditText = getViewByID(view, R.id.et_login_psw);
        pswImageView = getViewByID(view, R.id.img_login_psw_del);
        sureTextView = getViewByID(view, R.id.tv_login_sure);
        codeText = getViewByID(view, R.id.tv_phone_code);
        codePwdText = getViewByID(view, R.id.tv_login_change);
        forgetTextView = getViewByID(view, R.id.tv_login_forget);
        registerTextView = getViewByID(view, R.id.tv_login_register);
        qqText = getViewByID(view, R.id.tv_qq_login);
        wxText = getViewByID(view, R.id.tv_wx_login);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle("登录");
        //初始化三方登陆类
        loginUtils = OtherLoginUtils.getInstence();
        // The activity is passed for both arguments. It implements LoginImg, whose callbacks
        // further down receive the third-party outcome.
        loginUtils.init(this, this);
        HHActivityUtils.getInstance().addActivity(this);
        // Prefills the last name saved by a successful login, with the cursor placed after it; on
        // a first run the field stays empty.
        String loginName = UserInfoUtils.getUserInfo(getPageContext(), "login_name");
        if (!TextUtils.isEmpty(loginName)) {
            nameEditText.setText(loginName);
            nameEditText.setSelection(loginName.length());
        }

    }

    @Override
    public void initListeners() {
        // Initial setup for the default code mode (type 1): at most six digits. onCheckedChanged
        // replaces the filter and input type whenever the mode changes.
        pswEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        pswEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        radioGroup.setOnCheckedChangeListener(this);
        pswImageView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
        forgetTextView.setOnClickListener(this);
        registerTextView.setOnClickListener(this);
        qqText.setOnClickListener(this);
        wxText.setOnClickListener(this);
        codeText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_login_psw_del://切换密码显示隐藏
                // When masked, switch to plain text; otherwise mask again. The flag flips
                // afterwards so the next tap reverses the change.
                if (isHidden){
                    pswEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    pswEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isHidden = !isHidden;
                pswEditText.postInvalidate();
                // Moves the cursor back to the end of the text after the transformation change, so
                // typing continues from the end.
                CharSequence charSequence = pswEditText.getText();
                if(charSequence instanceof Spannable){
                    Spannable spanText = (Spannable)charSequence;
                    Selection.setSelection(spanText,charSequence.length());
                }
                break;
            case R.id.tv_login_sure:
                // type chooses the endpoint: 0 for password login, 1 for code login.
                login(type);
                break;
            case R.id.tv_login_forget://忘记密码
                Intent intent = new Intent(getPageContext(), ForgetPswActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login_register://注册
                Intent intent2 = new Intent(getPageContext(), RegisterActivity.class);
                startActivity(intent2);
                break;
            case R.id.tv_qq_login:
                // login_type must be set before thirdLogin, because loginsecond reads it later
                // when the success callback arrives.
                login_type = "3";
                loginUtils.thirdLogin(LoginType.QQ);
                break;
            case R.id.tv_wx_login:
                login_type = "2";
                loginUtils.thirdLogin(LoginType.Wechat);
                break;
            case R.id.tv_phone_code:
                getcode();
                break;
        }
    }

    private void getcode() {
        // Requests a verification code for the number typed in the name field.
        final String shou = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(shou)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
        } else {
            // Only the length is checked here (11 characters), whereas login() also applies
            // RegexUtils.isMobileExact.
            if (shou.length() != 11) {
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
                return;
            }
            // Non-cancelable progress dialog, which processHandlerMsg dismisses when the GET_CODE
            // message arrives.
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
            new Thread() {
                @Override
                public void run() {
                    String result = UserDataManager.getVerifyCodeNew(shou,"2");
                    int code = JsonParse.getResponceCode(result);
                    // arg1 carries the parsed response code; processHandlerMsg maps it to a toast.
                    Message msg = getNewHandlerMessage();
                    msg.what = GET_CODE;
                    msg.arg1 = code;
                    sendHandlerMessage(msg);
                }
            }.start();
        }
    }

    /**
     * Validates the phone number and the second field, then runs the endpoint chosen by the
     * argument (0 for userLogin, 1 for userLoginCode) on a background thread. Any other value
     * shows the progress dialog but starts no thread.
     */
    private void login(final int tp) {

        final String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
            return;
        }
        // Stops at the first failing check with a toast, so at most one message appears per tap.
        if (!RegexUtils.isMobileExact(name)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
            return;
        }
        // Holds either the password or the verification code, depending on the mode. Trimming
        // makes input of only spaces count as empty.
        final String psw = pswEditText.getText().toString().trim();
        if (TextUtils.isEmpty(psw)) {
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_login_pwd);
            return;
        }
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
        // The password path parses model only when the code is 100, the only case in which the
        // handler reads it.
        if (tp==0){
            new Thread() {
                @Override
                public void run() {
                    String token = UserInfoUtils.getUserInfo(getPageContext(), "client_id");
                    String result = UserDataManager.userLogin(name, psw, token);
                    int code = JsonParse.getResponceCode(result);
                    if (code == 100) {
                        model = HHModelUtils.getModel("code", "result", LoginModel.class, result, true);
                        UserInfoUtils.saveUserInfo(getPageContext(), "login_name", name);
                    }
                    Message msg = getNewHandlerMessage();
                    msg.what = LOGIN;
                    msg.arg1 = code;
                    msg.arg2 = 0;
                    sendHandlerMessage(msg);
                }
            }.start();
        }else if (tp == 1){
            // The code path parses model before checking the code. processHandlerMsg still reads
            // it only on 100.
            new Thread() {
                @Override
                public void run() {
                    String token = UserInfoUtils.getUserInfo(getPageContext(), "client_id");
                    String result = UserDataManager.userLoginCode(name, psw, token);
                    model = HHModelUtils.getModel("code", "result", LoginModel.class, result, true);
                    int code = JsonParse.getResponceCode(result);
                    Log.d("lyb","code=="+code);
                    if (code == 100) {
                        UserInfoUtils.saveUserInfo(getPageContext(), "login_name", name);
                    }
                    Message msg = getNewHandlerMessage();
                    msg.what = LOGINCODE;
                    msg.arg1 = code;
                    msg.arg2 = 0;
                    sendHandlerMessage(msg);
                }
            }.start();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Runs first for every message type, so the dialog closes whatever the outcome.
        HHTipUtils.getInstance().dismissProgressDialog();

        switch (msg.what) {

            case LOGIN:
                // 100 means success and -1 shows the network-error toast. Other known codes map to
                // specific strings, and anything else shows the generic failure.
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.login_su);
                        // Persists the model, the chage_industry flag, the login name (read back
                        // from the field here on the handler side) and the head image.
                        UserInfoUtils.saveUserInfo(getPageContext(), model);
                        UserInfoUtils.saveUserInfo(getPageContext(),"chage_industry","1");
                        UserInfoUtils.saveUserInfo(getPageContext(), "login_name", nameEditText.getText().toString().trim());
                        UserInfoUtils.saveUserInfo(getPageContext(), "head_image_last", model.getHead_image());
                        //添加逻辑，登录后如果没有行业id（非商家），去引导用户选择行业
                        if (TurnsUtils.getInt(model.getIndustry_id(), 0) == 0) {
                            //去选择行业
                            Intent intent = new Intent(getPageContext(), BaseRegionClassListActivity.class);
                            intent.putExtra("isThJi", true);
                            intent.putExtra("mark", 2);
                            intent.putExtra("user_type", "1");
                            startActivity(intent);
                        }
                        // Reached in both branches, so the screen closes whether or not the
                        // industry picker was opened.
                        finish();
                        break;
                    case 103:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
                        break;
                    case 104:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_regist_no);
                        break;
                    case 105:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.mi_ma_cuo_wu);
                        break;
                    case 106:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.yi_jin_yong);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_login_failed);
                        break;
                }
                break;
            case GET_CODE:
                HHTipUtils.getInstance().dismissProgressDialog();

                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.get_verify_code_su);
                        // Starts the countdown display on the get-code button after the server
                        // accepts the request.
                        ShowTimerUtils.getInstence().showTimer(codeText, getPageContext());
                        break;
                    case 103:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
                        break;
                    case 104:
                        // The same code maps to different strings per flow: 104 shows
                        // tel_regist_yes here but tel_regist_no after LOGIN.
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_regist_yes);
                        break;
                    case 105:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.user_already_has);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.get_verify_code_fa);
                        break;
                }
                break;
            case LOGINCODE:
                // The success path matches LOGIN. Only the 104 and 105 strings differ; for
                // example, 105 shows code_out_time here but mi_ma_cuo_wu after a password login.
                switch (msg.arg1) {
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.login_su);
                        UserInfoUtils.saveUserInfo(getPageContext(), model);
                        UserInfoUtils.saveUserInfo(getPageContext(),"chage_industry","1");
                        UserInfoUtils.saveUserInfo(getPageContext(), "login_name", nameEditText.getText().toString().trim());
                        UserInfoUtils.saveUserInfo(getPageContext(), "head_image_last", model.getHead_image());
                        //添加逻辑，登录后如果没有行业id（非商家），去引导用户选择行业
                        if (TurnsUtils.getInt(model.getIndustry_id(), 0) == 0) {
                            //去选择行业
                            Intent intent = new Intent(getPageContext(), BaseRegionClassListActivity.class);
                            intent.putExtra("isThJi", true);
                            intent.putExtra("mark", 2);
                            intent.putExtra("user_type", "1");
                            startActivity(intent);
                        }
                        finish();
                        break;
                    case 103:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
                        break;
                    case 104:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_regist_no_four);
                        break;
                    case 105:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.code_out_time);
                        break;
                    case 106:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.yi_jin_yong);
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hh_login_failed);
                        break;
                }
                break;
        }
    }

    @Override
    public void loginSuccess(ParmInfo parmInfo) {
        //三方登录成功获取登陆成功后的数据
        loginsecond(parmInfo);
    }

    /**
     * Finishes a third-party sign-in with the server. Phone and password are sent empty, along
     * with login_type and the openId, avatar and nickname from parmInfo. The result goes out as
     * LOGIN, so it shares that success handling. arg2 is 1 here and 0 in login().
     */
    public void loginsecond(final ParmInfo parmInfo) {
        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.dealing, false);
        new Thread() {
            @Override
            public void run() {
                String token = UserInfoUtils.getUserInfo(getPageContext(), "client_id");
                String result = UserDataManager.loginsecond("", "", token, login_type, parmInfo.getOpenId(), parmInfo.getAvatar(), parmInfo.getNickName());
                // model is assigned before the message is sent, so the LOGIN success branch can
                // read it.
                model = HHModelUtils.getModel("code", "result", LoginModel.class, result, true);
                int code = JsonParse.getResponceCode(result);
                Message msg = getNewHandlerMessage();
                msg.what = LOGIN;
                msg.arg1 = code;
                msg.arg2 = 1;
                sendHandlerMessage(msg);
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the authorization result to loginUtils before the base class handles it, so the
        // third-party flow can finish and call back through LoginImg.
        loginUtils.getAuthorizeResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the third-party helper after the base class teardown.
        loginUtils.onDestory();
        if (!Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }

    @Override
    public void loginFaild(String errorMsg) {
        // Closes any progress dialog and shows the error text supplied by the third-party flow.
        HHTipUtils.getInstance().dismissProgressDialog();
        HHTipUtils.getInstance().showToast(getPageContext(), errorMsg);
    }

    @Override
    public void loginCancel() {
        HHTipUtils.getInstance().dismissProgressDialog();
        // A cancelled third-party sign-in closes the dialog and shows cancle_login rather than an
        // error.
        HHTipUtils.getInstance().showToast(getPageContext(),R.string.cancle_login);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            // Password mode shows the eye toggle and hides the get-code button. The field accepts
            // up to 16 masked text characters.
            case R.id.rb_pwd_login:
                type = 0;
                pswImageView.setVisibility(View.VISIBLE);
                codeText.setVisibility(View.GONE);
                // This length-6 filter is replaced at once by the length-16 one below, so only 16
                // applies. The input type is switched to text password below, so passwords may
                // hold letters and symbols.
                pswEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                codePwdText.setText(R.string.pwd);
                pswEditText.setHint(R.string.input_login_pwd);
                // Clearing the field on each switch keeps a code from carrying into password mode,
                // and a password from carrying into code mode.
                pswEditText.setText("");
                pswEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                pswEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pswEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            // Code mode hides the eye toggle and shows the get-code button. The field takes at
            // most six digits, shown in plain text.
            case R.id.rb_phone_login:
                pswImageView.setVisibility(View.GONE);
                codeText.setVisibility(View.VISIBLE);
                codePwdText.setText(R.string.input_code);
                type = 1;
                pswEditText.setHint(R.string.input_verify_code);
                pswEditText.setText("");
                pswEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                pswEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                pswEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
        }
    }
}
