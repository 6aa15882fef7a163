package com.albetia.fullhelp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.fullhelp.BaseRegionClassListActivity;
import com.albetia.fullhelp.BindingPhoneActivity;
import com.albetia.fullhelp.ForgetPswActivity;
import com.albetia.fullhelp.IndustryListActivity;
import com.albetia.fullhelp.LoginActivity;
import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.RegisterActivity;
import com.albetia.fullhelp.SettingActivity;
import com.albetia.fullhelp.UpdateUserPswActivity;
import com.albetia.fullhelp.UpdateUserTelActivity;
import com.albetia.fullhelp.UserInfoActivity;
import com.albetia.fullhelp.WebViewUseHelpActivity;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.wxapi.WXEntryActivity;
import com.albetia.hhbaseutils.HHModelUtils;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Server;

/** Jobs of accounts: register, log in, reset, bind and change the phone or the password, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTest {

    @Test
    public void registerWithRegionIndustryAndAgreement() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_register);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        click(reg, R.id.et_register_agree);
        // The agreement link's intent is taken and checked before the help screen is built from
        // it.
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewUseHelpActivity.class.getName(), agreement.getComponent().getClassName());
        WebViewUseHelpActivity help = follow(agreement, WebViewUseHelpActivity.class);
        // The URL may be set only after the looper runs, so until polls the WebView shadow's last
        // loaded URL.
        until(() -> "http://api.service.example/help/2".equals(shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl()));

        type(reg, R.id.et_register_tel, "13900000009");
        // A successful code request starts a countdown: the button text ends in the seconds-left
        // suffix, and the button takes no clicks while it runs.
        assertToast(reg, R.id.et_register_get_code, R.string.get_verify_code_su);
        assertTrue(text(reg, R.id.et_register_get_code).endsWith("秒后重新获取"));
        assertFalse(reg.findViewById(R.id.et_register_get_code).isClickable());

        click(reg, R.id.rl_zhu_ce_hang);
        BaseRegionClassListActivity region = follow(reg, BaseRegionClassListActivity.class);
        // 北京市 is picked twice, once in each of two lists; pick skips the adapter it last picked
        // from, so the second call waits for the new list.
        pick(region, "北京市");
        pick(region, "北京市");
        pick(region, "东城区");
        // Picking the district opens the industry list, and confirming its dialog finishes it; the
        // register screen then shows the joined path.
        IndustryListActivity industry = follow(region, IndustryListActivity.class);
        pick(industry, "餐饮");
        confirm();
        assertTrue(industry.isFinishing());
        assertEquals("北京市北京市东城区餐饮", text(reg, R.id.tv_zhu_ce_hang));

        type(reg, R.id.et_register_code, server.store.find("codes", "phone", "13900000009").optString("code"));
        type(reg, R.id.et_register_psw, "654321");
        type(reg, R.id.et_register_psw_sure, "654321");
        click(reg, R.id.et_register_sure);
        // The register screen finishes only after the server's reply, so until waits on
        // isFinishing.
        until(reg::isFinishing);
        assertEquals(reg.getString(R.string.register_su), ShadowToast.getTextOfLatestToast());
        JSONObject user = server.store.find("users", "login_name", "13900000009");
        // The stored user carries the picks as city_id 1101 and industry_id 1.
        assertEquals("1101", user.optString("city_id"));
        assertEquals("1", user.optString("industry_id"));
        // The app saves locally the same user id the server assigned.
        assertEquals(user.optString("user_id"), UserInfoUtils.getUserID(app));

        // The screen after registration is the home, started with the extra chu set to true.
        Intent home = shadowOf(reg).getNextStartedActivity();
        assertTrue(home.getBooleanExtra("chu", false));
        follow(home, MainActivity.class);
        // the new account has a login red packet: the app offers it
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_red_packet_open));
    }

    @Test
    public void registerChecksItsInputAndTheServersCode() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The local checks are met one by one, in order: empty phone, phone format, code, password
        // length, confirmation, then the agreement box; each click must show that check's toast.
        assertToast(reg, R.id.et_register_get_code, R.string.input_phone_num);
        assertToast(reg, R.id.et_register_sure, R.string.input_phone_num);
        // 12345678901 has 11 digits and is still refused, so the format check is more than a
        // length test.
        type(reg, R.id.et_register_tel, "12345678901");
        assertToast(reg, R.id.et_register_sure, R.string.tel_format_error);
        type(reg, R.id.et_register_tel, "13900000009");
        assertToast(reg, R.id.et_register_sure, R.string.input_verify_code);
        type(reg, R.id.et_register_code, "123456");
        // 12345, five characters, draws mima_weishu, and 123456, six, passes on to the next check.
        type(reg, R.id.et_register_psw, "12345");
        assertToast(reg, R.id.et_register_sure, R.string.mima_weishu);
        type(reg, R.id.et_register_psw, "123456");
        type(reg, R.id.et_register_psw_sure, "123457");
        assertToast(reg, R.id.et_register_sure, R.string.psw_sure_error);
        type(reg, R.id.et_register_psw_sure, "123456");
        ((CheckBox) reg.findViewById(R.id.et_register_box)).setChecked(false);
        assertToast(reg, R.id.et_register_sure, R.string.hint_agree);
        // None of the refusals above reached the server: its log has no request for a code and
        // none for registration.
        assertEquals(0, calls("getverifycode") + calls("regist"));

        ((CheckBox) reg.findViewById(R.id.et_register_box)).setChecked(true);
        // With every local check passed, the server refuses 123456, since no code was issued for
        // this phone.
        assertToast(reg, R.id.et_register_sure, R.string.verify_code_error);
        type(reg, R.id.et_register_tel, "13800000001");
        assertToast(reg, R.id.et_register_get_code, R.string.tel_regist_yes);
        // The refused attempts created no account.
        assertNull(server.store.find("users", "login_name", "13900000009"));
    }

    @Test
    public void logInWithPasswordFromTheUserCentre() throws Exception {
        // The controller is kept so the test can pause and resume the home after logging in.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb_main_wo_de);
        // Before login the user tab shows 未登录.
        assertEquals("未登录", text(main.get(), R.id.tv_nick_name));
        click(main.get(), R.id.iv_head);
        LoginActivity login = follow(main.get(), LoginActivity.class);
        // The password tab is chosen before typing; in the default mode the second field is taken
        // as an SMS code.
        click(login, R.id.rb_pwd_login);
        type(login, R.id.et_login_name, "13800000001");
        type(login, R.id.et_login_psw, "123456");
        click(login, R.id.tv_login_sure);
        until(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Logging in from the user centre only finishes; it starts no other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        main.pause().resume();
        // the name shows at once from the saved login; the balance only with the server's answer
        until(() -> "1000".equals(text(main.get(), R.id.tv_my_wallet)));
        assertEquals("张三", text(main.get(), R.id.tv_nick_name));
    }

    @Test
    public void logInWithSmsCodeFromTheHomeOfferThenPickAnIndustry() throws Exception {
        // The added user has industry_id 0, and after login the app asks this account for an
        // industry.
        server.store.insert("users", new JSONObject().put("user_id", "120").put("login_name", "13900000007")
                .put("user_type", "1").put("nick_name", "新用户").put("industry_id", "0"));
        // With the extra tui the home shows a dialog whose tv_shou_ye_xian button leads to the
        // login screen.
        Intent offer = new Intent(app, MainActivity.class).putExtra("tui", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, offer).setup().get();
        confirmWith(R.id.tv_shou_ye_xian);
        LoginActivity login = follow(main, LoginActivity.class);
        type(login, R.id.et_login_name, "13900000007");
        // The login screen starts in code mode, so the SMS code goes into et_login_psw.
        assertToast(login, R.id.tv_phone_code, R.string.get_verify_code_su);
        type(login, R.id.et_login_psw, server.store.find("codes", "phone", "13900000007").optString("code"));
        click(login, R.id.tv_login_sure);
        until(login::isFinishing);
        assertEquals("120", UserInfoUtils.getUserID(app));
        Intent pickIndustry = shadowOf(login).getNextStartedActivity();
        // The next screen is the region list, started with mark 2; its picks lead on to the
        // industry list as in registration.
        assertEquals(2, pickIndustry.getIntExtra("mark", 0));
        BaseRegionClassListActivity region = follow(pickIndustry, BaseRegionClassListActivity.class);
        pick(region, "北京市");
        pick(region, "北京市");
        pick(region, "东城区");
        IndustryListActivity industry = follow(region, IndustryListActivity.class);
        pick(industry, "建材");
        confirm();
        until(industry::isFinishing);
        // Picking 建材 sets industry 2 on the server's record and saves the industry name locally.
        assertEquals("2", server.store.find("users", "user_id", "120").optString("industry_id"));
        assertEquals("建材", UserInfoUtils.getUserInfo(app, "industry_name"));
    }

    @Test
    public void logInChecksItsInputAndShowsTheServersRefusals() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertToast(login, R.id.tv_login_sure, R.string.input_phone_num);
        // Ten digits fail the format check, both for a code request and for login.
        type(login, R.id.et_login_name, "1380000000");
        assertToast(login, R.id.tv_phone_code, R.string.tel_format_error);
        assertToast(login, R.id.tv_login_sure, R.string.tel_format_error);
        type(login, R.id.et_login_name, "13800000001");
        assertToast(login, R.id.tv_login_sure, R.string.input_login_pwd);
        // None of these refusals reached the server: none of the three counted request kinds is in
        // its log.
        assertEquals(0, calls("getverifycode") + calls("login") + calls("loginfour"));

        type(login, R.id.et_login_psw, "111111");
        // In code mode 111111 goes to the server as a code and draws code_out_time.
        assertToast(login, R.id.tv_login_sure, R.string.code_out_time);
        click(login, R.id.rb_pwd_login);
        type(login, R.id.et_login_psw, "111111");
        // In password mode 111111 is a wrong password; then the unknown number 13900000008 draws
        // tel_regist_no, and 13800000003 with the right password draws yi_jin_yong.
        assertToast(login, R.id.tv_login_sure, R.string.mi_ma_cuo_wu);
        type(login, R.id.et_login_name, "13900000008");
        assertToast(login, R.id.tv_login_sure, R.string.tel_regist_no);
        type(login, R.id.et_login_name, "13800000003");
        type(login, R.id.et_login_psw, "123456");
        assertToast(login, R.id.tv_login_sure, R.string.yi_jin_yong);
        // After all the refusals no one is logged in and the login screen stays open.
        assertFalse(UserInfoUtils.isLogin(app));
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqAndWechatSignInsLogNobodyIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The toast count is taken first, so the test can show that the QQ click adds no toast
        // within one second.
        int shown = ShadowToast.shownToastCount();
        click(login, R.id.tv_qq_login);
        idle(1000);
        assertEquals(shown, ShadowToast.shownToastCount());
        // what the QQ SDK's listener would report for a cancelled or a failed sign-in
        login.loginCancel();
        assertEquals(login.getString(R.string.cancle_login), ShadowToast.getTextOfLatestToast());
        login.loginFaild(login.getString(R.string.privilege_grant_failed));
        assertEquals(login.getString(R.string.privilege_grant_failed), ShadowToast.getTextOfLatestToast());
        // Here the WeChat button answers with the install message instead of starting a sign-in.
        assertToast(login, R.id.tv_wx_login, R.string.please_install_the_wechat_application_first);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The entry screen turns the cancel code into the cancel_login toast and finishes itself;
        // a new entry is built for the next reply.
        entry.onResp(cancelled);
        assertEquals(login.getString(R.string.cancel_login), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp denied = new SendAuth.Resp();
        // A raw errCode of -4 is reported as privilege_grant_failed.
        denied.errCode = -4;
        entry.onResp(denied);
        assertEquals(login.getString(R.string.privilege_grant_failed), ShadowToast.getTextOfLatestToast());

        // Neither path asked the server for loginsecond, and no one ends up logged in.
        assertEquals(0, calls("loginsecond"));
        assertFalse(UserInfoUtils.isLogin(app));
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithTheNewOne() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_login_forget);
        ForgetPswActivity forget = follow(login, ForgetPswActivity.class);
        type(forget, R.id.et_register_tel, "13800000001");
        assertToast(forget, R.id.et_register_get_code, R.string.get_verify_code_su);
        // 000000 is typed before any code is read, so the local checks below run with a wrong
        // code.
        type(forget, R.id.et_register_code, "000000");
        type(forget, R.id.et_register_psw, "12345");
        assertToast(forget, R.id.et_register_sure, R.string.mima_weishu);
        type(forget, R.id.et_register_psw, "abcdef");
        type(forget, R.id.et_register_psw_sure, "abcdeg");
        assertToast(forget, R.id.et_register_sure, R.string.psw_sure_error);
        type(forget, R.id.et_register_psw_sure, "abcdef");
        // Once every local check passes, 000000 reaches the server and is refused.
        assertToast(forget, R.id.et_register_sure, R.string.verify_code_error);
        // A second request is made, and the code stored for the phone is then read from the store
        // and typed.
        assertToast(forget, R.id.et_register_get_code, R.string.get_verify_code_su);
        type(forget, R.id.et_register_code, server.store.find("codes", "phone", "13800000001").optString("code"));
        assertToast(forget, R.id.et_register_sure, R.string.deal_su);
        // A successful reset finishes its screen, and the login screen under it is used again.
        assertTrue(forget.isFinishing());

        click(login, R.id.rb_pwd_login);
        type(login, R.id.et_login_name, "13800000001");
        type(login, R.id.et_login_psw, "123456");
        // The old password 123456 no longer works; the new abcdef logs in as user 101.
        assertToast(login, R.id.tv_login_sure, R.string.mi_ma_cuo_wu);
        type(login, R.id.et_login_psw, "abcdef");
        assertToast(login, R.id.tv_login_sure, R.string.login_su);
        assertEquals("101", UserInfoUtils.getUserID(app));
    }

    @Test
    public void bindAPhoneAndPasswordToAnAccountThatHasNone() throws Exception {
        // The added account has an empty login name, login_type 2 and third_party_code wx-openid;
        // logIn then saves the reply of UserDataManager.loginsecond for it, as the login screen
        // would.
        server.store.insert("users", new JSONObject().put("user_id", "130").put("login_name", "").put("user_type", "1")
                .put("login_type", "2").put("third_party_code", "wx-openid").put("nick_name", "微信用户").put("industry_id", "1"));
        logIn("", UserDataManager.loginsecond("", "", "t", "2", "wx-openid", "", "微信用户"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        until(() -> "微信用户".equals(text(info, R.id.tv_userinfo_nick_name)));
        // With no phone, the phone row reads binding_phone_number.
        assertEquals(info.getString(R.string.binding_phone_number), text(info, R.id.tv_grzl_dian));
        click(info, R.id.tv_userinfo_tel);
        // Binding starts for a result, so its intent comes from getNextStartedActivityForResult.
        Intent bindIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        BindingPhoneActivity bind = follow(bindIntent, BindingPhoneActivity.class);
        assertToast(bind, R.id.tv_bind_sure, R.string.input_phone_num);
        type(bind, R.id.et_bind_phone, "13900000005");
        assertToast(bind, R.id.tv_bind_sure, R.string.input_verify_code);
        assertToast(bind, R.id.tv_bind_get_code, R.string.get_verify_code_su);
        type(bind, R.id.et_bind_code, server.store.find("codes", "phone", "13900000005").optString("code"));
        type(bind, R.id.et_bind_pwd, "778899");
        // A password without its repeat draws hint_login_psw_sure.
        assertToast(bind, R.id.tv_bind_sure, R.string.hint_login_psw_sure);
        type(bind, R.id.et_bind_pwd_again, "778899");
        click(bind, R.id.tv_bind_sure);
        until(bind::isFinishing);
        Intent result = shadowOf(bind).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Robolectric does not pass the result back by itself, so the bind screen's result is
        // handed to UserInfoActivity here.
        shadowOf(info).receiveResult(bindIntent, Activity.RESULT_OK, result);
        assertEquals("13900000005", text(info, R.id.tv_userinfo_tel));
        // The bound phone is shown and saved as the login name, and below it logs in with the new
        // password.
        assertEquals("13900000005", UserInfoUtils.getUserInfo(app, "login_name"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.rb_pwd_login);
        type(login, R.id.et_login_name, "13900000005");
        type(login, R.id.et_login_psw, "778899");
        assertToast(login, R.id.tv_login_sure, R.string.login_su);
        assertEquals("130", UserInfoUtils.getUserID(app));
    }

    @Test
    public void changeThePhoneNumberInTwoStepsThenLogInWithIt() throws Exception {
        // logIn saves a reply taken straight from UserDataManager.userLogin, without the login
        // screen.
        logIn("13800000001", UserDataManager.userLogin("13800000001", "123456", "t"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        until(() -> "13800000001".equals(text(info, R.id.tv_userinfo_tel)));
        click(info, R.id.tv_userinfo_tel);
        UpdateUserTelActivity tel = follow(info, UpdateUserTelActivity.class);
        // Step one: the field starts with the current phone, and that phone's code must be
        // verified first.
        assertEquals("13800000001", text(tel, R.id.et_update_tel));
        assertToast(tel, R.id.tv_update_tel_sure, R.string.input_verify_code);
        assertToast(tel, R.id.tv_update_tel_get_code, R.string.get_verify_code_su);
        type(tel, R.id.et_update_tel_code, server.store.find("codes", "phone", "13800000001").optString("code"));
        assertToast(tel, R.id.tv_update_tel_sure, R.string.verify_su);
        // After verify_su the field is emptied for the new number.
        assertEquals("", text(tel, R.id.et_update_tel));
        type(tel, R.id.et_update_tel, "13800000002");
        assertToast(tel, R.id.tv_update_tel_get_code, R.string.get_verify_code_su);
        type(tel, R.id.et_update_tel_code, server.store.find("codes", "phone", "13800000002").optString("code"));
        // 13800000002 belongs to another account, so it draws tel_regist_yes even with a valid
        // code.
        assertToast(tel, R.id.tv_update_tel_sure, R.string.tel_regist_yes);
        type(tel, R.id.et_update_tel, "13900000006");
        assertToast(tel, R.id.tv_update_tel_get_code, R.string.get_verify_code_su);
        type(tel, R.id.et_update_tel_code, server.store.find("codes", "phone", "13900000006").optString("code"));
        assertToast(tel, R.id.tv_update_tel_sure, R.string.update_su);
        assertTrue(tel.isFinishing());
        // A successful change logs the app out and opens login with the new number filled in; the
        // password stays 123456.
        assertFalse(UserInfoUtils.isLogin(app));

        LoginActivity login = follow(tel, LoginActivity.class);
        assertEquals("13900000006", text(login, R.id.et_login_name));
        click(login, R.id.rb_pwd_login);
        type(login, R.id.et_login_psw, "123456");
        assertToast(login, R.id.tv_login_sure, R.string.login_su);
        assertEquals("101", UserInfoUtils.getUserID(app));
    }

    @Test
    public void changeThePasswordThenTheAppLogsOut() throws Exception {
        logIn("13800000002", UserDataManager.userLogin("13800000002", "123456", "t"));
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        until(() -> "13800000002".equals(text(info, R.id.tv_userinfo_tel)));
        click(info, R.id.tv_userinfo_update_psw);
        UpdateUserPswActivity psw = follow(info, UpdateUserPswActivity.class);
        assertToast(psw, R.id.tv_update_psw_sure, R.string.hint_old_psw);
        type(psw, R.id.tv_update_psw_old_psw, "000000");
        type(psw, R.id.tv_update_psw_new_psw, "246810");
        type(psw, R.id.tv_update_psw_sure_new, "246811");
        // Mismatched new passwords are refused on the screen: the log has no editoldpwd request.
        assertToast(psw, R.id.tv_update_psw_sure, R.string.hint_login_psw_sure);
        assertEquals(0, calls("editoldpwd"));
        type(psw, R.id.tv_update_psw_sure_new, "246810");
        // The server refuses the wrong old password, and the user stays logged in.
        assertToast(psw, R.id.tv_update_psw_sure, R.string.old_error);
        assertTrue(UserInfoUtils.isLogin(app));
        type(psw, R.id.tv_update_psw_old_psw, "123456");
        assertToast(psw, R.id.tv_update_psw_sure, R.string.update_su);
        // Success finishes the screen, logs out and opens login; the name field is not typed
        // there, so it must come up already filled.
        assertTrue(psw.isFinishing());
        assertFalse(UserInfoUtils.isLogin(app));
        LoginActivity login = follow(psw, LoginActivity.class);
        click(login, R.id.rb_pwd_login);
        type(login, R.id.et_login_psw, "246810");
        assertToast(login, R.id.tv_login_sure, R.string.login_su);
    }

    @Test
    public void logOutFromTheSettings() throws Exception {
        logIn("13800000001", UserDataManager.userLogin("13800000001", "123456", "t"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb_main_wo_de);
        // Opening the user tab shows the saved profile; until waits for the name 张三.
        until(() -> "张三".equals(text(main.get(), R.id.tv_nick_name)));
        click(main.get(), R.id.tv_user_setting);
        SettingActivity setting = follow(main.get(), SettingActivity.class);
        click(setting, R.id.tv_exit);
        // Exit asks in a dialog, and confirm clicks its tv_dialog_sure.
        confirm();
        until(setting::isFinishing);
        assertFalse(UserInfoUtils.isLogin(app));
        follow(setting, LoginActivity.class);
        main.pause().resume();
        assertEquals("未登录", text(main.get(), R.id.tv_nick_name));
        // A settings screen built while logged out hides the exit entry.
        assertEquals(View.GONE, Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.tv_exit).getVisibility());
    }

    /** What LoginActivity does with a login reply: saves the user's model and login name. */
    static void logIn(String phone, String reply) {
        Context app = RuntimeEnvironment.getApplication();
        // The reply is read by its code and result fields into a LoginModel; assertNotNull carries
        // the reply as its message, so a reply that yields no model is printed in the failure.
        LoginModel model = HHModelUtils.getModel("code", "result", LoginModel.class, reply, true);
        assertNotNull(reply, model);
        UserInfoUtils.saveUserInfo(app, model);
        // The login name is saved apart from the model, as the given phone.
        UserInfoUtils.saveUserInfo(app, "login_name", phone);
    }

    /** How many requests the server had for the method. */
    private int calls(String method) {
        return calls(server, method);
    }

    /** How many requests the server had for the method, with these fields. */
    static int calls(Server server, String method, String... fields) {
        int n = 0;
        List<String> log;
        // The log is copied while holding the store's monitor, and the count then runs on that
        // fixed copy.
        synchronized (server.store) {
            log = new ArrayList<String>(server.store.log);
        }
        for (String line : log) {
            // A line counts when it begins with the method and a space and holds every given
            // field, so calls(server, "login") counts "login …" lines but not "loginfour …".
            boolean all = line.startsWith(method + " ");
            for (String field : fields) {
                all &= line.contains(field);
            }
            n += all ? 1 : 0;
        }
        return n;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        return follow(shadowOf(from).getNextStartedActivity(), type);
    }

    static <T extends Activity> T follow(Intent next, Class<T> type) {
        // The intent must name the expected class; with no started intent this line throws.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper, but not replies still on other
        // threads; until covers those.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and waits for the next toast, which must be the given message. */
    static void assertToast(Activity a, int id, int message) throws Exception {
        assertToast(a, a.findViewById(id), message);
    }

    static void assertToast(Activity a, View view, int message) throws Exception {
        // The count is taken before the click, so the wait ends on the first toast after it, even
        // one whose text repeats an earlier toast.
        int shown = ShadowToast.shownToastCount();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> ShadowToast.shownToastCount() > shown);
        assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
    }

    static void confirm() throws Exception {
        // tv_dialog_sure is the confirm button; confirmWith takes any other button id.
        confirmWith(R.id.tv_dialog_sure);
    }

    static void confirmWith(int id) throws Exception {
        // Only the most recently shown dialog is used.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the text is set; no click follows, so the screen's checks run on its next click.
     */
    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** The view's text; null while the page shows its loading view instead of its content. */
    static String text(Activity a, int id) {
        TextView view = a.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /**
     * The adapter last picked from; pick skips it, so a name that repeats in the next list, such
     * as 北京市 twice, is looked for in the new list and not the old one.
     */
    static ListAdapter picked;

    /** Waits until the screen lists the region or industry (in a list it has not picked from yet), then picks it. */
    static void pick(Activity a, String name) throws Exception {
        until(() -> pick(a.getWindow().getDecorView(), name));
    }

    static boolean pick(View v, String name) {
        // Only lists on screen are searched, and their rows are built with getView, so rows
        // scrolled out of view are found too.
        if (v instanceof ListView && v.isShown()) {
            ListView list = (ListView) v;
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && adapter != picked && i < adapter.getCount(); i++) {
                if (texts(adapter.getView(i, null, list), new ArrayList<String>()).contains(name)) {
                    picked = adapter;
                    // The item click passes a null view and id 0, so the list's listener gets only
                    // the position.
                    list.performItemClick(null, i, 0);
                    shadowOf(Looper.getMainLooper()).idle();
                    return true;
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (pick(((ViewGroup) v).getChildAt(i), name)) {
                return true;
            }
        }
        return false;
    }

    static List<String> texts(View v, List<String> out) {
        // Unlike AppHost.texts, this one also takes empty and hidden TextViews.
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // idle waits by the wall clock while still running the looper, so other threads get the
        // whole time.
        until(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper along with real time while the app's threads work, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        // Fails after 15 s of real time; the condition is tested first, so one that already holds
        // returns at once, and each later pass moves the looper clock 100 ms while sleeping 50 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
