/*
 * Runs class a of this package against a local HttpServer and records, in order, each raw query
 * string received and each listener call as its kind and status. The server answers
 * {"status":0,"size":1}, or <html> for a path ending in /bad, and uses status 500 for a path
 * ending in /gone. Tests check listener statuses, the token and signature on each sent query, and
 * that nothing is sent when the token property is empty.
 */
package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.platform.comjni.util.AppMD5;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The cloud request classes: search, detail and reverse geocode are built, signed, sent and their replies reach the listener. */
@RunWith(RobolectricTestRunner.class)
public class CloudSearchTest implements CloudListener {
    private HttpServer http;
    private String base;
    private final List<String> queries = new ArrayList<String>();
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // The raw query is kept undecoded, so the signature check hashes exactly the text that
            // was sent.
            queries.add(ex.getRequestURI().getRawQuery());
            byte[] body = (ex.getRequestURI().getPath().endsWith("/bad") ? "<html>" : "{\"status\":0,\"size\":1}").getBytes("UTF-8");
            ex.sendResponseHeaders(ex.getRequestURI().getPath().endsWith("/gone") ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // The missing-token test sets this property to empty, and clearing it keeps that setting
        // from reaching later tests in the same JVM.
        System.clearProperty("fullhelp.baidu.token");
        http.stop(0);
    }

    @Test
    public void searchDetailAndReverseGeocodeAreSignedSentAndHeard() throws Exception {
        a center = new a();
        center.a(this);
        assertTrue(center.a(base + "/geosearch/v3/local?q=%E9%A4%90&geotable_id=1"));
        await(1);
        assertTrue(center.b(base + "/geosearch/v3/detail/7?geotable_id=1"));
        await(2);
        assertTrue(center.c(base + "/cloudrgc/v1?location=39.9,116.4&geotable_id=1"));
        await(3);
        assertEquals("[search 0, detail 0, rgc 0]", heard.toString());
        assertFalse(queries.get(0).contains("token="));
        assertFalse(queries.get(1).contains("token="));
        // Only the third query carries a token and the os pair. Every query ends in &sign=
        // followed by AppMD5.getSignMD5String of all text before it, and 6 is the length of
        // &sign=.
        assertTrue(queries.get(2).contains("&token=fullhelp-standin-token&os=android"));
        for (String q : queries) {
            int sign = q.lastIndexOf("&sign=");
            assertEquals(AppMD5.getSignMD5String(q.substring(0, sign)), q.substring(sign + 6));
        }
    }

    @Test
    public void missingTokenReportsMinus4AndSendsNothing() throws Exception {
        System.setProperty("fullhelp.baidu.token", "");
        a center = new a();
        center.a(this);
        assertFalse(center.c(base + "/cloudrgc/v1?location=39.9,116.4"));
        assertFalse(center.a(base + "/geosearch/v3/local?q=x"));
        // Both statuses are heard without any wait. The sleep below gives any stray request time
        // to reach the server before the check.
        assertEquals("[rgc -4, search -4]", heard.toString());
        assertFalse(center.b(""));
        Thread.sleep(300);
        assertTrue(queries.isEmpty());
    }

    @Test
    public void serverErrorsAndUnreadableReplies() throws Exception {
        a center = new a();
        center.a(this);
        center.b(base + "/gone?x=1");
        await(1);
        // The test expects nothing to listen on port 1, so the connection failure reports -3.
        center.a("http://127.0.0.1:1/closed?x=1");
        await(2);
        center.a(base + "/bad?x=1");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Only two entries appear: the unreadable /bad reply, sent with status 200, brings no
        // listener call within the half-second wait.
        assertEquals("[detail 1, search -3]", heard.toString());
    }

    private void await(int n) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (heard.size() < n) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor also moves the main looper's clock forward, so delayed posts run as well as
            // ready ones.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Override
    public void onGetSearchResult(CloudSearchResult result, int status) {
        heard.add("search " + status);
    }

    @Override
    public void onGetDetailSearchResult(DetailSearchResult result, int status) {
        heard.add("detail " + status);
    }

    @Override
    public void onGetCloudRgcResult(CloudRgcResult result, int status) {
        heard.add("rgc " + status);
    }
}
