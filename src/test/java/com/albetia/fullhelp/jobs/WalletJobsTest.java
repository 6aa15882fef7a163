/*
 * Drives the wallet, withdrawal, account, recharge and gold-point screens through Robolectric,
 * then checks what each screen shows, the toasts it raises and the rows it leaves in the backend's
 * `server.store`. Each test logs a seeded user in with `main` (or `wallet`), which also loads that
 * user's row into the `user` field. Later helpers such as `code` and `account` read that field, so
 * they only work after a login. After each action the test reads balances from `user` again.
 * Navigation goes through `next`, which opens whatever activity the previous screen started, and
 * through `settle`, which runs the main looper until the backend has gone quiet.
 */
package com.albetia.fullhelp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.MyAccountAddActivity;
import com.albetia.fullhelp.MyAccountListActivity;
import com.albetia.fullhelp.MyBankNameListActivity;
import com.albetia.fullhelp.MyDepositActivity;
import com.albetia.fullhelp.MyDepositSettingPwdActivity;
import com.albetia.fullhelp.FoundFlowListActivity;
import com.albetia.fullhelp.MyGoldDepositActivity;
import com.albetia.fullhelp.MyGoldListActivity;
import com.albetia.fullhelp.MyGoldRuleListActivity;
import com.albetia.fullhelp.MyRechargeActivity;
import com.albetia.fullhelp.MyWalletActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.RechargeRecordListActivity;
import com.albetia.fullhelp.TiXianJiLuActivity;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.host.AppHost;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The wallet, withdrawals and their password and accounts, recharge, gold points; from the user centre tab.
 * Its setup (backend stand-in, a logged-in user) and helpers also serve UserCentreJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WalletJobsTest extends BackendTest {

    /**
     * The logged-in user's row from the `users` table, set by `main`; tests read `user_fees`,
     * `user_points` and `user_id` from it after backend calls, and sometimes write into it
     * directly to set up a case.
     */
    JSONObject user;

    @Before
    public void setUp() throws Exception {
        // the app's push token falls back to a hash of the device id (UserInfoUtils.getToken)
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Opening today's packet `401` raises the balance from 50000 to 50066, so the flow list should
     * show a 66 row.
     */
    @Test
    public void walletBalanceMovesWithAnOpenedPacketAndShowsAFlowRow() throws Exception {
        MyWalletActivity wallet = wallet("13800000002");
        assertTrue(text(wallet), text(wallet).contains("可用余额：50000元"));
        MainDataManager.opentodayredinfo("401", user.optString("user_id"));
        // The open wallet screen keeps its old figure, so a fresh instance is built from the same
        // intent to load the new balance.
        wallet = reopen(wallet);
        assertTrue(text(wallet), text(wallet).contains("可用余额：50066元"));
        click(wallet, R.id.tv_my_found_flow);
        FoundFlowListActivity flow = next(wallet, FoundFlowListActivity.class);
        assertTrue(text(flow), text(flow).contains("今日红包") && text(flow).contains("66"));
    }

    /**
     * The code sent by `tv_get_verify_code` is read back from the `codes` table, so the password
     * form can be passed without a real SMS.
     */
    @Test
    public void withdrawalPasswordIsSetWithACodeThenAWithdrawalLowersTheBalance() throws Exception {
        MyWalletActivity wallet = wallet("13800000002");
        account("1", "1");
        click(wallet, R.id.tv_my_deposit);
        MyDepositSettingPwdActivity pwd = next(wallet, MyDepositSettingPwdActivity.class);
        click(pwd, R.id.tv_get_verify_code);
        type(pwd, R.id.et_verify_code, code());
        type(pwd, R.id.et_deposit_pwd, "246810");
        type(pwd, R.id.et_deposit_pwd_sure, "246810");
        click(pwd, R.id.tv_sure);
        MyDepositActivity deposit = next(pwd, MyDepositActivity.class);
        // The default account added by `account("1", "1")` is shown on the withdrawal screen.
        assertTrue(text(deposit), text(deposit).contains("可用余额：50000元") && text(deposit).contains("账号：zfb@example.com"));
        type(deposit, R.id.et_deposit_money, "2.5");
        // Typing 2.5 shows a fee of 5.00 as soon as the text changes, with no click needed.
        assertTrue(text(deposit), text(deposit).contains("手续费：5.00元"));
        type(deposit, R.id.et_deposit_money, "5");
        click(deposit, R.id.tv_sure);
        // The withdrawal password is entered on the keypad popup, not in a text field. Withdrawing
        // 5 takes the balance from 50000 to 49500, as the next asserts check.
        keypad("246810");
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(deposit).getResultCode());
        assertEquals(49500, user.optLong("user_fees"));
        wallet = reopen(wallet);
        assertTrue(text(wallet), text(wallet).contains("可用余额：49500元"));
        click(wallet, R.id.tv_my_found_flow);
        FoundFlowListActivity flow = next(wallet, FoundFlowListActivity.class);
        assertTrue(text(flow), text(flow).contains("提现") && text(flow).contains("500"));
    }

    /**
     * The checks are met in turn: empty amount, no account, wrong password, too little balance,
     * then the password form's empty code, mismatch and wrong code.
     */
    @Test
    public void withdrawalIsRefusedAsTheScreenChecks() throws Exception {
        wallet("13800000001");
        user.put("withdrawals_pwd", md5md5("135790"));
        MyDepositActivity deposit = open(MyDepositActivity.class, null);
        click(deposit, R.id.tv_sure);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(deposit, R.id.et_deposit_money, "50");
        // Typing 50 leaves 10 in the field, so the screen caps the amount it accepts.
        assertEquals("10", ((EditText) deposit.findViewById(R.id.et_deposit_money)).getText().toString());
        click(deposit, R.id.tv_sure);
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
        account("1", "1");
        // The screen loads accounts when it is created, so it is rebuilt after the account row is
        // inserted.
        deposit = open(MyDepositActivity.class, null);
        type(deposit, R.id.et_deposit_money, "3");
        click(deposit, R.id.tv_sure);
        keypad("111111");
        settle();
        assertEquals("提现密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong keypad password leaves the balance at 1000 and keeps the screen open.
        assertEquals(1000, user.optLong("user_fees"));
        assertFalse(deposit.isFinishing());
        // With `user_fees` at 99, a withdrawal of 1 is refused for lack of balance.
        user.put("user_fees", 99);
        deposit = open(MyDepositActivity.class, null);
        type(deposit, R.id.et_deposit_money, "1");
        click(deposit, R.id.tv_sure);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        MyDepositSettingPwdActivity pwd = open(MyDepositSettingPwdActivity.class, null);
        click(pwd, R.id.tv_sure);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // `000000` is sent only as a code that does not match; the mismatch check below fires
        // first, and only once the passwords agree is the code itself refused.
        type(pwd, R.id.et_verify_code, "000000");
        type(pwd, R.id.et_deposit_pwd, "222222");
        type(pwd, R.id.et_deposit_pwd_sure, "222223");
        click(pwd, R.id.tv_sure);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.et_deposit_pwd_sure, "222222");
        click(pwd, R.id.tv_sure);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts changed the stored password.
        assertEquals(md5md5("135790"), user.optString("withdrawals_pwd"));
    }

    @Test
    public void accountsAreAddedWithACodeListedMadeDefaultAndDeleted() throws Exception {
        MyWalletActivity wallet = wallet("13800000001");
        click(wallet, R.id.tv_my_account);
        MyAccountListActivity list = next(wallet, MyAccountListActivity.class);
        click(list, R.id.hh_ll_top_more);
        MyAccountAddActivity add = next(list, MyAccountAddActivity.class);
        // Tab `3` is the bank-card page. Its fields are found inside that fragment's view, because
        // each tab has its own `et_verify_code` and `tv_sure`.
        View card = tab(add, "3");
        click(add, card, R.id.ll_bank);
        // The intent is peeked, not consumed, so `next` can still open the bank list and the
        // result can be matched back to this request.
        Intent pick = shadowOf(add).peekNextStartedActivity();
        MyBankNameListActivity banks = next(add, MyBankNameListActivity.class);
        ListView bankList = list(banks.getWindow().getDecorView());
        // Position header count + 1 is the second bank row, which is stored as `工商银行` below.
        bankList.performItemClick(null, bankList.getHeaderViewsCount() + 1, 0);
        // The bank list's result is handed back to the add screen by hand, standing in for it
        // returning to the front.
        shadowOf(add).receiveResult(pick, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        click(add, card, R.id.tv_sure);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(add, card, R.id.tv_get_verify_code);
        fill(card, code(), "6222000011112222", "张三");
        click(add, card, R.id.tv_sure);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("工商银行", server.store.find("accounts", "user_account", "6222000011112222").optString("bank_name"));
        add = open(MyAccountAddActivity.class, null);
        View alipay = tab(add, "1");
        click(add, alipay, R.id.tv_get_verify_code);
        fill(alipay, code(), "6222000011112222", "张三");
        click(add, alipay, R.id.tv_sure);
        // The same number entered under the Alipay tab is refused, so duplicates are checked
        // across account types.
        assertEquals("该账户已存在", ShadowToast.getTextOfLatestToast());
        fill(alipay, code(), "zs@example.com", "张三");
        ((android.widget.CheckBox) alipay.findViewById(R.id.cb_default)).setChecked(true);
        click(add, alipay, R.id.tv_sure);
        assertTrue(add.isFinishing());
        // The list is rebuilt to load both added accounts.
        list = reopen(list);
        assertTrue(text(list), text(list).contains("账号：zs@example.com") && text(list).contains("账号：6222000011112222"));
        ListView rows = list(list.getWindow().getDecorView());
        // Tapping default on the second row moves the default flag from the Alipay account to the
        // card.
        click(list, rows.getChildAt(rows.getHeaderViewsCount() + 1), R.id.tv_default);
        assertEquals("1", server.store.find("accounts", "user_account", "6222000011112222").optString("is_default"));
        assertEquals("0", server.store.find("accounts", "user_account", "zs@example.com").optString("is_default"));
        click(list, rows.getChildAt(rows.getHeaderViewsCount()), R.id.tv_del);
        // The delete goes through a confirm dialog; `settle` then waits for the backend delete and
        // the list refresh.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("accounts", "user_account", "zs@example.com"));
        assertFalse(text(list), text(list).contains("zs@example.com"));
        // a full page of accounts comes whole with the first load
        while (server.store.where("accounts", "user_id", user.optString("user_id")).size() < 30) {
            // Each call adds another row with the same account text, since rows are inserted
            // straight into the store.
            account("1", "0");
        }
        assertEquals(30, SettingsJobsTest.rowsAfterScrollingToTheEnd(reopen(list)));
    }

    @Test
    public void withdrawalRecordsListTheUsersWithdrawals() throws Exception {
        MyWalletActivity wallet = wallet("13800000002");
        account("1", "1");
        user.put("withdrawals_pwd", md5md5("135790"));
        // A 1200 withdrawal is made straight through the data layer, so the record list has
        // something in the pending state.
        UserDataManager.deposit(server.store.table("accounts").get(0).optString("user_account_id"), "135790", "1200.0", "102");
        wallet = reopen(wallet);
        click(wallet, R.id.tv_my_deposit);
        MyDepositActivity deposit = next(wallet, MyDepositActivity.class);
        click(deposit, R.id.hh_tv_top_more);
        TiXianJiLuActivity records = next(deposit, TiXianJiLuActivity.class);
        assertTrue(text(records), text(records).contains("1200") && text(records).contains("申请中"));
    }

    /**
     * A recharge request adds a `recharges` row, but with no payment finished the balance stays at
     * 50000 and the records list shows no 10.
     */
    @Test
    public void rechargeIsLeftUnpaidAndRecordsNothing() throws Exception {
        MyWalletActivity wallet = wallet("13800000002");
        click(wallet, R.id.tv_my_balance_recharge);
        MyRechargeActivity recharge = next(wallet, MyRechargeActivity.class);
        click(recharge, R.id.tv_recharge_sure);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // Nothing is created while the amount is empty.
        assertTrue(server.store.table("recharges").isEmpty());
        type(recharge, R.id.et_recharge_money, "10");
        click(recharge, R.id.tv_recharge_sure);
        assertEquals("支付未成功", ShadowToast.getTextOfLatestToast());
        assertFalse(recharge.isFinishing());
        JSONObject row = server.store.table("recharges").get(0);
        assertEquals("10", row.optString("recharge_amount"));
        assertEquals("1", row.optString("recharge_type"));
        assertEquals(50000, user.optLong("user_fees"));
        click(wallet, R.id.tv_my_recharge_record);
        RechargeRecordListActivity records = next(wallet, RechargeRecordListActivity.class);
        assertFalse(text(records), text(records).contains("10"));
    }

    @Test
    public void goldPointsSignInOnceADayAndConvertToCash() throws Exception {
        // A sign-in from the main screen adds 10 points (500 to 510) and reports this in a dialog.
        // The second tap is made so the gold list below still shows a one-day streak.
        MainActivity main = main("13800000001");
        click(main, R.id.tv_main_qian_dao);
        assertTrue(dialogText(), dialogText().contains("签到成功，获得10金币"));
        assertEquals(510, user.optLong("user_points"));
        click(main, R.id.tv_main_qian_dao);
        click(main, R.id.rb_main_wo_de);
        click(main, R.id.tv_user_gold);
        MyGoldListActivity gold = next(main, MyGoldListActivity.class);
        assertTrue(text(gold), text(gold).contains("510") && text(gold).contains("已连续签到1天") && text(gold).contains("第1天签到"));
        click(gold, R.id.tv_user_sign);
        assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());
        click(gold, R.id.hh_ll_top_more);
        MyGoldRuleListActivity rules = next(gold, MyGoldRuleListActivity.class);
        assertTrue(text(rules), text(rules).contains("每日签到") && text(rules).contains("200金币兑换1元"));
        // The exchange screen is opened from the gold list, not from the rules screen, which was
        // only read.
        click(gold, R.id.tv_user_deposit);
        MyGoldDepositActivity deposit = next(gold, MyGoldDepositActivity.class);
        assertTrue(text(deposit), text(deposit).contains("可提现金币：510"));
        click(deposit, R.id.tv_sure);
        assertEquals("请输入提现金币数", ShadowToast.getTextOfLatestToast());
        type(deposit, R.id.et_deposit_gold, "3");
        click(deposit, R.id.tv_sure);
        // 3 is refused while 2 is accepted. The accepted exchange takes 400 points (510 to 110)
        // and adds 200 to `user_fees` (1000 to 1200), as asserted below.
        assertEquals("金币数量有误", ShadowToast.getTextOfLatestToast());
        type(deposit, R.id.et_deposit_gold, "2");
        click(deposit, R.id.tv_sure);
        assertEquals(Activity.RESULT_OK, shadowOf(deposit).getResultCode());
        assertEquals(110, user.optLong("user_points"));
        assertEquals(1200, user.optLong("user_fees"));
    }

    /**
     * Signing in from the gold list gives 10 points; the main screen's sign-in the same day must
     * then show `今日已签到` and add nothing.
     */
    @Test
    public void signingInFromTheGoldListThenFromTheMenuIsRefusedTheSecondTime() throws Exception {
        MainActivity main = main("13800000002");
        click(main, R.id.rb_main_wo_de);
        click(main, R.id.tv_user_gold);
        MyGoldListActivity gold = next(main, MyGoldListActivity.class);
        click(gold, R.id.tv_user_sign);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(text(gold), text(gold).contains("已连续签到1天") && text(gold).contains("10"));
        click(main, R.id.tv_main_qian_dao);
        assertTrue(dialogText(), dialogText().contains("今日已签到"));
        assertEquals(10, user.optLong("user_points"));
    }

    // ---- helpers

    MainActivity main(String tel) throws Exception {
        // Logs in through the real data layer with password `123456`, then saves the parsed login
        // model and the phone number, so the screens find a logged-in user.
        String result = UserDataManager.userLogin(tel, "123456", "");
        UserInfoUtils.saveUserInfo(RuntimeEnvironment.getApplication(), HHModelUtils.getModel("code", "result", LoginModel.class, result, true));
        UserInfoUtils.saveUserInfo(RuntimeEnvironment.getApplication(), "login_name", tel);
        // `code` looks up the verify code by this row's `login_name`, so this lookup must come
        // before any `code()` call.
        user = server.store.find("users", "login_name", tel);
        return open(MainActivity.class, null);
    }

    /**
     * Logs in, then goes to the user-centre tab and opens its wallet entry.
     */
    private MyWalletActivity wallet(String tel) throws Exception {
        MainActivity main = main(tel);
        click(main, R.id.rb_main_wo_de);
        click(main, R.id.tv_user_wallet);
        return next(main, MyWalletActivity.class);
    }

    <T extends Activity> T reopen(T activity) throws Exception {
        // Builds a new instance from the old one's intent, so creation runs again and reloads
        // data; the old instance is left as it was.
        @SuppressWarnings("unchecked")
        T again = (T) open(activity.getClass(), activity.getIntent());
        return again;
    }

    <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // `setup` takes the activity through create, start and resume; `settle` then lets its
        // first backend loads arrive.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // `getNextStartedActivity` consumes the intent, so each started screen can be followed
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent compares as null, so the failure names the expected class instead of
        // throwing.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return open(type, intent);
    }

    void click(Activity activity, int id) throws Exception {
        click(activity, activity.getWindow().getDecorView(), id);
    }

    void click(Activity activity, View in, int id) throws Exception {
        // Clicks go through `performClick`, so the view's listener runs, and `settle` waits for
        // any request that click starts.
        in.findViewById(id).performClick();
        settle();
    }

    /** Runs the main looper until the backend has had no request for half a second (at most 15 s). */
    void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        int seen = -1;
        // `quiet` grows by 50 on each pass and drops to 0 whenever the request log changes size.
        // Because `seen` starts at -1, the first pass always resets it. After that, about ten
        // unchanged passes end the wait, or the 15 s limit does.
        for (long quiet = 0, end = System.currentTimeMillis() + 15000; quiet < 500 && System.currentTimeMillis() < end; quiet += 50) {
            // `idleFor` advances the looper's clock to run posted and delayed UI work, while
            // `sleep` gives the backend's real threads time to answer.
            looper.idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            if (server.store.log.size() != seen) {
                seen = server.store.log.size();
                quiet = 0;
            }
        }
    }

    /** The first list view in the view tree. */
    static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first, in child order, so the first `ListView` met wins; the `instanceof` test
        // stops the walk at leaf views, and an empty tree gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page of the account-add tabs of the given account type. */
    private static View tab(MyAccountAddActivity add, String type) {
        // Matches each fragment on its `type` argument and returns null when no page has that
        // type.
        for (Fragment f : add.getSupportFragmentManager().getFragments()) {
            if (type.equals(f.getArguments().getString("type"))) {
                return f.getView();
            }
        }
        return null;
    }

    private static void fill(View form, String code, String account, String name) {
        ((EditText) form.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) form.findViewById(R.id.et_account_num)).setText(account);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity) {
        // Collects the texts under the decor view into a list and joins them as one string, so
        // asserts can use `contains` on anything visible.
        return AppHost.texts(activity.getWindow().getDecorView(), new ArrayList<String>()).toString();
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty string when no dialog has been shown, so a `contains` check fails instead of
        // throwing.
        return dialog == null ? "" : AppHost.texts(dialog.getWindow().getDecorView(), new ArrayList<String>()).toString();
    }

    /** Taps the digits on the payment keypad popup. */
    private static void keypad(String digits) {
        // The keypad is the most recent popup window, so this must follow the click that opens it.
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int[] keys = {R.id.tv_psw_0, R.id.tv_psw_1, R.id.tv_psw_2, R.id.tv_psw_3, R.id.tv_psw_4, R.id.tv_psw_5,
                R.id.tv_psw_6, R.id.tv_psw_7, R.id.tv_psw_8, R.id.tv_psw_9};
        for (char c : digits.toCharArray()) {
            // `c - '0'` turns a digit character into its key index, so `digits` may hold only `0`
            // to `9`.
            pad.findViewById(keys[c - '0']).performClick();
        }
    }

    private String code() {
        // The newest code sent to the logged-in user's phone, as stored by the backend; it must
        // follow a `tv_get_verify_code` click.
        return server.store.find("codes", "phone", user.optString("login_name")).optString("code");
    }

    /**
     * Inserts an account straight into the store with a fresh id, of the given type and default
     * flag, always with the same account text and holder.
     */
    private void account(String type, String isDefault) throws Exception {
        server.store.insert("accounts", new JSONObject().put("user_account_id", server.store.newId()).put("user_id", user.optString("user_id"))
                .put("account_type", type).put("user_account", "zfb@example.com").put("card_master", "张三").put("bank_name", "")
                .put("is_default", isDefault));
    }

    /**
     * MD5 applied twice, the form the tests write into `withdrawals_pwd` and compare against.
     */
    private static String md5md5(String s) {
        return com.albetia.hhbaseutils.HHEncryptUtils.encodeMD5_32(com.albetia.hhbaseutils.HHEncryptUtils.encodeMD5_32(s));
    }
}
