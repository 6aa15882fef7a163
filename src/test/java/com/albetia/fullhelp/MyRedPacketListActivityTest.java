package com.albetia.fullhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

/**
 * MyRedPacketListActivity asks userredrecordlist for the records its redMark names and, once the server has
 * answered, reports RESULT_OK so the wallet clears its badge.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRedPacketListActivityTest {
    private HttpServer server;
    private volatile String uri;
    private volatile String body;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                body = out.toString("UTF-8");
                uri = exchange.getRequestURI().toString();
                byte[] reply = ("{\"code\":\"100\",\"result\":{\"user_info\":{\"nick_name\":\"小明\",\"total_amount\":\"12\","
                        + "\"total_count\":\"1\"},\"red_record_list\":[{\"red_amount\":\"12\",\"red_type_str\":\"现金红包\","
                        + "\"merchant_name\":\"小店\",\"add_time\":\"2024-01-01\"}]}}").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void asksForTheKindItsRedMarkNames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyRedPacketListActivity.class);
        intent.putExtra("redMark", "2");
        MyRedPacketListActivity activity = Robolectric.buildActivity(MyRedPacketListActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while (activity.getPageListView() == null || activity.getPageListView().getAdapter() == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(uri.endsWith("/userredrecordlist"));
        assertTrue(("&" + body + "&").contains("&mark=2&"));
        assertEquals(1, activity.getPageDataList().size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
