/*
 * Opens the industry news list from the main screen, then opens text, link, picture and video
 * articles by the title of their row. It checks what each one loads, collects each, and opens the
 * share menu. The second test posts a demand with a small video file through MainDataManager and
 * opens its player from the demand detail. Row lookup, clicking by text and following started
 * screens come from PublishJobsTest's static helpers, and the store's collects table confirms the
 * three collects.
 */
package com.albetia.fullhelp.jobs;

import static com.albetia.fullhelp.jobs.PublishJobsTest.click;
import static com.albetia.fullhelp.jobs.PublishJobsTest.first;
import static com.albetia.fullhelp.jobs.PublishJobsTest.follow;
import static com.albetia.fullhelp.jobs.PublishJobsTest.layout;
import static com.albetia.fullhelp.jobs.PublishJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;

import com.albetia.fullhelp.HangYeZiXunActivity;
import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.NewsVideoActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.TuPianZiXunActivity;
import com.albetia.fullhelp.ZiXunXiangQingActivity;
import com.albetia.fullhelp.VedioActivity;
import com.albetia.fullhelp.XuQiuXiangQingActivity;
import com.albetia.fullhelp.data.JsonParse;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jzvd.CustomView.MyJZVideoPlayerStandard;

/** Jobs: industry news (text, picture and video articles, collect, share) and watching a video. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewsJobsTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        PublishJobsTest.logIn();
    }

    @Test
    public void readTextPictureAndVideoNewsCollectAndShare() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.settle(main);
        // Finds and clicks the view showing this text; the result is false when no such view is
        // found.
        assertTrue(click(main.getWindow().getDecorView(), "行业资讯"));
        HangYeZiXunActivity news = follow(main, HangYeZiXunActivity.class);
        AppHost.settle(layout(news));
        // the banner of two top news keeps three pages side by side: the one on screen and one on either side
        assertEquals("[0, 1, 2]", pages(news.findViewById(R.id.viewpager)).toString());

        ZiXunXiangQingActivity text = open(news, "餐饮行业春季报告", ZiXunXiangQingActivity.class);
        String body = shadowOf((WebView) text.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(body, PublishJobsTest.served(body).contains("春季餐饮消费回暖"));
        ZiXunXiangQingActivity link = open(news, "政策原文链接", ZiXunXiangQingActivity.class);
        // A link article loads its URL in the web view instead of a served body.
        assertEquals("http://api.service.example/help/2", shadowOf((WebView) link.findViewById(R.id.webView)).getLastLoadedUrl());
        text.findViewById(R.id.hh_tv_top_more).performClick();
        AppHost.settle(text);
        assertEquals(app.getString(R.string.collect_su), ShadowToast.getTextOfLatestToast());
        ViewGroup more = text.findViewById(R.id.hh_ll_top_more);
        // The last child of the top-right group opens the share popup held by the application
        // shadow.
        more.getChildAt(more.getChildCount() - 1).performClick();
        assertTrue(shadowOf((Application) app).getLatestPopupWindow().isShowing());

        TuPianZiXunActivity pictures = open(news, "新规图解", TuPianZiXunActivity.class);
        pictures.findViewById(R.id.hh_tv_top_more).performClick();
        AppHost.settle(pictures);
        assertEquals(app.getString(R.string.collect_su), ShadowToast.getTextOfLatestToast());

        NewsVideoActivity video = open(news, "建材展会视频", NewsVideoActivity.class);
        video.findViewById(R.id.img_collect).performClick();
        AppHost.settle(video);
        assertEquals(app.getString(R.string.collect_su), ShadowToast.getTextOfLatestToast());
        video.findViewById(R.id.img_vedio_play).performClick();
        // Text, picture and video articles each add one type-2 collects row for user 101, three in
        // all.
        assertEquals(3, server.store.where("collects", "user_id", "101", "collect_type", "2").size());
    }

    @Test
    public void watchTheVideoOfANeed() throws Exception {
        File clip = new File(app.getCacheDir(), "clip.mp4");
        // A tiny file in the cache folder is the video sent with the demand.
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        String json = MainDataManager.adddemandnoticeinfo("工地视频", "详情", "东城区二号", "", "13800000002", "102", "1", "1", "1",
                null, clip.getPath(), "");
        // The new demand's id is read from the answer's result and passed to the detail screen as
        // the "id" extra.
        String id = JsonParse.getResult(json, "result", "demand_notice_id");
        XuQiuXiangQingActivity detail = Robolectric.buildActivity(XuQiuXiangQingActivity.class,
                new Intent(app, XuQiuXiangQingActivity.class).putExtra("id", id)).setup().get();
        AppHost.settle(detail);
        detail.findViewById(R.id.fl_nan_info_video).performClick();
        VedioActivity player = follow(detail, VedioActivity.class);
        MyJZVideoPlayerStandard view = player.findViewById(R.id.jz_video);
        assertEquals("工地视频", view.titleTextView.getText().toString());
        assertTrue(PublishJobsTest.followedIntent().getStringExtra("url").startsWith("http://"));
    }

    /** Where the pager's pages lie, in page widths from the leftmost. */
    static List<Integer> pages(ViewPager pager) {
        // Each child's left edge is divided by the pager width to give its page index. Lefts 720,
        // 0 and 360 in a 360-wide pager give [2, 0, 1], then [0, 1, 2] once sorted.
        List<Integer> pages = new ArrayList<Integer>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i).getLeft() / pager.getWidth());
        }
        Collections.sort(pages);
        // Shifts every index so the leftmost page is 0. The loop runs from the end so pages.get(0)
        // keeps its value until its own turn, and [1, 2, 3] becomes [0, 1, 2].
        for (int i = pages.size() - 1; i >= 0; i--) {
            pages.set(i, pages.get(i) - pages.get(0));
        }
        return pages;
    }

    private <T extends Activity> T open(Activity list, String title, Class<T> type) throws Exception {
        // Clicks the row holding the given title in the first list of the laid-out screen, then
        // follows to the screen that click started.
        AbsListView rows = first(layout(list).getWindow().getDecorView(), AbsListView.class);
        rows.performItemClick(null, rows.getPositionForView(row(list, title)), 0);
        return follow(list, type);
    }
}
