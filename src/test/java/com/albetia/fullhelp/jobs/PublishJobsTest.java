/*
 * Tests publishing needs and notices, browsing and reacting to them, and commenting, and it also
 * holds static helpers used by the other job tests. `follow` builds and settles the next activity
 * and records its intent in `followed`, so results can later be fed back with `receiveResult`
 * against that same request. `layout` measures the decor view at display size so lists create
 * rows; `first`, `has`, `row` and `click` search the view tree depth-first; `served` reads back a
 * file the server hosts. Seeded data such as user 101's notices is created directly through
 * MainDataManager when a test needs it.
 */
package com.albetia.fullhelp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.fullhelp.FaBuActivity;
import com.albetia.fullhelp.JuBaoActivity;
import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.MyPublishListActivity;
import com.albetia.fullhelp.NeedRedPackageActivity;
import com.albetia.fullhelp.NewsCommentDetailActivity;
import com.albetia.fullhelp.NewsCommentListActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.StoryAddressListActivity;
import com.albetia.fullhelp.VideoRecordActivity;
import com.albetia.fullhelp.VideoSelectActivity;
import com.albetia.fullhelp.XuQiuXiangQingActivity;
import com.albetia.fullhelp.data.JsonParse;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

/** Jobs: publishing a need or a notice, editing and deleting it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishJobsTest extends BackendTest {
    /**
     * Overwritten by every `follow`, so it must be read before the next `follow` call.
     */
    private static Intent followed;

    @Before
    public void setUp() throws Exception {
        logIn();
    }

    /** Logs user 13800000001 in as LoginActivity does. */
    static void logIn() {
        Context app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted up front, so permission checks in the app pass.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Clears any stored user info before the fresh login is saved.
        UserInfoUtils.resetUserInfo(app);
        String result = UserDataManager.userLogin("13800000001", "123456", "");
        UserInfoUtils.saveUserInfo(app, HHModelUtils.getModel("code", "result", LoginModel.class, result, true));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void publishNeedWithPicturesAndPlaceThenEditAndDeleteIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(main);
        main.findViewById(R.id.iv_main_publish).performClick();
        main.findViewById(R.id.tv_main_fa_bu).performClick();
        // The publish menu asks for a type; picking the need type starts FaBuActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_need).performClick();
        FaBuActivity fa = follow(main, FaBuActivity.class);
        // The phone field is prefilled from the logged-in user.
        assertEquals("13800000001", text(fa, R.id.et_fa_bu_dian));
        ((EditText) fa.findViewById(R.id.et_fa_bu_biao)).setText("求购水泥");
        ((EditText) fa.findViewById(R.id.et_fa_bu_xiang)).setText("十吨，送货上门");
        fa.findViewById(R.id.et_fa_bu_di_zhi).performClick();
        StoryAddressListActivity story = follow(fa, StoryAddressListActivity.class);
        AbsListView places = story.findViewById(R.id.listview);
        places.performItemClick(null, 2, 2);
        // `followed` is still the request that opened StoryAddressListActivity; its result fills
        // in the address field.
        shadowOf(fa).receiveResult(followed, shadowOf(story).getResultCode(), shadowOf(story).getResultIntent());
        assertEquals("北京市东城区东长安街", text(fa, R.id.et_fa_bu_di_zhi));
        fa.findViewById(R.id.ll_publish_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_type_gallery).performClick();
        ((AbsListView) fa.findViewById(R.id.amgv_fa_bu)).performItemClick(null, 0, 0);
        ((AbsListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        Intent album = shadowOf(fa).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(fa).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image())));
        fa.findViewById(R.id.hh_tv_top_more).performClick();
        AppHost.settle(fa);
        // The success toast states how many more posts are allowed today.
        assertEquals("发布成功，今日还可发布2条", ShadowToast.getTextOfLatestToast());
        // FaBuActivity sets result code 123 after a successful publish.
        assertEquals(123, shadowOf(fa).getResultCode());
        JSONObject need = server.store.find("notices", "demand_notice_name", "求购水泥");
        assertEquals("北京市东城区东长安街", need.getString("address_detail"));
        assertEquals(1, need.getJSONArray("gallery").length());
        // the picked PNG is uploaded compressed, as a JPEG (with the phone's native graphics, as in the start)
        byte[] uploaded = new URL(need.getJSONArray("gallery").getJSONObject(0).getString("big_img")).openStream().readAllBytes();
        // Joins the first two bytes big-endian after masking each to 0..255; for example 0xFF and
        // 0xD8 give (0xFF << 8) | 0xD8 = 0xFFD8.
        assertEquals(0xFFD8, (uploaded[0] & 0xFF) << 8 | uploaded[1] & 0xFF);

        main.findViewById(R.id.rb_main_wo_de).performClick();
        AppHost.settle(main);
        main.findViewById(R.id.tv_user_publish).performClick();
        MyPublishListActivity mine = follow(main, MyPublishListActivity.class);
        AbsListView rows = first(layout(mine).getWindow().getDecorView(), AbsListView.class);
        // Position 1 with id 1 opens the user's need for editing.
        rows.performItemClick(null, 1, 1);
        FaBuActivity edit = follow(mine, FaBuActivity.class);
        assertEquals("求购水泥", text(edit, R.id.et_fa_bu_biao));
        ((EditText) edit.findViewById(R.id.et_fa_bu_biao)).setText("求购水泥二十吨");
        edit.findViewById(R.id.hh_tv_top_more).performClick();
        AppHost.settle(edit);
        // An edit ends with RESULT_OK rather than the 123 used after a new post.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("求购水泥二十吨", server.store.find("notices", "user_id", "101").getString("demand_notice_name"));
        // RESULT_OK is delivered to the list as if the edit screen had returned it, so the list
        // reloads.
        shadowOf(mine).receiveResult(followed, Activity.RESULT_OK, null);
        AppHost.settle(mine);
        // Clicks the delete text found inside the list.
        click(first(layout(mine).getWindow().getDecorView(), AbsListView.class), "删除");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        AppHost.settle(mine);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After confirming, user 101 has no notices left on the server.
        assertTrue(server.store.where("notices", "user_id", "101").isEmpty());
    }

    @Test
    public void browseNeedsOpenOneAndLikeCollectCopyCallShare() throws Exception {
        // The need is published as user 102, so the logged-in user 101 views someone else's post.
        String id = publishAs102("求购钢材");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(main);
        assertTrue(click(main.getWindow().getDecorView(), "需求"));
        NeedRedPackageActivity needs = follow(main, NeedRedPackageActivity.class);
        AppHost.settle(layout(needs));
        AbsListView list = first(layout(needs).getWindow().getDecorView(), AbsListView.class);
        // The position skips the list's header rows, opening the first need.
        list.performItemClick(null, ((ListView) list).getHeaderViewsCount(), 0);
        XuQiuXiangQingActivity detail = follow(needs, XuQiuXiangQingActivity.class);
        assertEquals("求购钢材", text(detail, R.id.tv_nan_info_title));
        detail.findViewById(R.id.tv_nan_info_praise).performClick();
        AppHost.settle(detail);
        assertEquals(app.getString(R.string.praise_su), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_nan_info_collect).performClick();
        AppHost.settle(detail);
        assertEquals(app.getString(R.string.collect_su), ShadowToast.getTextOfLatestToast());
        // The collect is stored against the need's id for the viewing user.
        assertEquals(1, server.store.where("collects", "user_id", "101", "key_id", id).size());
        detail.findViewById(R.id.tv_nan_info_phone_copy).performClick();
        // Copying puts the publisher's phone number on the clipboard.
        assertEquals("13800000002", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        detail.findViewById(R.id.tv_nan_info_phone).performClick();
        // Tapping the phone opens the dialer instead of placing a call.
        assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
        detail.findViewById(R.id.hh_ll_top_more).performClick();
        assertTrue(shadowOf((android.app.Application) app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void commentReplyDeleteAndReport() throws Exception {
        String id = publishAs102("招聘司机");
        // Seeds a comment from user 102 on the need before the detail screen opens.
        MainDataManager.adddemandnoticecomment("0", "有意者联系", "0", "0", id, "102");
        XuQiuXiangQingActivity detail = Robolectric.buildActivity(XuQiuXiangQingActivity.class,
                new Intent(app, XuQiuXiangQingActivity.class).putExtra("id", id).putExtra("type", 1)).setup().get();
        AppHost.settle(detail);
        // This opens the comment dialog that `send` fills in.
        detail.findViewById(R.id.tv_input).performClick();
        send(detail, "我有驾照");
        AppHost.settle(detail);
        assertEquals(app.getString(R.string.ping_lun_cheng_gong), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.tv_news_comment_count).performClick();
        NewsCommentListActivity comments = follow(detail, NewsCommentListActivity.class);
        View theirs = row(comments, "有意者联系");
        theirs.findViewById(R.id.tv_comment_comemnt).performClick();
        send(comments, "什么时候面试");
        AppHost.settle(comments);
        JSONObject head = server.store.find("notice_comments", "content", "有意者联系");
        // A reply's `post_id` must be the `comment_id` of the comment it answers.
        assertEquals(head.getString("comment_id"), server.store.find("notice_comments", "content", "什么时候面试").getString("post_id"));
        // The user's own comment shows a delete control that asks for confirmation first.
        row(comments, "我有驾照").findViewById(R.id.tv_comment_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tishi_queding).performClick();
        AppHost.settle(comments);
        assertEquals(null, server.store.find("notice_comments", "content", "我有驾照"));
        // On another user's comment, the same control opens the report screen instead of deleting.
        row(comments, "有意者联系").findViewById(R.id.tv_comment_delete).performClick();
        JuBaoActivity report = follow(comments, JuBaoActivity.class);
        report.findViewById(R.id.tv_ju_bao).performClick();
        // An empty report reason is refused with a toast.
        assertEquals(app.getString(R.string.qsr_ju_bao_nei_rong), ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_ju_bao)).setText("广告信息");
        report.findViewById(R.id.tv_ju_bao).performClick();
        AppHost.settle(report);
        assertEquals(app.getString(R.string.ju_bao_cehng_gong), ShadowToast.getTextOfLatestToast());
        // The report is stored against the reported comment's id, with the typed reason.
        assertEquals("广告信息", server.store.find("reports", "comment_id", head.getString("comment_id")).getString("report_reason"));
        AbsListView list = first(comments.getWindow().getDecorView(), AbsListView.class);
        list.performItemClick(null, list.getPositionForView(row(comments, "有意者联系")), 0);
        NewsCommentDetailActivity thread = follow(comments, NewsCommentDetailActivity.class);
        // The comment thread must list the reply given earlier.
        assertTrue(has(layout(thread).getWindow().getDecorView(), "什么时候面试"));
    }

    @Test
    public void publishNoticeWithAChosenVideoThenAnotherWithARecordedOne() throws Exception {
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "clip-bytes".getBytes("UTF-8"));
        // the phone's media store holds the clip, as the gallery app put it there
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                // The cursor uses the columns the caller asked for; the single row's three values
                // must line up with them.
                MatrixCursor rows = new MatrixCursor(columns);
                // Only video queries get a row; every other media query sees an empty cursor.
                if (uri.getPath().endsWith("/video/media")) {
                    rows.addRow(new Object[] {7, clip.getPath(), 3000});
                }
                return rows;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(main);
        main.findViewById(R.id.iv_main_publish).performClick();
        main.findViewById(R.id.tv_main_fa_bu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_type_notice).performClick();
        FaBuActivity fa = follow(main, FaBuActivity.class);
        ((EditText) fa.findViewById(R.id.et_fa_bu_biao)).setText("开业通知");
        ((EditText) fa.findViewById(R.id.et_fa_bu_xiang)).setText("周六开业");
        fa.findViewById(R.id.ll_publish_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_type_video_location).performClick();
        // Submitting a video notice with no video chosen must be refused.
        fa.findViewById(R.id.hh_tv_top_more).performClick();
        assertEquals(app.getString(R.string.please_choose_video), ShadowToast.getTextOfLatestToast());
        fa.findViewById(R.id.iv_publish_video_add).performClick();
        VideoSelectActivity select = follow(fa, VideoSelectActivity.class);
        // The chooser's request intent is kept to deliver its result later.
        Intent choose = followed;
        select.findViewById(R.id.hh_tv_select_photo_name).performClick();
        ListView folders = select.findViewById(R.id.hh_lv_photo_type);
        // Two folders are listed, and item 1 is opened to reach the clip.
        assertEquals(2, folders.getCount());
        folders.performItemClick(null, 1, 1);
        RecyclerView grid = layout(select).findViewById(R.id.hh_rv_select_photo);
        grid.getChildAt(0).performClick();
        // The picked video goes back to FaBuActivity as the result of the kept request.
        shadowOf(fa).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        fa.findViewById(R.id.hh_tv_top_more).performClick();
        AppHost.settle(fa);
        JSONObject notice = server.store.find("notices", "demand_notice_name", "开业通知");
        // The notice is stored as type 2, class 1.
        assertEquals("2/1", notice.getString("demand_notice_type") + "/" + notice.getString("demand_class"));
        // The uploaded video served back must be the clip's exact bytes.
        assertEquals("clip-bytes", served(notice.getString("link_url")));

        fa = Robolectric.buildActivity(FaBuActivity.class, new Intent(app, FaBuActivity.class).putExtra("fa_bu", true).putExtra("type", 2))
                .setup().get();
        ((EditText) fa.findViewById(R.id.et_fa_bu_biao)).setText("新品通知");
        ((EditText) fa.findViewById(R.id.et_fa_bu_xiang)).setText("到货");
        fa.findViewById(R.id.ll_publish_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_type_video_record).performClick();
        fa.findViewById(R.id.iv_publish_video_add).performClick();
        VideoRecordActivity record = follow(fa, VideoRecordActivity.class);
        Intent recording = followed;
        SurfaceView surface = record.findViewById(R.id.sv_video_record);
        // The fake holder never creates a surface itself, so every registered callback is told the
        // surface exists before recording starts.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        record.findViewById(R.id.tv_video_record).performClick();
        // While recording, the button shows its stop text.
        assertEquals("停止", text(record, R.id.tv_video_record));
        record.findViewById(R.id.tv_video_record).performClick();
        // Stopping returns the output path in the `flag_result` extra.
        String path = shadowOf(record).getResultIntent().getStringExtra("flag_result");
        // the camera wrote the recording where the recorder was told to
        Files.write(new File(path).toPath(), "recorded".getBytes("UTF-8"));
        shadowOf(fa).receiveResult(recording, shadowOf(record).getResultCode(), shadowOf(record).getResultIntent());
        fa.findViewById(R.id.hh_tv_top_more).performClick();
        AppHost.settle(fa);
        notice = server.store.find("notices", "demand_notice_name", "新品通知");
        assertEquals("recorded", served(notice.getString("link_url")));
    }

    @Test
    public void publishFormChecksAndServerRefusal() throws Exception {
        FaBuActivity fa = Robolectric.buildActivity(FaBuActivity.class, new Intent(app, FaBuActivity.class)
                .putExtra("fa_bu", true).putExtra("type", 1)).setup().get();
        AppHost.settle(fa);
        ((EditText) fa.findViewById(R.id.et_fa_bu_xiang)).setText("内容");
        fa.findViewById(R.id.hh_tv_top_more).performClick();
        assertEquals(app.getString(R.string.shu_ru_xu_qiu), ShadowToast.getTextOfLatestToast());
        ((EditText) fa.findViewById(R.id.et_fa_bu_biao)).setText("求购木材");
        fa.findViewById(R.id.ll_publish_type).performClick();
        // Link type needs a link address, and without one nothing reaches the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_publish_type_link).performClick();
        fa.findViewById(R.id.hh_tv_top_more).performClick();
        assertEquals(app.getString(R.string.please_input_link_address), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store.where("notices", "user_id", "101").isEmpty());
        ((EditText) fa.findViewById(R.id.et_publish_link)).setText("http://example.com/wood");
        // Three notices are published for user 101 directly, filling the allowance that the toast
        // below reports.
        for (int i = 0; i < 3; i++) {
            MainDataManager.adddemandnoticeinfo("旧" + i, "详情", "东城区", "", "13800000001", "101", "1", "1", "2", null, "", "http://example.com/" + i);
        }
        fa.findViewById(R.id.hh_tv_top_more).performClick();
        AppHost.settle(fa);
        // The server refuses a fourth notice, and the count stays at three.
        assertEquals(app.getString(R.string.zui_duo_san_tiao), ShadowToast.getTextOfLatestToast());
        assertEquals(3, server.store.where("notices", "user_id", "101").size());
    }

    /** The file the stand-in serves at the url (through the proxy settings). */
    static String served(String url) throws Exception {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The "\A" delimiter makes `next()` return the whole body at once; an empty body makes
            // it throw NoSuchElementException.
            return in.useDelimiter("\\A").next();
        }
    }

    /** Types text into the open comment dialog and sends it. */
    private static void send(FragmentActivity activity, String text) {
        // Runs the pending fragment transaction, so the dialog the click just requested can be
        // found by its "tag".
        activity.getSupportFragmentManager().executePendingTransactions();
        View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tag")).getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.tv_send).performClick();
    }

    /** The list row (laid out) that shows text. */
    static View row(Activity activity, String text) {
        // Only rows that currently exist as children are searched, which is why the screen is laid
        // out first.
        AbsListView list = first(layout(activity).getWindow().getDecorView(), AbsListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // No laid-out row shows the text.
        throw new AssertionError("no row " + text);
    }

    static boolean has(View view, String text) {
        // Matches a TextView's whole text exactly, searching depth-first from the given view.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private String publishAs102(String title) {
        // Publishes directly as user 102 with that user's phone.
        String json = MainDataManager.adddemandnoticeinfo(title, "详情", "东城区二号", "", "13800000002", "102", "1", "1", "2",
                null, "", "http://example.com/a");
        // The new notice's id is taken from the "result" object.
        return JsonParse.getResult(json, "result", "demand_notice_id");
    }

    static Intent followedIntent() {
        // Lets other job tests read the intent their last `follow` recorded.
        return followed;
    }

    static String text(Activity activity, int id) {
        // The view must be a TextView, or this cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the screen out at its display size, so list rows exist. */
    static Activity layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // EXACTLY specs force the decor view to the full display size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        return activity;
    }

    static <T extends View> T first(View view, Class<T> type) {
        // Depth-first preorder, the view itself first; returns null if nothing of the type is
        // found.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view around the first visible text equal to text. */
    static boolean click(View view, String text) {
        // Invisible or gone subtrees are skipped entirely, so hidden copies of a text are never
        // clicked.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            // Climbs to the nearest ancestor with a click listener; it stops at the root, whose
            // parent is not a View.
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            // The click result is returned, and the search stops at the first matching text.
            return target.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private File image() throws Exception {
        File file = new File(app.getCacheDir(), "pick.png");
        // A 40 by 30 bitmap filled with one color is written as a PNG, the format the upload later
        // converts.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
        }
        return file;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        // The intent is recorded before the class check, so it is kept even when that assertion
        // fails.
        Intent intent = followed = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        AppHost.settle(next);
        return next;
    }
}
