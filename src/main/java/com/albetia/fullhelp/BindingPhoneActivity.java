/*
 * Binds a phone number and a login password to the current user in two server steps, each run on a
 * background thread. getcode checks the number and requests a verification code. updateTel checks
 * the number, the code and both password fields, then submits them with the stored user id. Both
 * post the parsed response code in arg1, and processHandlerMsg closes the progress dialog and maps
 * the code to a toast. A successful bind stores the number as login_name and returns it to the
 * caller as the "phone" extra with RESULT_OK.
 */
package com.albetia.fullhelp;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.utils.RegexUtils;
import com.albetia.fullhelp.utils.ShowTimerUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHTipUtils;
import com.albetia.hhbaseutils.ui.HHBaseActivity;

public class BindingPhoneActivity extends HHBaseActivity implements View.OnClickListener {
    /**
     * Message.what values that tell processHandlerMsg which request a response code belongs to.
     */
    private static final int GET_CODE = 0;
    private static final int UPDATE_TEL = 1;
    private EditText telEditText;
    private EditText codeEditText;
    private TextView getCodeTextView;
    private TextView sureTextView;
    private EditText pwdEdit;
    private EditText againEdit;
    /**
     * Number captured by updateTel; the handler reads it later to save and return it, so each
     * submit overwrites it.
     */
    private String shou;
    @Override
    public View initView() {
        View view = View.inflate(getPageContext(), R.layout.activity_binding_phone, null);
        telEditText = getViewByID(view, R.id.et_bind_phone);
        codeEditText = getViewByID(view, R.id.et_bind_code);
        getCodeTextView = getViewByID(view, R.id.tv_bind_get_code);
        sureTextView = getViewByID(view, R.id.tv_bind_sure);
        pwdEdit = getViewByID(view, R.id.et_bind_pwd);
        againEdit = getViewByID(view, R.id.et_bind_pwd_again);
        return view;
    }

    @Override
    public void initValues() {
        setPageTitle(R.string.binding_phone_number);
    }

    @Override
    public void initListeners() {
        getCodeTextView.setOnClickListener(this);
        sureTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_bind_get_code://获取验证码
                getcode();
                break;
            case R.id.tv_bind_sure://确定
                updateTel();
                break;
        }
    }

    private void updateTel() {
        shou = telEditText.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty number, format by
        // RegexUtils.isMobileExact, empty code, empty password, empty confirmation, then a
        // mismatch. The request starts only when all of them pass.
        if (TextUtils.isEmpty(shou)){
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
        }else if (!RegexUtils.isMobileExact(shou)){
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
        }else{
            final String code = codeEditText.getText().toString().trim();
            if (TextUtils.isEmpty(code)){
                HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_verify_code);
            }else{
                final String psw = pwdEdit.getText().toString().trim();
                if (TextUtils.isEmpty(psw)){
                    HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_login_pwd);
                }else {
                    String pswsure = againEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(pswsure)){
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.hint_login_psw_sure);
                    }else if (!pswsure.equals(psw)){
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.psw_sure_error);
                    }else {
                        HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The user id is read on the worker thread just before the bind
                                // request.
                                String user_id = UserInfoUtils.getUserID(getPageContext());
                                // code here is still the captured String from the form, since the
                                // int code declared on the next line only comes into scope there.
                                String st = UserDataManager.bindloginname(shou, code, user_id, psw);
                                int code = JsonParse.getResponceCode(st);
                                Message message = getNewHandlerMessage();
                                message.what = UPDATE_TEL;
                                message.arg1 = code;
                                sendHandlerMessage(message);
                            }
                        }).start();
                    }
                }
            }
        }
    }

    private void getcode() {
        final String tel = telEditText.getText().toString().trim();
        // Same number checks as updateTel, so a code is only requested for a well-formed number.
        if (TextUtils.isEmpty(tel)){
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.input_phone_num);
        }else if (!RegexUtils.isMobileExact(tel)){
            HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
        }else {
            // The dialog opened here is closed in processHandlerMsg when the result message
            // arrives.
            HHTipUtils.getInstance().showProgressDialog(getPageContext(), R.string.waiting);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String code = UserDataManager.getVerifyCodeNew(tel, "0");
                    int netCode = JsonParse.getResponceCode(code);
                    Message message = getNewHandlerMessage();
                    message.what = GET_CODE;
                    message.arg1 = netCode;
                    sendHandlerMessage(message);
                }
            }).start();
        }
    }

    @Override
    public void processHandlerMsg(Message msg) {
        // Dismissed first for every message, so both request types close the dialog they opened.
        HHTipUtils.getInstance().dismissProgressDialog();
        switch (msg.what){
            case GET_CODE://获取验证码
                // Only 100 starts the resend countdown on the get-code button through
                // ShowTimerUtils; 103, 104 and 105 have their own messages, and any other code
                // shows the generic failure.
                switch (msg.arg1){
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 100:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.get_verify_code_su);
                        ShowTimerUtils.getInstence().showTimer(getCodeTextView, getPageContext());
                        break;
                    case 103:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
                        break;
                    case 104:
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
            case UPDATE_TEL://绑定手机号
                // Codes 104 and 105 map to different messages here than in GET_CODE, so the two
                // switches cannot share one mapping.
                switch (msg.arg1){
                    case -1:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.net_error);
                        break;
                    case 103:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_format_error);
                        break;
                    case 104:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.yi_bang_ding);
                        break;
                    case 105:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.tel_regist_yes);
                        break;
                    case 106:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.qing_huo_qu_yan_zheng_ma);
                        break;
                    case 107:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.verify_code_error);
                        break;
                    case 108:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.verify_code_out_time);
                        break;
                    case 100:
                        // On success the number is stored as the login name before the result is
                        // returned and the screen closes.
                        UserInfoUtils.saveUserInfo(getPageContext(), "login_name", shou);
                        Intent intent = new Intent();
                        intent.putExtra("phone", shou);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    default:
                        HHTipUtils.getInstance().showToast(getPageContext(), R.string.deal_fa);
                        break;
                }
                break;

        }
    }
}
