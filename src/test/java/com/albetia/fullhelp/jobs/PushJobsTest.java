/*
 * Robolectric tests that call the push intent service directly with a client id or a message
 * payload, then read the results from the shadow NotificationManager, the server store that
 * BackendTest provides and the LOADED list of media sources. setUp installs the Sounds media store
 * and a media-info hook that records every source a MediaPlayer loads, then builds the service.
 * Each test therefore starts with an empty LOADED list and with "Chime" (row 1) as the system
 * notification sound. The client-id upload happens on an app thread, so it is waited for with
 * until. Notifications are checked right after each push returns.
 */
package com.albetia.fullhelp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import com.albetia.fullhelp.data.UserDataManager;
import com.albetia.fullhelp.model.LoginModel;
import com.albetia.fullhelp.service.GeTuiIntentService;
import com.albetia.fullhelp.utils.UserInfoUtils;
import com.albetia.hhbaseutils.HHModelUtils;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs of the push: a client id arriving, a message arriving as a notification that opens its screen with the chosen sound. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends BackendTest {
    /**
     * Built from GeTuiIntentService. Each call passes it both as the service and as the context
     * argument.
     */
    private GTIntentService service;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        // Registers the provider and the player hook before the service exists, and clears LOADED
        // so that sources loaded by an earlier test are not counted.
        deviceSounds(app);
        service = Robolectric.buildService(GeTuiIntentService.class).create().get();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void clientIdIsSavedAndSentForALoggedInUser() throws Exception {
        // No user is logged in yet, so the id is only saved locally. The 300 ms sleep gives any
        // background upload time to run, so the empty devices table shows that nothing was sent.
        service.onReceiveClientId(service, "cid-guest");
        assertEquals("cid-guest", UserInfoUtils.getUserInfo(app, "client_id"));
        Thread.sleep(300);
        assertTrue(server.store.table("devices").isEmpty());
        // The login answer parses into the LoginModel for user 101. Once it is saved, a new client
        // id counts as belonging to a logged-in user.
        String json = UserDataManager.userLogin("13800000001", "123456", "cid-guest");
        UserInfoUtils.saveUserInfo(app, HHModelUtils.getModel("code", "result", LoginModel.class, json, true));
        service.onReceiveClientId(service, "cid-7");
        // The upload runs off the main thread, so the test polls until row 101 carries the token.
        // The devices table must then map cid-7 back to user 101.
        until(() -> "cid-7".equals(server.store.find("users", "user_id", "101").optString("device_token")));
        assertEquals("101", server.store.find("devices", "device_token", "cid-7").optString("user_id"));
    }

    @Test
    public void systemMessagePushShowsANotificationThatOpensIt() throws Exception {
        push("{\"title\":\"系统通知\",\"content\":\"欢迎使用\",\"type\":\"0\",\"id\":\"951\"}");
        // Notification id 1 is where the service posts a push. Every push reuses it, so a later
        // push replaces the earlier one.
        Notification n = shadowOf(notifications).getNotification(1);
        assertEquals("系统通知", shadowOf(n).getContentTitle().toString());
        assertEquals("欢迎使用", shadowOf(n).getContentText().toString());
        // getSavedIntent returns the Intent wrapped in the PendingIntent, so the target screen and
        // its extras are checked without firing it.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.albetia.fullhelp.SystemMsgDetailActivity", open.getComponent().getClassName());
        assertEquals("951", open.getStringExtra("id"));
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        // Each row holds the payload type, the expected activity name and the extra key that must
        // carry an id. For type 4 that key gets the id 960 and info_id is absent. For types 1 to 3
        // the key gets the logid 902 and info_id gets 960.
        String[][] cases = {{"1", "ZiXunXiangQingActivity", "id"}, {"2", "TuPianZiXunActivity", "id"},
                {"3", "NewsVideoActivity", "newsId"}, {"4", "MyRewardApplyListActivity", "infoId"}};
        for (String[] c : cases) {
            push("{\"title\":\"t\",\"content\":\"c\",\"type\":\"" + c[0] + "\",\"id\":\"960\",\"logid\":\"902\"}");
            Intent open = shadowOf(shadowOf(notifications).getNotification(1).contentIntent).getSavedIntent();
            // getShortClassName returns ".Name" for classes in the app's own package, and
            // substring(1) drops that dot.
            assertEquals(c[1], open.getComponent().getShortClassName().substring(1));
            assertEquals("4".equals(c[0]) ? "960" : "902", open.getStringExtra(c[2]));
            assertEquals("4".equals(c[0]) ? null : "960", open.getStringExtra("info_id"));
        }
        // Four pushes leave a single notification because each one replaces the last under id 1.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void chosenSoundPlaysAndABadPayloadShowsNothing() throws Exception {
        // No choose_voice_name is saved yet, so the player must have loaded the system default
        // notification URI last.
        push("{\"title\":\"t\",\"content\":\"c\",\"type\":\"0\",\"id\":\"951\"}");
        assertEquals(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI), LOADED.get(LOADED.size() - 1));
        // Once "Bell" is chosen, the loaded source must be internal audio row 2, which is the row
        // the Sounds provider returns under that title.
        UserInfoUtils.saveUserInfo(app, "choose_voice_name", "Bell");
        push("{\"title\":\"t\",\"content\":\"c\",\"type\":\"0\",\"id\":\"951\"}");
        assertEquals(sound(2), LOADED.get(LOADED.size() - 1));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Clearing first makes the zero count after "not json" show that the bad payload posted
        // nothing.
        notifications.cancelAll();
        push("not json");
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Type "x" names no screen, so the open intent has no component. With the ringer silent,
        // the notification carries no sound.
        push("{\"title\":\"t\",\"content\":\"c\",\"type\":\"x\",\"id\":\"951\"}");
        Notification n = shadowOf(notifications).getNotification(1);
        assertNull(n.sound);
        assertNull(shadowOf(n.contentIntent).getSavedIntent().getComponent());
    }

    private void push(String payload) throws Exception {
        // The payload is encoded as UTF-8 bytes so that the Chinese title and content survive the
        // round trip, and it is tagged with client id cid-7.
        service.onReceiveMessageData(service, new GTTransmitMessage("cid-7", payload.getBytes("UTF-8")));
    }

    /** Runs the main looper along with real time while the app's threads work, until the condition holds. */
    private static void until(Callable<Boolean> condition) throws Exception {
        // The wait is capped at 15 s of real time. Each round advances the main looper by 100 ms,
        // so results posted back by app threads get run, and then sleeps 50 ms so those threads
        // can progress.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Sounds that a media player loaded. */
    static final List<DataSource> LOADED = new ArrayList<DataSource>();

    /** The device's notification sounds (the host's part): the media store below, "Chime" the default one. */
    static void deviceSounds(Context app) {
        Robolectric.setupContentProvider(Sounds.class, MediaStore.AUTHORITY);
        // Points the system notification sound at internal media row 1 ("Chime"), which
        // Settings.System.DEFAULT_NOTIFICATION_URI then stands for.
        Settings.System.putString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND, MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/1");
        LOADED.clear();
        // Records every data source handed to a MediaPlayer. MediaInfo(500, 0) reports a 500 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            LOADED.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    static DataSource sound(int id) {
        // Builds the DataSource for internal audio row id the way the player receives it, so it
        // compares equal to LOADED entries.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "/" + id));
    }

    /** The media store of the device: two internal notification sounds, none on the storage, "Chime" (1) and "Bell" (2). */
    public static class Sounds extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            String[] titles = {"Chime", "Bell"};
            for (int i = 0; i < titles.length; i++) {
                String id = String.valueOf(i + 1);
                // Rows match only internal-volume URIs, either the whole table (last segment
                // "media") or one row by id. For example, …/internal/audio/media/2 yields only
                // "Bell", and any external URI gets an empty cursor.
                if (uri.getPath().startsWith("/internal/") && (uri.getLastPathSegment().equals("media") || uri.getLastPathSegment().equals(id))) {
                    Object[] row = new Object[projection.length];
                    for (int k = 0; k < projection.length; k++) {
                        // The _id column gets the row id and any column starting with "title" gets
                        // the sound's name. Every other requested column is null.
                        row[k] = "_id".equals(projection[k]) ? id : projection[k].startsWith("title") ? titles[i] : null;
                    }
                    c.addRow(row);
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the same MIME type.
            return "audio/ogg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
