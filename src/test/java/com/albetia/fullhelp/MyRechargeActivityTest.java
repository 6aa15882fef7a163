package com.albetia.fullhelp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

/**
 * A top-up is recorded with addrecharge and then paid through Alipay, whose stand-in answers unpaid: the screen
 * says so and stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRechargeActivityTest {
    private HttpServer server;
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
                byte[] reply = "{\"code\":\"100\",\"result\":{\"orderInfo\":\"order\"}}".getBytes("UTF-8");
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
    public void unpaidTopUpIsReported() throws Exception {
        MyRechargeActivity activity = Robolectric.buildActivity(MyRechargeActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_recharge_money)).setText("10");
        activity.findViewById(R.id.tv_recharge_sure).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!"支付未成功".equals(ShadowToast.getTextOfLatestToast())) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(("&" + body + "&").contains("&pay_type=1&"));
        assertTrue(("&" + body + "&").contains("&recharge_amount=10&"));
        assertFalse(activity.isFinishing());
    }
}
