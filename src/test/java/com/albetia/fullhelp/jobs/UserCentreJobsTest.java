/*
 * End-to-end Robolectric tests of the user centre tab and the screens it opens: adverts,
 * favourites, consult records, the merchant page, memo and map. Each test seeds data through the
 * app's data managers, logs in through a WalletJobsTest instance, drives views with clicks that
 * settle the looper, and then checks both screen text and rows in the helper's server store. The
 * helper is a separate object and not the test instance, so the runner never calls its lifecycle
 * methods. This class calls them itself in setUp and tearDown. centre() joins a login to a tap on
 * the user centre tab.
 */
package com.albetia.fullhelp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.albetia.fullhelp.BiaoJiActivity;
import com.albetia.fullhelp.ConsultRecordListActivity;
import com.albetia.fullhelp.GongYingZiXunActivity;
import com.albetia.fullhelp.HongBaoJiLuActivity;
import com.albetia.fullhelp.LoginActivity;
import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.MapActivity;
import com.albetia.fullhelp.MyAdvertListActivity;
import com.albetia.fullhelp.MyAttentionListActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.ZiXunJiLuActivity;
import com.albetia.fullhelp.data.MainDataManager;
import com.albetia.fullhelp.data.RedPacketDataManager;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.host.AppHost;
import com.albetia.hhbaseutils.view.swipe.SwipeRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** The user centre tab, favourites, my adverts and consult records; from the user centre tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UserCentreJobsTest {

    /**
     * A plain helper object rather than a superclass. It owns the backend, the logged-in user row
     * and the open/next/click/settle helpers, and its server field is read directly for store
     * checks.
     */
    private final WalletJobsTest app = new WalletJobsTest();

    @Before
    public void setUp() throws Exception {
        // The backend is started first, then the helper's own setUp grants the phone-state
        // permission; neither runs unless called here.
        app.startBackend();
        app.setUp();
    }

    @After
    public void tearDown() {
        // Stops the backend this test started, so the next test's setUp starts a fresh one.
        app.stopBackend();
    }

    @Test
    public void userCentreShowsTheProvidersNameBalanceAndRows() throws Exception {
        // Opens today's packet for user 102 before login, so the centre loads the raised balance:
        // 50000 plus 66 gives the 50066 asserted below.
        MainDataManager.opentodayredinfo("401", "102");
        MainActivity main = centre("13800000002");
        String t = WalletJobsTest.text(main);
        assertTrue(t, t.contains("李四") && t.contains("50066") && t.contains("打赏金额"));
        // The money message icon is visible for this user and gone for the merchant in the next
        // test.
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_user_money_msg).getVisibility());
        app.click(main, R.id.tv_user_advert);
        app.next(main, MyAdvertListActivity.class);
    }

    @Test
    public void userCentreShowsAMerchantsRowsAndTheLoggedOutState() throws Exception {
        MainActivity main = centre("13800000001");
        String t = WalletJobsTest.text(main);
        assertTrue(t, t.contains("张三") && t.contains("1000") && t.contains("500") && t.contains("打赏申请"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_user_money_msg).getVisibility());
        app.click(main, R.id.tv_user_advert);
        // For this user the advert row starts no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
        app.click(main, R.id.tv_user_consult);
        app.next(main, ConsultRecordListActivity.class);
        // Clears the saved login; a freshly built MainActivity then shows the logged-out name and
        // a zero balance.
        com.albetia.fullhelp.utils.UserInfoUtils.resetUserInfo(RuntimeEnvironment.getApplication());
        main = app.open(MainActivity.class, null);
        app.click(main, R.id.rb_main_wo_de);
        t = WalletJobsTest.text(main);
        assertTrue(t, t.contains("未登录") && t.contains("0.00"));
        app.click(main, R.id.tv_user_wallet);
        // When logged out, the wallet row leads to login instead of the wallet.
        app.next(main, LoginActivity.class);
    }

    @Test
    public void collectedItemsShowAndABatchDeleteRemovesThem() throws Exception {
        MainActivity main = centre("13800000001");
        // One collection of type 3 and one of type 2 are created through the data manager before
        // the list opens, so it loads both.
        RedPacketDataManager.collectAndCancle("101", "201", "3");
        RedPacketDataManager.collectAndCancle("101", "902", "2");
        app.click(main, R.id.tv_user_attention);
        MyAttentionListActivity fav = app.next(main, MyAttentionListActivity.class);
        String t = WalletJobsTest.text(fav);
        assertTrue(t, t.contains("李记建材") && t.contains("餐饮行业春季报告"));
        // The top-right action enters edit mode; deleting with nothing selected only shows a
        // toast.
        app.click(fav, R.id.hh_tv_top_more);
        app.click(fav, R.id.tv_delete);
        assertEquals("请选择要删除的关注", ShadowToast.getTextOfLatestToast());
        app.click(fav, R.id.tv_all_select);
        app.click(fav, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        app.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Select-all acts on the page shown: the type 3 row is gone from the store while the type
        // 2 row remains.
        assertTrue(app.server.store.where("collects", "user_id", "101", "collect_type", "3").isEmpty());
        assertEquals(1, app.server.store.where("collects", "user_id", "101", "collect_type", "2").size());
        // The first fragment's texts end with the empty-data text; ArrayList.toString closes with
        // ']', hence the endsWith check.
        t = AppHost.texts(fav.getSupportFragmentManager().getFragments().get(0).getView(), new ArrayList<String>()).toString();
        assertTrue(t, t.endsWith("暂无数据]"));
    }

    @Test
    public void myAdvertsShowByShelfStateWithTheirPacketRecords() throws Exception {
        // Seeds packet records for advert 2 of user 102 through the data manager before login, so
        // the list and record history load them.
        UserDataManager.openRed("2", "102", "3", "4");
        MainActivity main = centre("13800000002");
        app.click(main, R.id.tv_user_advert);
        MyAdvertListActivity adverts = app.next(main, MyAdvertListActivity.class);
        String t = WalletJobsTest.text(adverts);
        assertTrue(t, t.contains("上架中") && t.contains("电话红包：0/10") && t.contains("点评红包：1/1"));
        // The top-right action of the advert list opens its packet record history.
        app.click(adverts, R.id.hh_tv_top_more);
        HongBaoJiLuActivity records = app.next(adverts, HongBaoJiLuActivity.class);
        assertTrue(WalletJobsTest.text(records), WalletJobsTest.text(records).contains("红包金额由200元修改为3元"));
    }

    @Test
    public void aUsersConsultRecordsListAndOneIsDeleted() throws Exception {
        // Creates one consult row from user 101 about the merchant's phone, which user 101 then
        // sees in the list.
        RedPacketDataManager.consultTel("13800000002", "10", "101", "201");
        MainActivity main = centre("13800000001");
        app.click(main, R.id.tv_user_consult);
        ConsultRecordListActivity list = app.next(main, ConsultRecordListActivity.class);
        String t = WalletJobsTest.text(list);
        assertTrue(t, t.contains("13800000002"));
        SwipeRefreshListView rows = (SwipeRefreshListView) WalletJobsTest.list(list.getWindow().getDecorView());
        // Swipe menus are not dragged open here, so the list's private menu listener is read by
        // reflection and called directly with zeros and a null view.
        Field f = SwipeRefreshListView.class.getDeclaredField("onMenuItemClickListener");
        f.setAccessible(true);
        ((SwipeRefreshListView.OnMenuItemClickListener) f.get(rows)).onMenuItemClick(0, null, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        app.settle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Confirming the dialog removes the only consult row from the store.
        assertTrue(app.server.store.table("consults").isEmpty());
    }

    @Test
    public void aMerchantsConsultsLeadToTheMerchantPageAMemoAndTheMap() throws Exception {
        RedPacketDataManager.consultTel("13800000002", "10", "101", "201");
        // The same consult seen by the merchant, user 102, lists the consulting merchant with zero
        // return visits.
        MainActivity main = centre("13800000002");
        app.click(main, R.id.tv_user_consult);
        ZiXunJiLuActivity merchants = app.next(main, ZiXunJiLuActivity.class);
        String shown = WalletJobsTest.text(merchants);
        assertTrue(shown, shown.contains("张记餐馆") && shown.contains("回访0次"));
        ListView rows = WalletJobsTest.list(merchants.getWindow().getDecorView());
        // Position getHeaderViewsCount() is the first data row, after any header views.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        GongYingZiXunActivity page = app.next(merchants, GongYingZiXunActivity.class);
        String t = WalletJobsTest.text(page);
        assertTrue(t, t.contains("张三") && t.contains("13800000001") && t.contains("东城区一号"));
        app.click(page, R.id.tv_gong_zi_xun_dian);
        ListView tels = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_consult_tel);
        // Picking the first number in the phone dialog starts a call intent.
        tels.performItemClick(null, 0, 0);
        assertEquals(Intent.ACTION_CALL, shadowOf(page).getNextStartedActivity().getAction());
        TelephonyManager tm = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
        // Going off-hook stands for the call being placed; the page then records one return visit,
        // a consult row of type 1.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13800000001");
        app.settle();
        assertEquals(1, app.server.store.where("consults", "consult_type", "1").size());
        // a later call, while the page is still open, adds no second return visit
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13800000003");
        app.settle();
        assertEquals(1, app.server.store.where("consults", "consult_type", "1").size());
        page.findViewById(R.id.tv_gong_ying_biao).performClick();
        // Peeked rather than taken, so next() can still consume it; receiveResult needs it as the
        // request being answered.
        Intent memo = shadowOf(page).peekNextStartedActivity();
        BiaoJiActivity biaoJi = app.next(page, BiaoJiActivity.class);
        app.click(biaoJi, R.id.tv_biao_ji);
        // Saving an empty memo only shows a toast.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) biaoJi.findViewById(R.id.et_biao_ji)).setText("下周回访");
        app.click(biaoJi, R.id.tv_biao_ji);
        // The memo screen finishes with result code 123, which is handed back to the page so it
        // reloads and shows the memo.
        assertEquals(123, shadowOf(biaoJi).getResultCode());
        shadowOf(page).receiveResult(memo, 123, shadowOf(biaoJi).getResultIntent());
        app.settle();
        assertTrue(WalletJobsTest.text(page), WalletJobsTest.text(page).contains("下周回访"));
        app.click(page, R.id.tv_gong_zi_xun_di);
        // The address row opens the map screen.
        MapActivity map = app.next(page, MapActivity.class);
        assertTrue(WalletJobsTest.text(map), WalletJobsTest.text(map).contains("地图"));
    }

    /**
     * Logs in as the user with this phone through the helper, then taps the user centre tab.
     */
    private MainActivity centre(String tel) throws Exception {
        MainActivity main = app.main(tel);
        app.click(main, R.id.rb_main_wo_de);
        return main;
    }
}
