/*
 * Subclasses may use server and app only between these two hooks, since stopBackend clears the
 * proxy properties and stops the server after every test.
 */
package com.albetia.fullhelp.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.albetia.hhbaseutils.HHTipUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import backend.Server;

/**
 * The base of the job tests: before each test the backend stand-in starts on loopback and the app's hosts point at it
 * (http.proxyHost/http.proxyPort); after it the stand-in stops. The phone has a device id, from which the app makes
 * its device token when the push service gave none.
 */
public abstract class BackendTest {
    protected Server server;
    protected Context app;

    @Before
    public void startBackend() throws Exception {
        server = Server.start();
        // These properties route plain HTTP connections only; the host stays loopback and the port
        // is whatever the server got.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        app = RuntimeEnvironment.getApplication();
        // Set for every test; FirstLaunchJobsTest.login sets the same id again.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        try {
            HHTipUtils.getInstance().dismissProgressDialog();
        } catch (IllegalStateException e) {
            // the progress dialog another test left open belonged to a looper that is gone; now it is closed
            HHTipUtils.getInstance().dismissProgressDialog();
        }
    }

    @After
    public void stopBackend() {
        // Closes any dialog this test left open while its looper still exists.
        HHTipUtils.getInstance().dismissProgressDialog();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // Stopped last, after the proxy properties are gone, so no new request is routed to it.
        server.stop();
    }
}
