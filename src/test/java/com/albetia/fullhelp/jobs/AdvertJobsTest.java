/*
 * Drives the advert detail screen and the screens it opens, each built by Robolectric, then checks
 * both the text they show and the rows the server's store keeps. Each test logs in as user 101
 * through the data layer and waits on the main looper in real time, because the app's answers
 * arrive from other threads. Clicks are checked by the toast they raise, by the next activity the
 * screen starts, or by the latest dialog or popup. Wallet balances, collects, comments, consults
 * and applies are read straight from the store tables to prove what each job changed.
 */
package com.albetia.fullhelp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.AdvertDetailCommentAddActivity;
import com.albetia.fullhelp.AdvertDetailCommentListActivity;
import com.albetia.fullhelp.ImageBrowerActivity;
import com.albetia.fullhelp.MapActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.RedPacketReceiverDetailActivity;
import com.albetia.fullhelp.constant.ConstantParam;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.host.AppHost;
import com.albetia.fullhelp.model.AdvertDetailGalleryListModel;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.utils.CommonUtils;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import org.json.JSONArray;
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
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Jobs of an advert: its detail, merchant comments and its red packets, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AdvertJobsTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // The store keeps this phone number's data under user id 101, which the collects, fees and
        // comment assertions below read.
        login("13800000001");
        // The shadow media player needs media info for every source the app plays. This gives the
        // raw shake sound an empty entry before any screen opens.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.shake),
                new ShadowMediaPlayer.MediaInfo());
    }

    /** Logs in as LoginActivity does on code 100 (saves the LoginModel). */
    private void login(String tel) {
        String json = UserDataManager.userLogin(tel, "123456", "");
        UserInfoUtils.saveUserInfo(app, HHModelUtils.getModel("code", "result", LoginModel.class, json, true));
    }

    /** Runs the main looper along with real time until the condition holds (at most 20 s). */
    private static void until(Callable<Boolean> done) throws Exception {
        // Each pass runs 100 ms of queued main-looper work and then sleeps 100 ms, so the app's
        // worker threads can finish and post their results back.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // The condition is checked once more after the loop, so one met right at the deadline
        // still passes, and a timeout fails with this message.
        assertTrue("waited 20 s in vain", done.call());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume with a visible window before
        // the host's settle step runs on it.
        final T a = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.settle(a);
        return a;
    }

    /** Opens the screen the activity (or, for null, the application context) started. */
    private Activity follow(Activity from, Class<? extends Activity> expected) throws Exception {
        // A null source looks at the application's started activities, where screens started from
        // the app context land. CommonUtils.LookBigImg called with app below is such a case.
        Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        // Fails at once with both class names if a different screen was started, instead of
        // failing later on a missing view.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(expected, intent);
    }

    private AdvertDetailActivity detail(String id) throws Exception {
        // Unlike open, this waits until the collect view is in the tree, since every test clicks
        // it or its neighbours right after.
        final AdvertDetailActivity a = Robolectric.buildActivity(AdvertDetailActivity.class, new Intent().putExtra("redId", id)).setup().get();
        until(() -> a.findViewById(R.id.tv_collect) != null);
        return a;
    }

    private String texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView(), new ArrayList<String>()).toString();
    }

    /** Clicks and waits for the toast the answer shows. */
    private String clickForToast(View v) throws Exception {
        // The count is taken before the click, so a toast with the same text as an earlier one is
        // still noticed as new.
        final int before = ShadowToast.shownToastCount();
        v.performClick();
        until(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private String s(int id) {
        return app.getString(id);
    }

    private long fees(String userId) {
        // optLong gives 0 when the user row has no user_fees field.
        return server.store.find("users", "user_id", userId).optLong("user_fees");
    }

    private static Bitmap bitmap() {
        // An 8 by 8 bitmap serves both as the gallery image encoded below and as the camera result
        // in the comment test.
        return Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void advertDetailCollectLikeImpressCallMapShareAndImages() throws Exception {
        // Encodes the bitmap as PNG and keeps it on the server. Advert 201 then gets two gallery
        // entries with that same address, so the pager has two pages and the image browser can
        // count them.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
        String url = server.keep(png.toByteArray(), "g.png");
        JSONArray gallery = new JSONArray();
        for (String id : new String[]{"1", "2"}) {
            gallery.put(new JSONObject().put("red_advert_gallery_id", id).put("gallery_type", "0").put("link_url", "")
                    .put("source_img", url).put("big_img", url));
        }
        server.store.find("adverts", "red_advert_id", "201").put("red_advert_gallery_list", gallery);

        AdvertDetailActivity a = detail("201");
        String shown = texts(a);
        // The impression tags are expected at count 0 before the click further down raises one of
        // them.
        for (String s : new String[]{"李记建材", "东城区二号", "瓷砖", "地板", "服务好（0）", "价格实惠（0）"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // The collect view toggles. The first click adds one collects row for user 101 and advert
        // 201, and the second removes it with the cancel toast.
        assertEquals(s(R.string.collect_su), clickForToast(a.findViewById(R.id.tv_collect)));
        assertEquals(1, server.store.where("collects", "user_id", "101", "key_id", "201").size());
        assertEquals(s(R.string.collect_cancel_su), clickForToast(a.findViewById(R.id.tv_collect)));
        assertEquals(0, server.store.where("collects", "user_id", "101", "key_id", "201").size());
        assertEquals(s(R.string.praise_su), clickForToast(a.findViewById(R.id.tv_praise)));

        ((ViewGroup) a.findViewById(R.id.fl_impress)).getChildAt(0).performClick();
        // The first impression tag goes from 服务好（0） to 服务好（1）. The test waits for the text because
        // the count changes only after the answer arrives.
        until(() -> texts(a).contains("服务好（1）"));

        a.findViewById(R.id.tv_consult_tel).performClick();
        // The phone view opens a dialog listing the advert's numbers. Picking the first starts an
        // ACTION_CALL intent with that number.
        ListView tels = ShadowDialog.getLatestDialog().findViewById(R.id.lv_consult_tel);
        shadowOf(tels).performItemClick(0);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:13800000002", call.getAction() + " " + call.getData());

        a.findViewById(R.id.tv_address).performClick();
        Activity map = follow(a, MapActivity.class);
        assertTrue(texts(map).contains(s(R.string.map)));

        a.findViewById(R.id.hh_ll_top_more).performClick();
        // The share menu is a popup window kept by the application shadow. WeChat is not installed
        // under Robolectric, so its item only toasts.
        View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(s(R.string.hh_share_not_installed), clickForToast(share.findViewById(R.id.hh_tv_share_wechat)));

        ViewPager pager = a.findViewById(R.id.viewpager);
        // The image on the pager's first child opens the browser from the app context, hence
        // follow with null.
        pager.getChildAt(0).findViewById(R.id.imageview).performClick();
        final ImageBrowerActivity images = (ImageBrowerActivity) follow(null, ImageBrowerActivity.class);
        ((ViewPager) images.findViewById(R.id.svp_image_brower)).setCurrentItem(1);
        // After moving to the second page the counter reads 2/2, from the two gallery entries set
        // up above.
        assertTrue(texts(images).contains("2/2"));
        // as on a fresh install, the picture folder is not there yet
        File folder = new File(ConstantParam.IMAGE_SAVE_CACHE);
        // listFiles is only asked for when the folder exists. The files go first because
        // File.delete does not remove a folder that still holds files.
        for (File old : folder.exists() ? folder.listFiles() : new File[0]) {
            old.delete();
        }
        folder.delete();
        // The toast names the saved file. The text from its first slash on must be an existing
        // .jpg, which shows saving made the deleted folder again.
        String saved = clickForToast(images.findViewById(R.id.hh_tv_top_more));
        assertTrue(saved, saved.endsWith(".jpg") && new File(saved.substring(saved.indexOf('/'))).isFile());
        // a picture with no address: saving it leaves no progress dialog over the screen
        CommonUtils.LookBigImg(app, new ArrayList<AdvertDetailGalleryListModel>(Arrays.asList(new AdvertDetailGalleryListModel())), 0);
        ImageBrowerActivity empty = (ImageBrowerActivity) follow(null, ImageBrowerActivity.class);
        empty.findViewById(R.id.hh_tv_top_more).performClick();
        // Reads whichever dialog was made last; it must be closed again after saving a picture
        // that has no address.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commentWithStarsAndPicturesIsListed() throws Exception {
        AdvertDetailActivity a = detail("201");
        a.findViewById(R.id.tv_comment).performClick();
        // The comment screen is started for a result. Its intent is kept so the result can be
        // handed back to the detail screen later.
        Intent add = shadowOf(a).getNextStartedActivityForResult().intent;
        final AdvertDetailCommentAddActivity c = open(AdvertDetailCommentAddActivity.class, add);
        ((RatingBar) c.findViewById(R.id.rat_score)).setRating(4);
        ((EditText) c.findViewById(R.id.et_content)).setText("瓷砖很好");
        GridView grid = c.findViewById(R.id.gv_feed_back);
        // populateItems lays out the grid's cells so that child 0 exists and can be clicked.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The first item of the dialog's list starts an activity for result. That start is
        // answered with a bitmap under the "data" extra.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(0);
        Intent camera = shadowOf(c).getNextStartedActivityForResult().intent;
        shadowOf(c).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", bitmap()));
        assertEquals(s(R.string.comment_su), clickForToast(c.findViewById(R.id.tv_sure)));
        JSONObject saved = server.store.table("advert_comments").get(0);
        // The saved row must hold score 4, the text, merchant user 102 and one picture. They are
        // joined into one string so a failure shows all four at once.
        assertEquals("4 瓷砖很好 102 1", saved.optString("comment_score") + " " + saved.optString("comment_content") + " "
                + saved.optString("merchant_user_id") + " " + saved.getJSONArray("gallery_list").length());
        assertTrue(c.isFinishing());
        // Robolectric does not deliver the result by itself. The finished screen's code and intent
        // are passed to the detail screen, whose count then reads 评价（1）.
        shadowOf(a).receiveResult(add, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertTrue(texts(a).contains("评价（1）"));

        a.findViewById(R.id.tv_comment_more).performClick();
        Activity list = follow(a, AdvertDetailCommentListActivity.class);
        String shown = texts(list);
        assertTrue(shown, shown.contains("张三") && shown.contains("瓷砖很好"));
        GridView pictures = list.findViewById(R.id.gv_comment);
        // The comment list shows the single picture sent with the comment.
        assertEquals(1, pictures.getAdapter().getCount());
    }

    @Test
    public void commentChecksSendNothing() throws Exception {
        AdvertDetailCommentAddActivity c = open(AdvertDetailCommentAddActivity.class, new Intent().putExtra("merchantUserId", "102"));
        // Without stars the score hint is toasted. With stars but no text the content hint is
        // toasted. Neither case writes to advert_comments.
        assertEquals(s(R.string.hint_comment_score), clickForToast(c.findViewById(R.id.tv_sure)));
        ((RatingBar) c.findViewById(R.id.rat_score)).setRating(5);
        assertEquals(s(R.string.hint_comment_content), clickForToast(c.findViewById(R.id.tv_sure)));
        assertEquals(0, server.store.table("advert_comments").size());
    }

    @Test
    public void specialAndCallPacketsReachTheWalletOnce() throws Exception {
        // The advert's browse_time is set in the store before the detail screen loads it.
        server.store.find("adverts", "red_advert_id", "201").put("browse_time", "1");
        final AdvertDetailActivity a = detail("201");
        a.findViewById(R.id.tv_apply_reward).performClick();
        // Opening the packet in the dialog starts the receiver detail screen from another thread,
        // so the test waits for it with peek, which does not consume the start.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_red_packet_open).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Activity got = follow(a, RedPacketReceiverDetailActivity.class);
        assertTrue(texts(got), texts(got).contains("88"));
        // The wallet goes from 1000 to 1088, the 88 shown on the receiver screen.
        assertEquals(1088, fees("101"));
        // A second try at the same packet is refused with the already-received toast.
        assertEquals(s(R.string.already_red_receiver), clickForToast(a.findViewById(R.id.tv_apply_reward)));

        a.findViewById(R.id.tv_consult_tel).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_consult_tel)).performItemClick(0);
        // With the number picked, the call state is set to off-hook. The test then waits until a
        // consults row exists for advert 201 and a packet dialog is showing.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        until(() -> !server.store.where("consults", "red_advert_id", "201").isEmpty() && ShadowDialog.getLatestDialog().findViewById(R.id.iv_red_packet_open) != null);
        // Consumes the ACTION_CALL intent from picking the number, so the next start looked at is
        // the packet screen.
        shadowOf(a).getNextStartedActivity();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_red_packet_open).performClick();
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(texts(follow(a, RedPacketReceiverDetailActivity.class)).contains("50"));
        // The 50 call packet lifts the wallet from 1088 to 1138.
        assertEquals(1138, fees("101"));
    }

    @Test
    public void rewardApplicationNeedsACallFirstAndIsTakenOnce() throws Exception {
        server.store.find("adverts", "red_advert_id", "202").put("browse_time", "1");
        final AdvertDetailActivity a = detail("202");
        // The detail screen shows the reward-apply label once advert 202 has loaded.
        until(() -> texts(a).contains(s(R.string.user_reward_apply)));
        // With no consults row the application is refused. A row is then written straight into the
        // store, after which the apply succeeds and is stored with apply_red_state "1". A third
        // click is refused as a second application.
        assertEquals(s(R.string.error_merchant_no_consult), clickForToast(a.findViewById(R.id.tv_apply_reward)));
        server.store.insert("consults", new JSONObject().put("user_id", "101").put("red_advert_id", "202"));
        assertEquals(s(R.string.apply_su), clickForToast(a.findViewById(R.id.tv_apply_reward)));
        assertEquals("1", server.store.find("applies", "user_id", "101").optString("apply_red_state"));
        assertEquals(s(R.string.error_no_apply_only_one), clickForToast(a.findViewById(R.id.tv_apply_reward)));
    }

    @Test
    public void merchantsOpenNoPackets() throws Exception {
        // Logs in as the second account and marks it as user type "2". Its tap on the packet view
        // is refused, and no reds row is written.
        login("13800000002");
        UserInfoUtils.saveUserInfo(app, "user_type", "2");
        AdvertDetailActivity a = detail("201");
        assertEquals(s(R.string.error_provider_no_open_special), clickForToast(a.findViewById(R.id.tv_apply_reward)));
        assertEquals(0, server.store.table("reds").size());
    }
}
