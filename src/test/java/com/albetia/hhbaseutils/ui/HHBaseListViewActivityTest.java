/*
 * Opens RechargeRecordListActivity while every app request reaches a local HttpServer acting as
 * proxy, so tests choose each page's answer by page number. The handler records the page, can be
 * held on a latch, and answers the stored JSON or HTTP 500. waitFor idles the main looper so the
 * app's posted callbacks run. Paging is driven by calling the scroll callbacks directly.
 */
package com.albetia.hhbaseutils.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.albetia.fullhelp.RechargeRecordListActivity;
import com.albetia.hhbaseutils.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The data page lifecycle, the load states and the paging contract, through the app's RechargeRecordListActivity,
 * whose server answers come from a local server reached through http.proxyHost.
 */
@RunWith(RobolectricTestRunner.class)
public class HHBaseListViewActivityTest {
    private HttpServer server;
    /** answer per page number; a missing page answers HTTP 500 */
    private final Map<String, String> pages = new ConcurrentHashMap<String, String>();
    /**
     * Page numbers in request order, so tests can count requests and see which page was asked for.
     */
    private final List<String> requestedPages = new CopyOnWriteArrayList<String>();
    /**
     * A count of zero lets await return at once. A test swaps in a latch of one to hold every
     * reply until it counts down; the field is volatile because the handler thread reads it.
     */
    private volatile CountDownLatch release = new CountDownLatch(0);
    private RechargeRecordListActivity activity;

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
                // Keeps only the digits of the page field, so user_id=1&page=2&x=y gives 2. The
                // (^|&) part rejects keys that merely end in page. With no page field, the whole
                // body is kept as the key.
                String page = out.toString("UTF-8").replaceAll(".*(^|&)page=(\\d+).*", "$2");
                requestedPages.add(page);
                try {
                    release.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                String answer = pages.get(page);
                // A page with no stored answer gets status 500 with the text error, which the
                // failure test relies on.
                byte[] reply = (answer == null ? "error" : answer).getBytes("UTF-8");
                exchange.sendResponseHeaders(answer == null ? 500 : 200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        // The JDK's HTTP client reads these properties, so requests to any host come here. They
        // are cleared after each test so they never reach other tests in the same JVM.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private static String page(int count) {
        // Builds a success reply with count rows. page(0) gives an empty result array, and
        // record_id counts from 0 within each page.
        StringBuilder builder = new StringBuilder("{\"code\":\"100\",\"result\":[");
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "" : ",").append("{\"record_id\":\"").append(i)
                    .append("\",\"recharge_amount\":\"10\",\"pay_time\":\"2024-01-01\"}");
        }
        return builder.append("]}").toString();
    }

    private void open() {
        activity = Robolectric.buildActivity(RechargeRecordListActivity.class).setup().get();
    }

    private String loadText() {
        TextView textView = activity.findViewById(R.id.hh_tv_load);
        return textView == null ? null : textView.getText().toString();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to ten seconds. Each turn sleeps so the server thread can answer, then
        // idles the main looper so whatever the app posted back runs.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** the callbacks the list makes when the user scrolls to its last row and lets go */
    private void scrollToEnd() {
        ListView listView = activity.getPageListView();
        // The first visible index plus the visible count equals the total, so the last row counts
        // as on screen. The idle state that follows mimics the user letting go.
        activity.onScroll(listView, listView.getCount() - 5, 5, listView.getCount());
        activity.onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pageIsBuiltOnlyAtTheFirstSuccess() throws Exception {
        pages.put("1", page(30));
        release = new CountDownLatch(1);
        open();
        // initOnCreate (loadActivityInfo) has run, initView not yet: the loading view is shown
        assertEquals(activity.getString(R.string.hh_loading), loadText());
        // There is no list yet because the latch holds the reply until the countDown below.
        assertNull(activity.getPageListView());
        release.countDown();
        waitFor(() -> activity.getPageListView() != null && activity.getPageListView().getAdapter() != null);
        assertNull(loadText());
        assertNotNull(activity.getPageListView().getOnItemClickListener());
        assertEquals(30, activity.getPageDataList().size());
    }

    @Test
    public void failureShowsTheFailedViewAndATapReloads() throws Exception {
        open();
        // No page is stored yet, so the first request gets 500.
        waitFor(() -> activity.getString(R.string.hh_load_failed_retry).equals(loadText()));
        assertNull(activity.getPageListView());
        // Storing a page now gives the retry, a tap on the parent of the load text, a 3-row
        // answer; the two requests counted below are the failed one and the retry.
        pages.put("1", page(3));
        ((View) activity.findViewById(R.id.hh_tv_load).getParent()).performClick();
        waitFor(() -> activity.getPageListView() != null && activity.getPageListView().getAdapter() != null);
        assertEquals(3, activity.getPageDataList().size());
        assertEquals(2, requestedPages.size());
    }

    @Test
    public void emptyFirstPageShowsNoData() throws Exception {
        pages.put("1", page(0));
        open();
        waitFor(() -> activity.getString(R.string.hh_no_data).equals(loadText()));
        assertNull(activity.getPageListView());
    }

    @Test
    public void fullPageLoadsTheNextOneAtTheEnd() throws Exception {
        pages.put("1", page(30));
        pages.put("2", page(5));
        open();
        waitFor(() -> activity.getPageListView() != null && activity.getPageListView().getAdapter() != null);
        // A full first page of 30 rows adds one footer, which is gone once the 5-row page shows
        // the end.
        assertEquals(1, activity.getPageListView().getFooterViewsCount());
        scrollToEnd();
        waitFor(() -> activity.getPageDataList().size() == 35);
        assertEquals("2", requestedPages.get(1));
        assertEquals(0, activity.getPageListView().getFooterViewsCount());
    }

    @Test
    public void shortPageStopsPaging() throws Exception {
        pages.put("1", page(5));
        open();
        waitFor(() -> activity.getPageListView() != null && activity.getPageListView().getAdapter() != null);
        assertEquals(0, activity.getPageListView().getFooterViewsCount());
        scrollToEnd();
        Thread.sleep(200);
        // A 5-row first page gets no footer and the scroll sends no request. The sleep gives any
        // stray request time to reach the server before counting.
        assertEquals(1, requestedPages.size());
    }
}
