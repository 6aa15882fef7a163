/*
 * Reaches each settings job from the main screen's user centre or plus menu. It clicks through the
 * chain of started activities and checks each result in the UI, in saved user info or in the
 * server's store tables. setUp saves client id cid-1 and logs in with it, so the devices row the
 * push test reads is keyed by that id. Since the app loads on other threads, until runs the main
 * looper in real time, and every click helper also idles the looper, so posted UI work has run
 * before the next check.
 */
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
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albetia.fullhelp.BaseMapActivity;
import com.albetia.fullhelp.ChooseUserTypeActivity;
import com.albetia.fullhelp.LoginActivitybackup;
import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.WebViewActivity;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.frag.CommunityFragment;
import com.albetia.fullhelp.host.AppHost;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.model.VersionModel;
import com.albetia.fullhelp.utils.NewVersionUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs of the settings: message settings, system messages, version check, feedback, customer service, about us, cache, help pages. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // Saving the client id before logging in ties the login to device token cid-1.
        UserInfoUtils.saveUserInfo(app, "client_id", "cid-1");
        String json = UserDataManager.userLogin("13800000001", "123456", "cid-1");
        UserInfoUtils.saveUserInfo(app, HHModelUtils.getModel("code", "result", LoginModel.class, json, true));
    }

    @Test
    public void switchPushOffAndPickTheSound() throws Exception {
        PushJobsTest.deviceSounds(RuntimeEnvironment.getApplication());
        Activity setting = follow(userCentre(R.id.tv_user_setting));
        click(setting, R.id.tv_setting_msg);
        Activity msg = follow(setting);
        CheckBox box = msg.findViewById(R.id.cb_msg);
        // The box shows the push state the server returned. Unchecking it makes the server store
        // is_push as "0".
        until(box::isChecked);
        click(msg, R.id.cb_msg);
        until(() -> "0".equals(server.store.find("devices", "device_token", "cid-1").optString("is_push")));
        assertFalse(box.isChecked());
        click(msg, R.id.ll_voice);
        // peek leaves the intent in place for follow to open, and keeps it to hand the result back
        // later.
        Intent pick = shadowOf(msg).peekNextStartedActivityForResult().intent;
        Activity voices = follow(msg);
        until(() -> voices.findViewById(R.id.lv_voice) != null && ((ListView) voices.findViewById(R.id.lv_voice)).getAdapter() != null);
        ListView list = voices.findViewById(R.id.lv_voice);
        // Three sounds are listed. Clicking the one at position 2 loads it last in LOADED as a
        // preview.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 2, 0);
        assertEquals(PushJobsTest.sound(2), PushJobsTest.LOADED.get(PushJobsTest.LOADED.size() - 1));
        click(voices, R.id.hh_tv_top_more);
        assertTrue(voices.isFinishing());
        // The chosen name is saved to user info when the screen closes, and shown once the result
        // reaches the message screen.
        assertEquals("Bell", UserInfoUtils.getUserInfo(voices, "choose_voice_name"));
        shadowOf(msg).receiveResult(pick, Activity.RESULT_OK, shadowOf(voices).getResultIntent());
        assertEquals("Bell", text(msg, R.id.tv_notify_voice));
    }

    @Test
    public void pushStateWithTheServerUnreachable() throws Exception {
        Activity setting = follow(userCentre(R.id.tv_user_setting));
        // With the http.proxyPort property at 1 while the message screen loads, the push state
        // request fails. The screen toasts the network error and keeps the default sound label.
        System.setProperty("http.proxyPort", "1");
        click(setting, R.id.tv_setting_msg);
        Activity msg = follow(setting);
        until(() -> "网络错误，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(msg.getString(R.string.following_system), text(msg, R.id.tv_notify_voice));
    }

    @Test
    public void readAndDeleteSystemMessages() throws Exception {
        Activity list = follow(userCentre(R.id.tv_user_sys_msg));
        // The count is "2" before reading and "1" after the first message is opened.
        assertEquals("2", UserInfoUtils.getUserInfo(list, "system_msg_count"));
        until(() -> listOf(list) != null && listOf(list).getAdapter() != null && listOf(list).getAdapter().getCount() >= 2);
        ListView lv = listOf(list);
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        until(() -> "1".equals(UserInfoUtils.getUserInfo(list, "system_msg_count")));
        Activity detail = follow(list);
        until(() -> detail.findViewById(R.id.webview_msg_detail) != null);
        // The message detail loads help page 1 in its web view.
        assertEquals("http://api.service.example/help/1", shadowOf((WebView) detail.findViewById(R.id.webview_msg_detail)).getLastLoadedUrl());
        // the swipe menu's delete item of the first row
        ViewGroup row = (ViewGroup) lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // Deleting through the row's swipe item hides it for user 101 in the marks table and
        // leaves one row in the list.
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.store.where("marks", "kind", "hide", "user_id", "101").isEmpty());
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }

    @Test
    public void newVersionAtStartIsDownloaded() throws Exception {
        byte[] apk = "new apk".getBytes("UTF-8");
        // A newer version, 2, is configured with a downloadable file that the update dialog
        // fetches.
        server.store.config.getJSONObject("version").put("version_num", "2").put("update_content", "修复问题")
                .put("itunes_url", server.keep(apk, "fullhelp.apk"));
        // The cache folder is made first, so the download has somewhere to write.
        new File(ConstantParam.BASE_CACHE).mkdirs();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WindowManager wm = (WindowManager) main.getSystemService(Context.WINDOW_SERVICE);
        // The update dialog is added to the window manager directly, so it is looked for among the
        // window manager's views, the latest one last.
        until(() -> !views(wm).isEmpty() && views(wm).get(views(wm).size() - 1).findViewById(R.id.tv_update_sure) != null);
        View dialog = views(wm).get(views(wm).size() - 1);
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        dialog.findViewById(R.id.tv_update_sure).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        // The install intent carries the APK MIME type, and the downloaded file holds exactly the
        // bytes kept on the server.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("new apk", new String(Files.readAllBytes(new File(ConstantParam.APK_DOWNLOAD_PATH).toPath()), "UTF-8"));
    }

    @Test
    public void sameVersionIsTheLatestInAboutUs() throws Exception {
        Activity about = follow(userCentre(R.id.tv_user_about));
        click(about, R.id.tv_version_update);
        // With no newer version configured, checking from About us only toasts that this is the
        // latest version.
        until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackFromThePlusMenu() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_main_fa_bu);
        // The plus menu's feedback item opens the feedback screen.
        click(main, R.id.tv_main_yi_jian);
        Activity feed = follow(main);
        click(feed, R.id.hh_ll_top_more);
        // Empty content is refused, and so is the phone 12345. Neither writes a feedback row.
        assertEquals("请输入详细描述", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("feedback").isEmpty());
        ((TextView) feed.findViewById(R.id.et_content)).setText("希望增加夜间模式");
        ((TextView) feed.findViewById(R.id.et_phone)).setText("12345");
        click(feed, R.id.hh_ll_top_more);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.table("feedback").isEmpty());
        ((TextView) feed.findViewById(R.id.et_phone)).setText("");
        // With the phone cleared and the third answer chosen, the feedback is sent and stored with
        // type 3 for user 101.
        click(feed, R.id.rb_answer_3);
        click(feed, R.id.hh_ll_top_more);
        until(feed::isFinishing);
        assertEquals("反馈成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        JSONObject row = server.store.table("feedback").get(0);
        assertEquals("希望增加夜间模式 3 101", row.optString("feed_back_content") + " " + row.optString("feed_back_type") + " " + row.optString("user_id"));
    }

    @Test
    public void callCustomerService() throws Exception {
        // each of the three lists has a full page (30 rows) that comes whole with its first load
        for (int i = 0; server.store.where("regions", "pid", "1").size() < 30; i++) {
            server.store.table("regions").add(new JSONObject().put("region_id", "9" + i).put("pid", "1").put("region_name", "地区" + i));
        }
        for (int i = 0; server.store.where("industries", "region_id", "0").size() < 30; i++) {
            server.store.table("industries").add(new JSONObject().put("industry_id", "9" + i).put("region_id", "0").put("industry_name", "行业" + i));
        }
        for (int i = 0; server.store.where("customs", "industry_id", "1").size() < 30; i++) {
            server.store.table("customs").add(new JSONObject().put("industry_id", "1").put("custom_name", "客服" + i));
        }
        Activity setting = follow(userCentre(R.id.tv_user_setting));
        click(setting, R.id.tv_contact_my);
        Activity regions = follow(setting);
        // Scrolling each list to its end still shows 30 rows, as the full page came with the first
        // load.
        assertEquals(30, rowsAfterScrollingToTheEnd(regions));
        Activity industries = follow(pickFirst(regions));
        assertEquals(30, rowsAfterScrollingToTheEnd(industries));
        Activity customs = follow(pickFirst(industries));
        assertEquals(30, rowsAfterScrollingToTheEnd(customs));
        ListView lv = listOf(customs);
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        // The first row is the custom already in the store, ahead of the added ones, and its phone
        // view dials tel:01012345678.
        assertEquals("客服小周", ((TextView) row.findViewById(R.id.tv_custom_name)).getText().toString());
        row.findViewById(R.id.tv_custom_tel).performClick();
        Intent call = shadowOf(customs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01012345678", call.getDataString());
    }

    @Test
    public void aboutUsAndShareTheApp() throws Exception {
        Activity about = follow(userCentre(R.id.tv_user_about));
        AppHost.settle(about);
        click(about, R.id.tv_shape_app);
        // The share popup's WeChat item only toasts, since WeChat is not installed under
        // Robolectric.
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.hh_tv_share_wechat).performClick();
        assertEquals(about.getString(R.string.hh_share_not_installed), ShadowToast.getTextOfLatestToast());
        click(about, R.id.tv_about_us);
        Activity help = follow(about);
        // About us loads help page 1.
        until(() -> help.findViewById(R.id.webView) != null && shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        assertEquals("http://api.service.example/help/1", shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void clearTheImageCache() throws Exception {
        File dir = new File(ConstantParam.IMAGE_SAVE_CACHE);
        dir.mkdirs();
        // 4096 bytes are written, which the settings screen shows as 4096 / 1024 = 4.00KB.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"))) {
            out.write(new byte[4096]);
        }
        Activity setting = follow(userCentre(R.id.tv_user_setting));
        until(() -> "4.00KB".equals(text(setting, R.id.tv_clear)));
        click(setting, R.id.ll_clear);
        // Clearing shows 0KB and removes the folder. A second clear toasts that there is nothing
        // to clear.
        until(() -> "0KB".equals(text(setting, R.id.tv_clear)));
        assertFalse(dir.exists());
        click(setting, R.id.ll_clear);
        assertEquals("没有需要清除的缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpAgreementAndLevelRulePages() throws Exception {
        Activity setting = follow(userCentre(R.id.tv_user_setting));
        click(setting, R.id.tv_use_help);
        // Usage help loads help page 3 and the level view help page 4.
        assertEquals("http://api.service.example/help/3", helpUrl(follow(setting)));
        assertEquals("http://api.service.example/help/4", helpUrl(follow(userCentre(R.id.iv_level))));
        Activity invite = follow(userCentre(R.id.iv_user_hot));
        AppHost.settle(invite);
        invite.findViewById(R.id.tv_yao_qing_gui).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        // The invite rules open in a dialog whose web view loads help page 4; its close view hides
        // it.
        assertEquals("http://api.service.example/help/4", shadowOf((WebView) rules.findViewById(R.id.wv_gui_ze)).getLastLoadedUrl());
        rules.findViewById(R.id.iv_gui_ze_guan).performClick();
        assertFalse(rules.isShowing());
        // Clearing the user info logs out, so the avatar opens the login screen. From there,
        // register's agreement loads help page 2.
        UserInfoUtils.resetUserInfo(invite);
        Activity login = follow(userCentre(R.id.iv_head));
        click(login, R.id.tv_login_register);
        Activity register = follow(login);
        click(register, R.id.et_register_agree);
        assertEquals("http://api.service.example/help/2", helpUrl(follow(register)));
    }

    @Test
    public void helpPageWithoutDataAndLongWebTitles() throws Exception {
        // Without help entry 3 the help screen never adds a web view.
        server.store.config.getJSONObject("help").remove("3");
        Activity setting = follow(userCentre(R.id.tv_user_setting));
        click(setting, R.id.tv_use_help);
        Activity help = follow(setting);
        AppHost.settle(help);
        assertNull(help.findViewById(R.id.webView));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "一二三四五六七八九十一二三四五六").putExtra("url", "http://api.service.example/help/1");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The 16-character title is shown as its first 15 characters followed by "...".
        assertTrue(AppHost.texts(web.getWindow().getDecorView(), new ArrayList<String>()).contains("一二三四五六七八九十一二三四五..."));
        assertEquals("http://api.service.example/help/1", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The back key finishes the web screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(web.isFinishing());
    }

    @Test
    public void screensNothingStarts() throws Exception {
        Activity type = Robolectric.buildActivity(ChooseUserTypeActivity.class).setup().get();
        click(type, R.id.tv_user_type_2);
        click(type, R.id.tv_user_type_sure);
        // Choosing type 2 passes "2" as the user_type extra to the next screen.
        Intent next = shadowOf(type).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("user_type"));
        Activity backup = Robolectric.buildActivity(LoginActivitybackup.class).setup().get();
        // The backup login screen is built and stays open.
        assertFalse(backup.isFinishing());
        Intent pick = new Intent().putExtra("choosePosi", true).putExtra("title", "选择位置").putExtra("la", "39.9").putExtra("lo", "116.4");
        // In pick mode the map's confirm view finishes with RESULT_OK and hands the given la back.
        Activity map = Robolectric.buildActivity(BaseMapActivity.class, pick).setup().get();
        click(map, R.id.hh_ll_top_more);
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        assertEquals("39.9", shadowOf(map).getResultIntent().getStringExtra("la"));
        ((FragmentActivity) type).getSupportFragmentManager().beginTransaction().add(new CommunityFragment(), "community").commitNow();
        // The community fragment can be added to a plain activity and reports itself added.
        assertTrue(((FragmentActivity) type).getSupportFragmentManager().findFragmentByTag("community").isAdded());
        // Overrides only the fetch, so the version check runs on the current version's answer and
        // toasts that it is the latest.
        new NewVersionUtils(type, ConstantParam.APK_DOWNLOAD_PATH, true) {
            @Override
            public VersionModel getNewVersionInfo() {
                return HHModelUtils.getModel("code", "result", VersionModel.class, UserDataManager.checkVersion(), true);
            }
        }.getNewVersion();
        until(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The main screen on the user centre, after clicking the view of the given id on it. */
    private static Activity userCentre(int id) throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the user-centre tab and settles it before clicking, since the target view
        // sits on that tab.
        click(main, R.id.rb_main_wo_de);
        AppHost.settle(main);
        click(main, id);
        return main;
    }

    /** Scrolls a list screen to its end, as a finger does, and counts its rows once that load is shown. */
    static int rowsAfterScrollingToTheEnd(Activity page) throws Exception {
        // Reports all shown rows as visible and the scroll as idle, which asks for the next page.
        // The toasts are reset first, so a toast counts only if that load raised it.
        until(() -> listOf(page) != null && listOf(page).getAdapter() != null && listOf(page).getAdapter().getCount() > 0);
        ListView lv = listOf(page);
        int shown = lv.getCount();
        ShadowToast.reset();
        ((AbsListView.OnScrollListener) page).onScroll(lv, 0, shown, shown);
        ((AbsListView.OnScrollListener) page).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        until(() -> lv.getCount() != shown || ShadowToast.shownToastCount() > 0);
        // Returns only data rows: a new page if one came, otherwise the unchanged count.
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Opens the screen that the given one started. */
    private static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        // Builds whatever class the started intent names, so one helper follows any screen.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    /** Clicks the first row of the list screen once it has loaded; returns the screen. */
    private static Activity pickFirst(Activity a) throws Exception {
        until(() -> listOf(a) != null && listOf(a).getAdapter() != null && listOf(a).getAdapter().getCount() > 0);
        ListView lv = listOf(a);
        // The position right after the headers is the first data row.
        lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
        return a;
    }

    private static String helpUrl(Activity help) throws Exception {
        until(() -> help.findViewById(R.id.webView) != null && shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl() != null);
        return shadowOf((WebView) help.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    private static List<View> views(WindowManager wm) {
        // The shadow of the window manager lists views added to it directly, such as the update
        // dialog.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, without moving the clock on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView listOf(Activity a) {
        // A breadth-first walk, so the ListView nearest the decor view is returned; null when the
        // tree has none.
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<View>();
        todo.add(a.getWindow().getDecorView());
        while (!todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof ListView) {
                return (ListView) v;
            }
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) v).getChildAt(i));
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the main looper along with real time while the app's threads work, until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // Fails with "timed out" after 15 s of wall time. Each pass runs 100 ms of looper work and
        // sleeps 50 ms so app threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }
}
