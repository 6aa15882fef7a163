/*
 * Tests editing the profile, its field checks, and changing region and industry, with helpers from
 * AccountJobsTest (`click`, `follow`, `type`, `until`, `assertToast`, `pick`, `calls`). `setUp`
 * logs user 13800000001 in and keeps the store's row for user 101 in `user`, which later
 * assertions read to see what reached the server. `until` waits on conditions because loads finish
 * later, and `edit` passes each edit screen's result back to the profile by hand.
 */
package com.albetia.fullhelp.jobs;

import static com.albetia.fullhelp.jobs.AccountJobsTest.assertToast;
import static com.albetia.fullhelp.jobs.AccountJobsTest.calls;
import static com.albetia.fullhelp.jobs.AccountJobsTest.click;
import static com.albetia.fullhelp.jobs.AccountJobsTest.follow;
import static com.albetia.fullhelp.jobs.AccountJobsTest.pick;
import static com.albetia.fullhelp.jobs.AccountJobsTest.text;
import static com.albetia.fullhelp.jobs.AccountJobsTest.type;
import static com.albetia.fullhelp.jobs.AccountJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.albetia.fullhelp.MainActivity;
import com.albetia.fullhelp.R;
import com.albetia.fullhelp.UpdateAddressActivity;
import com.albetia.fullhelp.UpdateUserInfoActivity;
import com.albetia.fullhelp.UserInfoActivity;
import com.albetia.fullhelp.XuanZeHangYeActivity;
import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.HongBaoGuangGaoModel;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.fullhelp.wheelview.TimePopupWindow;
import com.albetia.fullhelp.wheelview.WheelView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** Jobs of the profile: edit it, change region and industry after login. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends BackendTest {
    /**
     * The store row for user 101, looked up once in setUp and read after each edit.
     */
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        AccountJobsTest.logIn("13800000001", UserDataManager.userLogin("13800000001", "123456", "t"));
        user = server.store.find("users", "user_id", "101");
    }

    @Test
    public void editTheProfileAndSeeItOnANewVisit() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_main_wo_de);
        click(main, R.id.iv_head);
        UserInfoActivity info = follow(main, UserInfoActivity.class);
        // Waits until the profile has loaded the stored nickname before editing anything.
        until(() -> "张三".equals(text(info, R.id.tv_userinfo_nick_name)));

        click(info, R.id.img_userinfo_head);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 1, 0);
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = File.createTempFile("head", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9});
        // A small file is handed back as the picked album image.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        until(() -> !UserInfoUtils.getUserInfo(app, "head_image").isEmpty());
        // The saved head image must equal the one the server now stores, which is an uploaded file
        // URL.
        assertEquals(user.optString("head_image"), UserInfoUtils.getUserInfo(app, "head_image"));
        assertTrue(user.optString("head_image").startsWith("http://api.service.example/files/"));

        edit(info, R.id.tv_userinfo_nick_name, "小张");
        edit(info, R.id.tv_userinfo_name, "张小三");
        edit(info, R.id.tv_userinfo_store_name, "张记新馆");
        edit(info, R.id.ll_jing_ying, "川菜");
        edit(info, R.id.ll_my_address, "东城区二号");

        click(info, R.id.tv_userinfo_age);
        TimePopupWindow time = (TimePopupWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup root = (ViewGroup) time.getContentView();
        // The popup's content has the buttons row at child 0 and the wheels row at child 1; the
        // year wheel is the first wheel and confirm is the third button.
        WheelView year = (WheelView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        View sure = ((ViewGroup) root.getChildAt(0)).getChildAt(2);
        // The year index counts from 1900, so 2030 - 1900 = 130 selects 2030, a future year that
        // must be refused.
        year.setCurrentItem(2030 - 1900);
        assertToast(info, sure, R.string.choose_time_error);
        // Pins the error resource's text as well as its id.
        assertEquals("生日不能晚于今天", app.getString(R.string.choose_time_error));
        year.setCurrentItem(1995 - 1900);
        assertToast(info, sure, R.string.update_su);
        // Index 95 selects 1995, and the stored `birth_day` then begins with "1995-".
        assertTrue(user.optString("birth_day").startsWith("1995-"));

        // A fresh UserInfoActivity without extras must show every edited value again.
        UserInfoActivity again = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        until(() -> "小张".equals(text(again, R.id.tv_userinfo_nick_name)));
        assertEquals("张小三", text(again, R.id.tv_userinfo_name));
        assertEquals("张记新馆", text(again, R.id.tv_userinfo_store_name));
        assertEquals("川菜", text(again, R.id.tv_userinfo_jing_ying));
        assertEquals("东城区二号", text(again, R.id.tv_userinfo_address));
        assertEquals(user.optString("birth_day"), text(again, R.id.tv_userinfo_age));
    }

    @Test
    public void profileFieldsAreCheckedAndAShopNameIsOneShops() throws Exception {
        // Mark 5 with an empty `msg` opens the edit screen for the shop name.
        Intent store = new Intent(app, UpdateUserInfoActivity.class).putExtra("mark", 5).putExtra("msg", "");
        UpdateUserInfoActivity edit = Robolectric.buildActivity(UpdateUserInfoActivity.class, store).setup().get();
        type(edit, R.id.et_update_input, "  ");
        assertToast(edit, R.id.tv_update_sure, R.string.input_store_name);
        // A blank name is refused before any `edituserinfo` request is made.
        assertEquals(0, calls(server, "edituserinfo"));
        type(edit, R.id.et_update_input, "李记建材");
        assertToast(edit, R.id.tv_update_sure, R.string.store_haved);
        // A name already used by another shop is refused, and the stored name stays unchanged.
        assertEquals("张记餐馆", user.optString("merchant_name"));

        UpdateAddressActivity address = Robolectric.buildActivity(UpdateAddressActivity.class,
                new Intent(app, UpdateAddressActivity.class).putExtra("address", "东城区一号")).setup().get();
        // Confirming without a house number is refused with its own toast.
        assertToast(address, R.id.tv_update_address_sure, R.string.house_number);
        type(address, R.id.et_update_num, "8");
        assertToast(address, R.id.tv_update_address_sure, R.string.update_su);
        assertEquals("8", user.optString("house_number"));
        // The number is both stored for the user and returned to the caller as the `number` extra.
        assertEquals("8", shadowOf(address).getResultIntent().getStringExtra("number"));
    }

    @Test
    public void changeRegionAndIndustryThenTheHomeTabsReload() throws Exception {
        // Advert 203 is moved to industry 3 before MainActivity loads, so only it should match the
        // industry picked below.
        server.store.find("adverts", "red_advert_id", "203").put("industry_id", "3");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // the home page's view, with its industry button, once the app has shown the first answer
        until(() -> main.get().findViewById(R.id.tv_main_hangye) != null
                && main.get().findViewById(R.id.tv_main_hangye).hasOnClickListeners());
        click(main.get(), R.id.tv_main_hangye);
        XuanZeHangYeActivity choose = follow(main.get(), XuanZeHangYeActivity.class);
        // Region first, then industry; the chooser finishes after the second pick.
        pick(choose, "上海市");
        pick(choose, "教育");
        assertTrue(choose.isFinishing());
        assertEquals("31", UserInfoUtils.getUserInfo(app, "province_id"));
        // Pausing and resuming is what makes the home tab reload with the new choice.
        main.pause().resume();
        until(() -> calls(server, "homeindexfour", "industry_id=3") > 0);
        // the home list follows the picked industry: only its advert (203) is listed
        ListView rows = main.get().findViewById(R.id.lv_main);
        until(() -> rows.getCount() - rows.getHeaderViewsCount() == 1
                && "203".equals(((HongBaoGuangGaoModel) rows.getItemAtPosition(rows.getHeaderViewsCount())).getRed_advert_id()));
        // Once the reload is done, the stored `chage_industry` flag is left as an empty string.
        assertEquals("", UserInfoUtils.getUserInfo(app, "chage_industry"));
    }

    /** Edits one field of the profile on UpdateUserInfoActivity, which returns the value to the profile. */
    private void edit(UserInfoActivity info, int row, String value) throws Exception {
        click(info, row);
        // The request intent is kept so the result can be delivered against it.
        Intent started = shadowOf(info).getNextStartedActivityForResult().intent;
        UpdateUserInfoActivity edit = follow(started, UpdateUserInfoActivity.class);
        type(edit, R.id.et_update_input, value);
        click(edit, R.id.tv_update_sure);
        // The edit screen finishes only after its save answer arrives, so the test waits for that.
        until(edit::isFinishing);
        // Separately built activities don't hand results to each other, so the edit screen's code
        // and data are delivered to the profile by hand.
        shadowOf(info).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Runs the main-looper work that the result handling posted, so the new value is shown
        // before the next edit.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
