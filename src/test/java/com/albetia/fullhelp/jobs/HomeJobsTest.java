/*
 * Walks the home tab from launch through search, the hot list and the advert popup, with every
 * screen built by Robolectric and moved to the next through the activity its predecessor started.
 * setUp saves a logged-in user and empties the type-1 search history, so each test starts with no
 * keywords. The server's store is edited before a screen loads to shape what it shows. Its request
 * log is counted to prove a refresh really asks again.
 */
package com.albetia.fullhelp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.HotProjectRecommendListActivity;
import com.albetia.fullhelp.KeyWordsActivity;
import com.albetia.fullhelp.LoginActivity;
import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.SplashActivity;
import com.albetia.fullhelp.ZuiXinHuoDongActivity;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.db.DBManager;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** Jobs of the home tab: browsing it, searching adverts by keyword, the hot recommendations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest extends BackendTest {

    @Before
    public void setUp() throws Exception {
        // A returning user: logged in as LoginActivity saves it, the first launch already done.
        String json = UserDataManager.userLogin("13800000001", "123456", "");
        UserInfoUtils.saveUserInfo(app, HHModelUtils.getModel("code", "result", LoginModel.class, json, true));
        // Marks the first launch as done, as the comment above says of a returning user.
        UserInfoUtils.saveUserInfo(app, "first", "1");
        // Clears the type-1 history, because the search tests check it and the database can keep
        // rows from an earlier test.
        DBManager.getInstance(app).deleteSearchHistoryByType(1);
    }

    private Activity open(Intent intent) throws Exception {
        // Builds whichever class the intent names, so one helper opens any screen that follow
        // finds.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppHost.settle(a);
        return a;
    }

    private Activity follow(Activity from, Class<? extends Activity> expected) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** From the launcher to the home tab. */
    private Activity home() throws Exception {
        // The splash screen, once settled, must have started MainActivity.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.settle(splash);
        return follow(splash, MainActivity.class);
    }

    private static String texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView(), new ArrayList<String>()).toString();
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A depth-first walk that returns the first ListView met, or null when the tree has none. A
     * leaf that is not a ViewGroup ends the loop at once.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private int requests(String method) {
        int n = 0;
        // The log is copied before the loop, so lines added by the app's threads meanwhile cannot
        // break the iteration. A line counts only when it begins with the method name and a space.
        for (String line : new ArrayList<String>(server.store.log)) {
            n += line.startsWith(method + " ") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void homeShowsBannersCategoriesTickerRegionAdvertsAndAdvertPopup() throws Exception {
        JSONObject popup = server.store.config.getJSONObject("home").getJSONObject("home_advert_info");
        // Gives the home popup advert_type "2" and key_id "201", which the click at the end
        // expects to open advert 201.
        popup.put("home_advert_id", "1").put("advert_type", "2").put("key_id", "201");
        Activity main = home();
        String shown = texts(main);
        for (String s : new String[]{"北京市餐饮", "预报红包", "行业资讯", "餐饮行业春季报告", "限时抢购", "最新活动", "开业特约红包"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // This text must not appear on the home tab while the other texts above do.
        assertFalse(shown.contains("新店预告红包"));
        ViewPager banner = main.findViewById(R.id.viewpager), ticker = main.findViewById(R.id.vvp_main_guang_bo);
        int b = banner.getCurrentItem(), t = ticker.getCurrentItem();
        // two adverts: three pages side by side, the one on screen and one on either side
        assertEquals("[0, 1, 2]", NewsJobsTest.pages(banner).toString());
        // Three seconds of looper time move the banner and the ticker on by exactly one page each.
        idle(3000);
        assertEquals(b + 1, banner.getCurrentItem());
        assertEquals(t + 1, ticker.getCurrentItem());

        Dialog ad = ShadowDialog.getLatestDialog();
        // Only the advert popup is showing. Its image starts the detail screen for advert 201.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ad.findViewById(R.id.riv_guang_gao).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertDetailActivity.class.getName() + " 201", detail.getComponent().getClassName() + " " + detail.getStringExtra("redId"));
    }

    @Test
    public void afterChoosingAnIndustryTheRecommendationShowsInsteadOfTheAdvert() throws Exception {
        server.store.config.getJSONObject("home").getJSONObject("home_advert_info").put("advert_type", "2").put("key_id", "201");
        // The tui extra makes MainActivity show a single dialog even though the popup advert is
        // configured. Clicking its view starts the login screen.
        Activity main = open(new Intent(app, MainActivity.class).putExtra("tui", true));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_shou_ye_xian).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchByKeywordKeepsTheHistoryAndListsTheAdverts() throws Exception {
        Activity main = home();
        main.findViewById(R.id.tv_main_sousuo).performClick();
        Activity search = follow(main, KeyWordsActivity.class);
        EditText words = search.findViewById(R.id.et_search);
        words.setText("特约");
        // An Enter key-up on the field runs the search, so no button is pressed.
        words.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppHost.settle(search);
        Activity results = follow(search, ZuiXinHuoDongActivity.class);
        // The search screen finishes after starting the results, and the results list only adverts
        // that match the keyword.
        assertTrue(search.isFinishing());
        String shown = texts(results);
        assertTrue(shown, shown.contains("开业特约红包") && !shown.contains("悬赏推荐客户"));

        main.findViewById(R.id.tv_main_sousuo).performClick();
        search = follow(main, KeyWordsActivity.class);
        // Reopening search shows the saved keyword. Clearing and confirming removes it from both
        // the screen and the database.
        assertTrue(texts(search).contains("特约"));
        search.findViewById(R.id.tv_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        AppHost.settle(search);
        assertFalse(texts(search).contains("特约"));
        assertEquals(0, DBManager.getInstance(app).getSearchHistoryList(1).size());
    }

    @Test
    public void anEmptyKeywordSearchesNothing() throws Exception {
        // Type 1 is the history type the assertion below reads.
        Activity search = open(new Intent(app, KeyWordsActivity.class).putExtra("type", 1));
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        // A keyword of only spaces counts as empty: a hint toast, no screen started and nothing
        // kept.
        search.findViewById(R.id.et_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppHost.settle(search);
        assertEquals(app.getString(R.string.input_main_search), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());
        assertEquals(0, DBManager.getInstance(app).getSearchHistoryList(1).size());
    }

    @Test
    public void hotRecommendationsRefreshLoadMoreAndOpenAnAdvert() throws Exception {
        // Thirty copies of advert 202, with ids 1000 to 1029, fill more than one page of the hot
        // list.
        for (int i = 0; i < 30; i++) {
            server.store.insert("adverts", new JSONObject(server.store.find("adverts", "red_advert_id", "202").toString())
                    .put("red_advert_id", String.valueOf(1000 + i)));
        }
        Activity main = home();
        main.findViewById(R.id.ll_main_xian_shi).performClick();
        HotProjectRecommendListActivity hot = (HotProjectRecommendListActivity) follow(main, HotProjectRecommendListActivity.class);
        ListView list = listIn(hot.getWindow().getDecorView());
        assertTrue(texts(hot).contains("李记建材"));
        // The first page holds 30 data rows; header and footer views are left out of the count.
        assertEquals(30, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        int rows = list.getAdapter().getCount();
        // Reports the last row as visible and the scroll as idle, which loads the next page: 30 +
        // 3 = 33 rows.
        hot.onScroll(list, rows - 1, 1, rows);
        hot.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        AppHost.settle(hot);
        assertEquals(33, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // A refresh must send one more redadvertinfohot request and bring the list back to the
        // first 30 rows.
        int before = requests("redadvertinfohot");
        hot.onRefresh();
        AppHost.settle(hot);
        assertEquals(before + 1, requests("redadvertinfohot"));
        assertEquals(30, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The position right after the headers is the first advert row. It opens the detail screen
        // with a non-empty redId.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent detail = shadowOf(hot).getNextStartedActivity();
        assertEquals(AdvertDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("redId").length() > 0);
    }
}
