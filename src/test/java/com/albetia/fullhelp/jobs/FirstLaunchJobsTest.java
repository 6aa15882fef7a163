/*
 * Drives the launch flow through Robolectric against the server: splash, welcome guide, region and
 * industry lists, and the main screen's tabs, publish menu and back key. State passes between
 * screens in two ways: started intents, which the helpers take off the activity's queue to open
 * the next screen, and the preferences UserInfoUtils stores, which tests set to choose the launch
 * path (first, link_type, industry_id, a login). splashWithAdvert needs two splash runs, because
 * the first fetches the startup advert and saves it, and only a later splash shows it.
 */
package com.albetia.fullhelp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.fullhelp.AdvertDetailActivity;
import com.albetia.fullhelp.BaseRegionClassListActivity;
import com.albetia.fullhelp.ContactMyRegionListActivity;
import com.albetia.fullhelp.IndustryListActivity;
import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.SplashActivity;
import com.albetia.fullhelp.StartActivity;
import com.albetia.fullhelp.WebViewActivity;
import com.albetia.fullhelp.YaoQingActivity;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.frag.CashRedPacketFragment;
import com.albetia.fullhelp.frag.MainFragment;
import com.albetia.fullhelp.frag.SpecialRedPacketFragment;
import com.albetia.fullhelp.frag.UserCenterFragment;
import com.albetia.fullhelp.host.AppHost;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** First launch, the splash advert, the welcome guide, the main tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FirstLaunchJobsTest extends BackendTest {

    private Activity open(Intent intent) throws Exception {
        // Loads the activity class named by the intent's component, so one helper can follow any
        // screen; an intent without a component throws here.
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        AppHost.settle(a);
        return a;
    }

    private static List<String> texts(Activity a) {
        return AppHost.texts(a.getWindow().getDecorView(), new ArrayList<String>());
    }

    private Activity follow(Activity from) throws Exception {
        // With nothing started, the intent is null and open throws.
        return open(shadowOf(from).getNextStartedActivity());
    }

    private Activity launch() throws Exception {
        // The launcher intent starts at the manifest's launcher activity, as a home-screen tap
        // would.
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Clicks the list row showing the text. */
    private void clickRow(Activity a, String text) throws Exception {
        // If no view shows the text, find returns null and the loop below throws.
        View row = find(a.getWindow().getDecorView(), text);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        // getPositionForView turns the row view into its adapter position for the item click.
        list.performItemClick(row, list.getPositionForView(row), 0);
        AppHost.settle(a);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // Depth-first, children in order, so the first match in that order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the tasks the click posted to the main looper before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    private String pref(String name) {
        return UserInfoUtils.getUserInfo(app, name);
    }

    private void login() {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        String json = UserDataManager.userLogin("13800000001", "123456", "");
        UserInfoUtils.saveUserInfo(app, HHModelUtils.getModel("code", "result", LoginModel.class, json, true));
    }

    /** All the screens the activity started, latest first. */
    private List<String> started(Activity a) {
        List<String> names = new ArrayList<String>();
        // Drains the queue, so a second call returns an empty list; an intent without a component
        // adds null.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            names.add(i.getComponent() == null ? null : i.getComponent().getClassName());
        }
        return names;
    }

    private List<Class<?>> shownTabs(FragmentActivity main) {
        List<Class<?>> shown = new ArrayList<Class<?>>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only fragments from the app's frag package count, and only those not hidden, which
            // is the tab on screen.
            if (!f.isHidden() && f.getClass().getName().startsWith("com.albetia.fullhelp.frag")) {
                shown.add(f.getClass());
            }
        }
        return shown;
    }

    private void back(Activity a) {
        // Only a key-down is sent, with no key-up.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** A first launch fetches the startup image (its advert is saved for later launches); returns the next launch's splash. */
    private Activity splashWithAdvert(String linkType) throws Exception {
        // Sets what the server's startup answer carries for the next fetch.
        server.store.config.getJSONObject("startup").put("link_type", linkType).put("link_url", "http://127.0.0.1/ad");
        // Clearing first makes the next splash act as a first launch; clearing link_type lets the
        // loop below see when the new one is saved.
        UserInfoUtils.resetUserInfo(app, "first");
        UserInfoUtils.resetUserInfo(app, "link_type");
        // started drains this splash's intents, so none are mixed with the next splash's.
        started(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Polls up to 100 × 50 ms = 5 s for the saved link type, since it is saved off the main
        // thread; it does not fail if the value never arrives.
        for (int i = 0; i < 100 && !linkType.equals(pref("link_type")); i++) {
            Thread.sleep(50);
        }
        // The second splash reads the advert the first one saved.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return splash;
    }

    /** The region and industry as the industry list saves them. */
    private void chooseIndustry() {
        // Only industry and province fields are set, so a later launch has an industry without a
        // login.
        LoginModel model = new LoginModel();
        model.setIndustry_id("2");
        model.setIndustry_name("建材");
        model.setProvince_id("11");
        model.setProvince_name("北京市");
        UserInfoUtils.saveUserInfo(app, model);
    }

    @Test
    public void firstLaunchChoosesRegionAndIndustryThenLaterLaunchOpensMain() throws Exception {
        Activity splash = launch();
        // The launch splash finishes at once and has already asked the server for the startup
        // image.
        assertTrue(splash.isFinishing());
        assertTrue(server.store.log.toString().contains("startupimage"));
        Activity regions = follow(splash);
        assertEquals(ContactMyRegionListActivity.class, regions.getClass());
        // mark is 0 on this path; the later-launch path without an industry passes 1.
        assertEquals(0, regions.getIntent().getIntExtra("mark", -1));
        clickRow(regions, "北京市");
        Activity industries = follow(regions);
        assertEquals(IndustryListActivity.class, industries.getClass());
        assertTrue(texts(industries).containsAll(Arrays.asList("餐饮", "建材")));
        clickRow(industries, "建材");
        // Choosing the industry saves both the industry and the region picked before it.
        assertEquals("2", pref("industry_id"));
        assertEquals("11", pref("province_id"));
        FragmentActivity main = (FragmentActivity) follow(industries);
        assertEquals(MainActivity.class, main.getClass());
        // Main opens with only the home tab shown.
        assertEquals(Arrays.asList(MainFragment.class), shownTabs(main));
        assertTrue(texts(main).containsAll(Arrays.asList("北京市建材", "首页", "现金红包", "专场红包", "我的")));
        // The latest dialog is the offer main shows to a user who is not logged in.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(AppHost.texts(offer.getWindow().getDecorView(), new ArrayList<String>()).contains("登录后可以领取红包，是否现在登录？"));
        offer.findViewById(R.id.tv_shou_ye_xian).performClick();
        // Compared by class name, since LoginActivity is used only here.
        assertEquals("com.albetia.fullhelp.LoginActivity", shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Activity later = launch();
        // A later launch shows a skip countdown from 1 to 5 as its first text, has already started
        // MainActivity and is finishing.
        assertTrue(texts(later).toString(), texts(later).get(0).matches("跳过 [1-5]"));
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void splashAdvertEnterOpensTheAdvert() throws Exception {
        chooseIndustry();
        Activity splash = splashWithAdvert("1");
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tv_jin_ru).getVisibility());
        click(splash, R.id.tv_jin_ru);
        assertTrue(splash.isFinishing());
        Activity advert = follow(splash);
        assertEquals(AdvertDetailActivity.class, advert.getClass());
        // The splash also started MainActivity, which is still queued after follow took the
        // advert.
        assertEquals(Arrays.asList(MainActivity.class.getName()), started(splash));
        assertEquals("201", advert.getIntent().getStringExtra("redId"));
        // Up to five settle rounds for the detail answer to arrive.
        for (int i = 0; i < 5 && !texts(advert).contains("李记建材"); i++) {
            AppHost.settle(advert); // the page shows "loading" unchanged while the stand-in answers
        }
        assertTrue(texts(advert).contains("李记建材"));
    }

    @Test
    public void enterFollowsTheLinkType() throws Exception {
        chooseIndustry();
        Activity splash = splashWithAdvert("2");
        click(splash, R.id.tv_jin_ru);
        Intent web = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Link type 2 opens the web view with the advert's link and title.
        assertEquals("http://127.0.0.1/ad", web.getStringExtra("url"));
        assertEquals("广告详情", web.getStringExtra("title"));
        assertEquals(Arrays.asList(MainActivity.class.getName()), started(splash));
        // no link: no enter; the invitation only for a logged-in user
        assertEquals(View.GONE, splashWithAdvert("0").findViewById(R.id.tv_jin_ru).getVisibility());
        assertEquals(View.GONE, splashWithAdvert("3").findViewById(R.id.tv_jin_ru).getVisibility());
        login();
        chooseIndustry();
        splash = splashWithAdvert("3");
        click(splash, R.id.tv_jin_ru);
        // With a login, link type 3 starts YaoQingActivity as well as MainActivity.
        assertEquals(Arrays.asList(YaoQingActivity.class.getName(), MainActivity.class.getName()), started(splash));
    }

    @Test
    public void laterLaunchWithoutIndustryAsksForItAgain() throws Exception {
        // first = 1 marks the guide as seen; with no industry saved, a tap on the splash opens the
        // region list with mark 1.
        UserInfoUtils.saveUserInfo(app, "first", "1");
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.tv_splash);
        Intent regions = shadowOf(splash).getNextStartedActivity();
        assertEquals(ContactMyRegionListActivity.class.getName(), regions.getComponent().getClassName());
        assertEquals(1, regions.getIntExtra("mark", -1));
        login();
        // industry_id 0 counts as none even for a logged-in user; the class list then opens with
        // mark 2, isThJi true and user_type 1.
        UserInfoUtils.saveUserInfo(app, "industry_id", "0");
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.tv_splash);
        Intent classes = shadowOf(splash).getNextStartedActivity();
        assertEquals(BaseRegionClassListActivity.class.getName(), classes.getComponent().getClassName());
        assertEquals(2, classes.getIntExtra("mark", -1));
        assertTrue(classes.getBooleanExtra("isThJi", false));
        assertEquals("1", classes.getStringExtra("user_type"));
    }

    @Test
    public void welcomeGuideEntersTheRegionList() throws Exception {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewPager pager = start.findViewById(R.id.vp_load);
        View enter = start.findViewById(R.id.tv_first);
        // Three guide pages, with one position dot each.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) start.findViewById(R.id.scv_view_posi)).getChildCount());
        // false skips the animation, so the page and the enter button's visibility change at once.
        pager.setCurrentItem(1, false);
        assertEquals(View.INVISIBLE, enter.getVisibility());
        pager.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        // Entering stores first = 1, so the guide is skipped on later launches.
        assertEquals("1", pref("first"));
        Activity regions = follow(start);
        assertEquals(ContactMyRegionListActivity.class, regions.getClass());
        assertEquals(0, regions.getIntent().getIntExtra("mark", -1));
        assertTrue(texts(regions).contains("北京市"));
    }

    @Test
    public void tabsPublishMenuAndBackTwiceToLeave() throws Exception {
        chooseIndustry();
        FragmentActivity main = (FragmentActivity) open(new Intent(app, MainActivity.class));
        int[] tabs = {R.id.rb_main_xian_jin, R.id.rb_main_zhuan_chang, R.id.rb_main_wo_de, R.id.rb_main_main};
        List<Class<?>> types = Arrays.<Class<?>>asList(CashRedPacketFragment.class, SpecialRedPacketFragment.class, UserCenterFragment.class, MainFragment.class);
        // Each tab, with home last, must leave only its own fragment shown.
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            AppHost.settle(main);
            assertEquals(Arrays.asList(types.get(i)), shownTabs(main));
        }
        View menu = main.findViewById(R.id.ll_main_fa_bu);
        click(main, R.id.iv_main_publish);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The publish button toggles the menu; a tap on the open menu also closes it.
        click(main, R.id.iv_main_publish);
        assertEquals(View.GONE, menu.getVisibility());
        click(main, R.id.iv_main_publish);
        click(main, R.id.ll_main_fa_bu);
        assertEquals(View.GONE, menu.getVisibility());
        click(main, R.id.iv_main_publish);
        // Back with the menu open only closes it and does not count toward leaving.
        back(main);
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(main.isFinishing());
        back(main);
        // The first back on main only toasts a press-again prompt; the next one finishes the
        // activity.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
