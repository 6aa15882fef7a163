/*
 * Runs HHWebDataUtils' form POST, multipart POST and GET against a local JDK HttpServer. The
 * server records each request's method, URI, content type and body, and always answers
 * {"code":100}. Each test checks the returned text against what the server saw. A request to a
 * port with no listener checks the null result on failure.
 */
package com.albetia.hhbaseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

public class HHWebDataUtilsTest {
    private HttpServer server;
    private String url;
    private String method;
    private String uri;
    private String contentType;
    private String body;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build
        // url, so runs never fight over a fixed port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                method = exchange.getRequestMethod();
                uri = exchange.getRequestURI().toString();
                contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                // The whole body is drained and decoded as UTF-8 so that encoded form text and
                // multipart parts can be searched as strings.
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                body = out.toString("UTF-8");
                byte[] reply = "{\"code\":100}".getBytes("UTF-8");
                // The length given is the reply's byte count, so the client reads a fixed-length
                // body.
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        // Stopping with no delay frees the port after every test.
        server.stop(0);
    }

    @Test
    public void postsFormFieldsAndGets() throws Exception {
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", "12");
        map.put("name", "张 三&");
        assertEquals("{\"code\":100}", HHWebDataUtils.sendPostRequest_B(url + "login", map));
        assertEquals("POST", method);
        assertEquals("/login", uri);
        assertTrue(contentType.startsWith("application/x-www-form-urlencoded"));
        assertTrue(body.contains("user_id=12"));
        // In the expected form encoding, each non-ASCII character becomes its UTF-8 bytes as %XX,
        // the space becomes + and & becomes %26, so the value cannot split into a second field.
        assertTrue(body.contains("name=%E5%BC%A0+%E4%B8%89%26"));

        assertEquals("{\"code\":100}", HHWebDataUtils.sendGetRequest(url + "oauth?code=1"));
        assertEquals("GET", method);
        assertEquals("/oauth?code=1", uri);
    }

    @Test
    public void postsMultipartWithFiles() throws Exception {
        File image = File.createTempFile("image", ".jpg");
        File video = File.createTempFile("video", ".mp4");
        write(image, "IMAGE-BYTES");
        write(video, "VIDEO-BYTES");
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", "12");
        Map<String, String> files = new HashMap<String, String>();
        files.put("image_0", image.getPath());
        // An empty key is still sent, as a part whose name is the empty string.
        files.put("", video.getPath());
        assertEquals("{\"code\":100}", HHWebDataUtils.sendPostRequest_B_D(url + "addfeedback", map, files));
        assertTrue(contentType.startsWith("multipart/form-data; boundary="));
        // The boundary is everything after boundary= in the header. The body must end with it as
        // the closing delimiter, with two dashes before and after.
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);
        assertTrue(body.contains("Content-Disposition: form-data; name=\"user_id\"\r\n\r\n12\r\n"));
        assertTrue(body.contains("name=\"image_0\"; filename=\"" + image.getName() + "\""));
        assertTrue(body.contains("\r\n\r\nIMAGE-BYTES\r\n"));
        assertTrue(body.contains("name=\"\"; filename=\"" + video.getName() + "\""));
        assertTrue(body.contains("\r\n\r\nVIDEO-BYTES\r\n"));
        assertTrue(body.endsWith("--" + boundary + "--\r\n"));

        // With an empty file map the request is still multipart and carries the plain fields.
        assertEquals("{\"code\":100}", HHWebDataUtils.sendPostRequest_B_D(url, map, new HashMap<String, String>()));
        assertTrue(body.contains("name=\"user_id\"\r\n\r\n12\r\n"));
        image.delete();
        video.delete();
    }

    @Test
    public void failureReturnsNull() throws Exception {
        // Binding port 0 and then closing the socket leaves a port with no listener, so both calls
        // fail to connect and must return null instead of throwing.
        ServerSocket socket = new ServerSocket(0, 0, java.net.InetAddress.getByName("127.0.0.1"));
        String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        assertNull(HHWebDataUtils.sendPostRequest_B(closed, new HashMap<String, String>()));
        assertNull(HHWebDataUtils.sendGetRequest(closed));
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
