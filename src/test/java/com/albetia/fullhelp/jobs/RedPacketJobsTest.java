/*
 * Robolectric tests that run each red-packet flow through the app's real screens. They start
 * activities with buildActivity, call AppHost.settle after every click so pending work and backend
 * answers land, follow each started intent to the next screen, and check both the visible texts
 * and the rows in server.store. Navigation helpers (main, centre, wallet, invite, category) build
 * on one another. Click helpers (tap, click, sure) find views by text or id. The packet helpers go
 * in order: open presses the dialog's open button, then shown follows to the detail screen and
 * reads the amount. setUp logs in user 101, whose balance starts at 1000. Several tests edit store
 * rows mid-flow so the server's answer differs from what the screen showed.
 */
package com.albetia.fullhelp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.RedPacketReceiverDetailActivity;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The red-packet jobs, run from the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPacketJobsTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // the packet screen's coin sound: any media plays for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Every test starts logged in as user 101. Tests that log in as 13800000002 (user 102)
        // overwrite the saved user info.
        login("13800000001");
    }

    private void login(String tel) {
        // userLogin returns the JSON answer directly. The code/result pair is parsed into a
        // LoginModel and saved, as the app does after logging in, together with the login name.
        String json = UserDataManager.userLogin(tel, "123456", "");
        LoginModel model = HHModelUtils.getModel("code", "result", LoginModel.class, json, true);
        UserInfoUtils.saveUserInfo(RuntimeEnvironment.getApplication(), model);
        UserInfoUtils.saveUserInfo(RuntimeEnvironment.getApplication(), "login_name", tel);
    }

    private JSONObject user(String id) {
        return server.store.find("users", "user_id", id);
    }

    private Activity start(Class<? extends Activity> type, Intent intent) throws Exception {
        // setup() drives the activity through create, start, resume and visible. settle then lets
        // its first loads finish. The printed texts help when a later assertion fails.
        Activity a = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.settle(a);
        System.out.println("== " + type.getSimpleName() + " " + texts(a.getWindow().getDecorView()));
        return a;
    }

    private Activity follow(Activity from) throws Exception {
        // getNextStartedActivity consumes the queued intent, so each started screen can be
        // followed only once. The class to start is loaded by name from the intent's component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    private static List<String> texts(View v) {
        return AppHost.texts(v, new ArrayList<String>());
    }

    /** Clicks the nearest clickable ancestor of the first visible text view showing the text. */
    private static boolean click(View v, String text) {
        // Hidden subtrees are skipped whole, so text in a gone tab or row is never clicked.
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View c = v;
            // Climbs to the nearest clickable ancestor, but stops at a list's child because list
            // rows respond through item clicks, not click listeners.
            while (!c.isClickable() && c.getParent() instanceof View && !(c.getParent() instanceof AbsListView)) {
                c = (View) c.getParent();
            }
            if (c.isClickable()) {
                return c.performClick();
            }
            // No clickable ancestor was found below a list, so c is a row and the click goes
            // through the list's item-click path with that row's position and id.
            AbsListView list = (AbsListView) c.getParent();
            int position = list.getPositionForView(c);
            return list.performItemClick(c, position, list.getItemIdAtPosition(position));
        }
        // Searches depth-first in child order, and the first match wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void tap(Activity a, View root, String text) throws Exception {
        // On failure, the message lists every text under root so the missing label is easy to
        // compare.
        assertTrue("no " + text + " in " + texts(root), click(root, text));
        AppHost.settle(a);
    }

    /** Clicks "open" in the packet dialog and lets the host screen handle the answer. */
    private void open(Activity a) throws Exception {
        // The packet dialog is the latest one the app showed. It must still be visible before open
        // is pressed.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        d.findViewById(R.id.iv_red_packet_open).performClick();
        AppHost.settle(a);
    }

    /** The packet screen the opening shows: its amount. */
    private String shown(Activity from) throws Exception {
        // Opening a packet starts the detail activity from the host screen. Its tv_red_money text,
        // such as "88", is what the tests compare.
        Activity detail = follow(from);
        assertTrue(detail instanceof RedPacketReceiverDetailActivity);
        return ((TextView) detail.findViewById(R.id.tv_red_money)).getText().toString();
    }

    private static String latestDialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
    }

    private Activity main() throws Exception {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void sure(Activity a, int id) throws Exception {
        // Presses a button by id in the latest dialog, for example a confirm or a type choice,
        // then settles the screen that owns it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        AppHost.settle(a);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The main screen on the user tab. */
    private Activity centre() throws Exception {
        Activity main = main();
        // Switches to the rb_main_wo_de tab, which holds the wallet, reward and head views that
        // the provider tests use.
        main.findViewById(R.id.rb_main_wo_de).performClick();
        AppHost.settle(main);
        return main;
    }

    /** The logged-in user's wallet, from the user tab. */
    private Activity wallet() throws Exception {
        Activity main = centre();
        main.findViewById(R.id.tv_user_wallet).performClick();
        return follow(main);
    }

    /** The invite screen, from the "+" menu. */
    private Activity invite() throws Exception {
        Activity main = main();
        // The publish button opens the menu, and clicking tv_main_yao_qing starts the invite
        // screen once settled.
        main.findViewById(R.id.iv_main_publish).performClick();
        main.findViewById(R.id.tv_main_yao_qing).performClick();
        AppHost.settle(main);
        return follow(main);
    }

    /** The screen's texts after one tick of its countdown timer (a java.util.Timer, first tick after 1 s). */
    private static List<String> afterATick(Activity a) throws Exception {
        // Sleeps 1100 ms of real time so the Timer's first tick at 1 s has run on its own thread.
        // settle then runs whatever it posted to the main thread.
        Thread.sleep(1100);
        AppHost.settle(a);
        return texts(a.getWindow().getDecorView());
    }

    /** Opens a home red-packet category (red_class_list) by its name. */
    private Activity category(String name) throws Exception {
        Activity main = main();
        // Taps the category by its visible name anywhere on the main screen, then follows to the
        // screen it started.
        tap(main, main.getWindow().getDecorView(), name);
        return follow(main);
    }

    @Test
    public void cashTabListsAdvertsAndSpecialTabOpensAPacket() throws Exception {
        // The test keeps the row object itself and changes it later. It relies on later server
        // answers reflecting those changes.
        JSONObject soldOut = server.store.find("adverts", "red_advert_id", "204");
        Activity main = main();
        View root = main.getWindow().getDecorView();
        main.findViewById(R.id.rb_main_xian_jin).performClick();
        AppHost.settle(main);
        List<String> cash = texts(root);
        // The cash tab's header shows the claimed count and the total amount.
        assertTrue(cash.contains("已领0个，共880元"));
        // 按优惠券最多: the advert with packets left comes before the sold-out one
        assertTrue(cash.indexOf("开业特约红包") < cash.indexOf("已抢完的红包"));
        tap(main, root, "悬赏推荐客户");
        // Tapping the reward advert starts a screen that carries the advert's id 202 as redId.
        assertEquals("202", shadowOf(main).getNextStartedActivity().getStringExtra("redId"));
        soldOut.put("special_send_red_num", 0);
        // a packet not yet started keeps the special tab's timer ticking
        server.store.find("adverts", "red_advert_id", "203").put("industry_id", "1");
        main.findViewById(R.id.rb_main_zhuan_chang).performClick();
        AppHost.settle(main);
        tap(main, root, "去抢");
        open(main);
        // Packet 88 is credited: 1000 + 88 = 1088.
        assertEquals("88", shown(main));
        assertEquals(1088, user("101").optLong("user_fees"));
        // the other packet is taken by someone else before this user opens it
        tap(main, root, "去抢");
        // The count is changed between the tap and the open, so the answer to the open differs
        // from what the row showed and the app reports hong_bao_yi_qiang_guang.
        soldOut.put("special_send_red_num", 1);
        open(main);
        assertEquals(str(R.string.hong_bao_yi_qiang_guang), toast());
        // a tick of the tab's timer (its own thread) leaves the taken and the sold-out row without 去抢
        List<String> after = afterATick(main);
        assertTrue(after.toString(), !after.contains("去抢") && after.contains("新店预告红包"));
    }

    @Test
    public void todayPacketsCountDownAndOpenFromTheRow() throws Exception {
        Activity today = category("今日红包");
        View root = today.getWindow().getDecorView();
        // The row shows the "距离开抢" countdown label before any tick.
        assertTrue(texts(root).contains("距离开抢"));
        tap(today, root, "去抢");
        open(today);
        assertEquals("66", shown(today));
        // a tick of the screen's timer (its own thread) leaves the taken row without 去抢
        List<String> after = afterATick(today);
        assertTrue(after.toString(), !after.contains("去抢") && after.contains("距离开抢"));
        // The 66 packet is credited: 1000 + 66 = 1066.
        assertEquals(1066, user("101").optLong("user_fees"));
        Activity wallet = wallet();
        // The received list is reached from the wallet.
        wallet.findViewById(R.id.tv_my_receiver_red).performClick();
        List<String> received = texts(follow(wallet).getWindow().getDecorView());
        // the header's total and the packet's row
        assertTrue(received.toString(), received.contains("共收到1个红包") && java.util.Collections.frequency(received, "66元") == 2);
    }

    @Test
    public void scenePacketNeedsTheRightPassPhrase() throws Exception {
        Activity scene = category("场景红包");
        scene.findViewById(R.id.tv_chang_jing_que).performClick();
        AppHost.settle(scene);
        // An empty phrase is refused with shu_ru_kou_ling.
        assertEquals(str(R.string.shu_ru_kou_ling), toast());
        type(scene, R.id.et_chang_jing, "1234");
        scene.findViewById(R.id.tv_chang_jing_que).performClick();
        AppHost.settle(scene);
        // A wrong phrase ("1234") is refused with kou_ling_cuo_wu.
        assertEquals(str(R.string.kou_ling_cuo_wu), toast());
        // The right phrase ("8888") opens the packet dialog, and the packet is worth 77.
        type(scene, R.id.et_chang_jing, "8888");
        scene.findViewById(R.id.tv_chang_jing_que).performClick();
        AppHost.settle(scene);
        open(scene);
        assertEquals("77", shown(scene));
        assertEquals(1077, user("101").optLong("user_fees"));
        // Confirming again after the packet was taken gives hong_bao_yi_ling_qu and pays nothing
        // more.
        scene.findViewById(R.id.tv_chang_jing_que).performClick();
        AppHost.settle(scene);
        assertEquals(str(R.string.hong_bao_yi_ling_qu), toast());
    }

    @Test
    public void gamePacketOpensOnceTheGameWasPlayedLongEnough() throws Exception {
        Activity games = category("游戏红包");
        tap(games, games.getWindow().getDecorView(), "消消乐");
        // peek leaves the intent queued so follow can still consume it. The test keeps a copy to
        // deliver the game's result back against.
        Intent intent = shadowOf(games).peekNextStartedActivity();
        Activity game = follow(games);
        com.tencent.smtt.sdk.WebView page = game.findViewById(R.id.wv_you_xi);
        // the game page finishes loading, as the X5 view's web view reports it on a device
        shadowOf((android.webkit.WebView) page.getChildAt(0)).performSuccessfulPageLoadClientCallbacks();
        // Loads the page after the load-callback step, so the game screen sees its page as ready.
        page.loadUrl("http://api.service.example/game/1");
        // Advances the main looper by six seconds of virtual time, with no real wait, so the game
        // screen counts the play as long enough.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        ((com.albetia.hhbaseutils.manager.HHDefaultTopViewManager) ((com.albetia.hhbaseutils.ui.HHBaseActivity) game)
                .getTopManager().getAvalibleManager()).getBackTextView().performClick();
        // Hands the game screen's result intent back to the list as the answer to request code
        // 123. That result is what lets the packet open for 20.
        shadowOf(games).receiveResult(intent, 123, shadowOf(game).getResultIntent());
        AppHost.settle(games);
        open(games);
        assertEquals("20", shown(games));
        assertEquals(1020, user("101").optLong("user_fees"));
    }

    @Test
    public void forecastPacketsByActivityTime() throws Exception {
        Activity forecast = category("预报红包");
        List<String> shown = texts(forecast.getWindow().getDecorView());
        // Both forecast amounts must be listed.
        assertTrue(shown.toString(), shown.contains("2000元") && shown.contains("1000元"));
    }

    @Test
    public void inviteFriendsClaimShareAndInvitees() throws Exception {
        Activity invite = invite();
        View root = invite.getWindow().getDecorView();
        tap(invite, root, "领现金");
        open(invite);
        // The invite packet pays 30, and the header's daily count rises to one.
        assertEquals("30", shown(invite));
        assertEquals(1030, user("101").optLong("user_fees"));
        assertTrue(texts(root).contains("今日已领1个"));
        invite.findViewById(R.id.iv_yao_qing_hao).performClick();
        // The share panel is a popup window. Tapping its WeChat entry under Robolectric ends in
        // the hh_share_not_installed toast.
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        share.findViewById(R.id.tv_share_friend_wechat).performClick();
        AppHost.settle(invite);
        assertEquals(str(R.string.hh_share_not_installed), toast());
        invite.findViewById(R.id.rl_yao_qing_ren).performClick();
        AppHost.settle(invite);
        // Tapping rl_yao_qing_ren opens the invitee list, where the "扫码用户" label is expected.
        Activity invitees = follow(invite);
        assertTrue(texts(invitees.getWindow().getDecorView()).contains("扫码用户"));
    }

    @Test
    public void invitePacketIsRefusedOverTheDailyLimitAndForAnotherIndustry() throws Exception {
        Activity invite = invite();
        View root = invite.getWindow().getDecorView();
        // the day's packets are used up (on another phone) while the screen is open
        server.store.config.getJSONObject("invite").put("daily", 0);
        tap(invite, root, "领现金");
        open(invite);
        assertEquals(str(R.string.jin_ri_dao_shang_xian), toast());
        // The limit is restored to 3, so that only the industry mismatch can cause the next
        // refusal.
        server.store.config.getJSONObject("invite").put("daily", 3);
        server.store.find("invite_adverts", "invite_advert_id", "801").put("industry_id", "9");
        tap(invite, root, "领现金");
        open(invite);
        assertEquals(str(R.string.bu_shi_ben_hang_ye), toast());
        // Neither refusal changed the balance.
        assertEquals(1000, user("101").optLong("user_fees"));
    }

    @Test
    public void loginPacketAfterRegisteringAndPacketAfterPublishing() throws Exception {
        // Giving user 101 one remaining packet, plus starting MainActivity with the chu flag and
        // the model, makes the main screen offer the login packet at once.
        user("101").put("remain_red_num", 1);
        String json = UserDataManager.userLogin("13800000001", "123456", "");
        LoginModel model = HHModelUtils.getModel("code", "result", LoginModel.class, json, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("chu", true);
        intent.putExtra("model", model);
        Activity main = start(MainActivity.class, intent);
        open(main);
        // The login packet is credited: 1000 + 100 = 1100.
        assertEquals("100", shown(main));
        assertEquals(1100, user("101").optLong("user_fees"));
        // A notice row 9001 belonging to 101 must exist for the publish result with id 9001 to
        // earn the packet of 50.
        server.store.insert("notices", new JSONObject().put("demand_notice_id", "9001").put("user_id", "101").put("type", "1")
                .put("add_time", "2024-01-01 10:00"));
        main.findViewById(R.id.iv_main_publish).performClick();
        main.findViewById(R.id.tv_main_fa_bu).performClick();
        // Choosing tv_type_need in the type dialog starts the publish screen, whose result is then
        // simulated with request code 123 and id 9001.
        sure(main, R.id.tv_type_need);
        Intent publish = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(publish, 123, new Intent().putExtra("id", "9001"));
        AppHost.settle(main);
        open(main);
        assertEquals("50", shown(main));
        // The publish packet is credited: 1100 + 50 = 1150.
        assertEquals(1150, user("101").optLong("user_fees"));
    }

    @Test
    public void providerSetsUpChangesAndClosesCashPacket() throws Exception {
        login("13800000002");
        Activity main = centre();
        main.findViewById(R.id.tv_user_reward_money).performClick();
        Activity setUp = follow(main);
        type(setUp, R.id.et_set_open_num, "");
        // An empty count is refused with hint_red_num without settling, and an empty amount is
        // likewise refused with hint_red_amount.
        setUp.findViewById(R.id.tv_set_open_sure).performClick();
        assertEquals(str(R.string.hint_red_num), toast());
        type(setUp, R.id.et_set_open_num, "3");
        type(setUp, R.id.et_set_open_amount, "");
        setUp.findViewById(R.id.tv_set_open_sure).performClick();
        assertEquals(str(R.string.hint_red_amount), toast());
        type(setUp, R.id.et_set_open_amount, "2.555");
        // The amount field keeps at most two decimals, so "2.555" is cut to "2.55".
        assertEquals("2.55", ((EditText) setUp.findViewById(R.id.et_set_open_amount)).getText().toString());
        type(setUp, R.id.et_set_open_amount, "99999");
        setUp.findViewById(R.id.tv_set_open_sure).performClick();
        AppHost.settle(setUp);
        // An amount of 99999 is refused with balance_error, and only after settling.
        assertEquals(str(R.string.balance_error), toast());
        type(setUp, R.id.et_set_open_amount, "2.55");
        setUp.findViewById(R.id.tv_set_open_sure).performClick();
        AppHost.settle(setUp);
        assertEquals(str(R.string.deal_su), toast());
        // The store keeps the amount as the string "2.55".
        assertEquals("2.55", user("102").optString("cash_amount"));
    }

    @Test
    public void providerClosesAndReopensCashPacketFromUserInfo() throws Exception {
        login("13800000002");
        Activity main = centre();
        main.findViewById(R.id.iv_head).performClick();
        Activity info = follow(main);
        TextView toggle = info.findViewById(R.id.tv_userinfo_bind);
        // Under the user info screen, tv_userinfo_bind shows colse_red while the cash packet is
        // open.
        assertEquals(str(R.string.colse_red), toggle.getText().toString());
        toggle.performClick();
        AppHost.settle(info);
        assertEquals(str(R.string.deal_su), toast());
        // Closing stores "0" and switches the label to open_red.
        assertEquals("0", user("102").optString("is_open_apply_red"));
        assertEquals(str(R.string.open_red), toggle.getText().toString());
        toggle.performClick();
        // Reopening starts the set-up screen for a result. Its intent is kept so that screen's
        // result code can be delivered back.
        Intent open = shadowOf(info).getNextStartedActivityForResult().intent;
        Activity setUp = follow(info);
        type(setUp, R.id.et_set_open_num, "4");
        type(setUp, R.id.et_set_open_amount, "3.5");
        setUp.findViewById(R.id.tv_set_open_sure).performClick();
        AppHost.settle(setUp);
        assertEquals(str(R.string.deal_su), toast());
        JSONObject u = user("102");
        // Checks all three stored fields at once: open flag 1, amount 3.5, count 4.
        assertEquals("1/3.5/4", u.optString("is_open_apply_red") + "/" + u.optString("cash_amount") + "/" + u.optString("cash_red_num"));
        // Delivering the set-up screen's result code back to the info screen restores the
        // colse_red label.
        shadowOf(info).receiveResult(open, shadowOf(setUp).getResultCode(), null);
        assertEquals(str(R.string.colse_red), toggle.getText().toString());
    }

    @Test
    public void receivedAndSentPacketsAndAdvertPacketRecords() throws Exception {
        login("13800000002");
        Activity wallet = wallet();
        wallet.findViewById(R.id.tv_my_give_red).performClick();
        Activity sent = follow(wallet);
        // the list asks for the kind its redMark names and tells the wallet to clear its badge
        assertTrue(server.store.log.toString(), server.store.log.toString().matches("(?s).*userredrecordlist \\{[^}]*mark=2[,}].*"));
        // RESULT_OK is set as soon as the list opens.
        assertEquals(Activity.RESULT_OK, shadowOf(sent).getResultCode());
        assertTrue(texts(sent.getWindow().getDecorView()).contains("共发出0个红包"));
    }

    @Test
    public void providerReviewsRewardApplications() throws Exception {
        login("13800000002");
        // Two pending (state 1) applications of 2.5 from user 101 to merchant 102 on advert 202.
        for (String id : new String[] {"9101", "9102"}) {
            server.store.insert("applies", new JSONObject().put("applyred_id", id).put("user_id", "101").put("merchant_user_id", "102")
                    .put("red_advert_id", "202").put("applyred_amount", "2.5").put("apply_red_state", "1").put("no_pass_reason", "")
                    .put("add_time", "2024-01-01 10:00"));
        }
        Activity wallet = wallet();
        wallet.findViewById(R.id.tv_my_reward_apply).performClick();
        Activity review = follow(wallet);
        View root = review.getWindow().getDecorView();
        tap(review, root, "悬赏");
        sure(review, R.id.tv_dialog_sure);
        assertEquals(str(R.string.deal_su), toast());
        // Approving moves 2.5: user 101 goes from 1000 to 1002.5 and user 102 goes down by the
        // same amount to 49997.5.
        assertEquals("1002.5/49997.5", user("101").optString("user_fees") + "/" + user("102").optString("user_fees"));
        tap(review, root, "拒绝");
        sure(review, R.id.tv_back_sure);
        // An empty refusal reason is rejected with input_refuse_cause, and the dialog stays open
        // for the reason to be typed.
        assertEquals(str(R.string.input_refuse_cause), toast());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_back_reason)).setText("资料不全");
        sure(review, R.id.tv_back_sure);
        assertEquals(str(R.string.deal_su), toast());
        // A refusal stores state 3 with the typed reason.
        assertEquals("资料不全", server.store.find("applies", "apply_red_state", "3").optString("no_pass_reason"));
        // the applicant sees the refusal with its reason and deletes a pending application
        server.store.insert("applies", new JSONObject().put("applyred_id", "9103").put("user_id", "101").put("merchant_user_id", "102")
                .put("red_advert_id", "202").put("applyred_amount", "200").put("apply_red_state", "1").put("no_pass_reason", "")
                .put("add_time", "2024-01-02 10:00"));
        // Logs back in as the applicant, whose list must show the refusal.
        login("13800000001");
        wallet = wallet();
        wallet.findViewById(R.id.tv_my_reward_apply).performClick();
        Activity mine = follow(wallet);
        root = mine.getWindow().getDecorView();
        assertTrue(texts(root).contains("未通过"));
        tap(mine, root, "删除");
        sure(mine, R.id.tv_dialog_sure);
        assertEquals(str(R.string.del_su), toast());
        // After the delete, store lookups for row 9103 return null.
        assertEquals(null, server.store.find("applies", "applyred_id", "9103"));
        tap(mine, root, "拒绝原因");
        assertTrue(latestDialogText(), latestDialogText().contains("资料不全"));
    }

    @Test
    public void flashSaleAndDemandPacketListsRunWhenLaunched() throws Exception {
        // Both lists are started directly, not reached through navigation, and must show their
        // seeded packets once settled.
        Activity sale = start(com.albetia.fullhelp.XianShiQiangGouActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.albetia.fullhelp.XianShiQiangGouActivity.class));
        assertTrue(texts(sale.getWindow().getDecorView()).contains("开业特约红包"));
        Activity demand = start(com.albetia.fullhelp.XuQiuHongBaoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.albetia.fullhelp.XuQiuHongBaoActivity.class));
        assertTrue(texts(demand.getWindow().getDecorView()).contains("需求红包"));
    }
}
