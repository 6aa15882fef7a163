package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (api.service.example and api.redservice.example): one HTTP server on
 * 127.0.0.1 that serves both hosts from one in-memory {@link Store}, routed by the last path segment
 * (the method name). The app reaches it through the JVM's http.proxyHost/http.proxyPort settings.
 * Uploaded files are kept in a temporary folder and served back under /files/; news bodies are pages under /news/.
 */
public class Server {

    /** The address the stand-in's own files and pages are served under. */
    static final String HOST = "http://api.service.example/";

    /** One endpoint: reads the request, changes the store, answers with the reply envelope. */
    public interface Endpoint {
        JSONObject call(Request q) throws JSONException;
    }

    /** A request's form fields and file parts (part name to bytes). */
    public static class Request {
        public final Map<String, String> fields = new HashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public final Map<String, String> fileNames = new HashMap<String, String>();
        public String host;

        public String get(String key) {
            String v = fields.get(key);
            return v == null ? "" : v;
        }
    }

    public final Store store;
    private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
    private final HttpServer http;
    private final File uploads;

    public Server(Store store) throws IOException {
        this.store = store;
        uploads = Files.createTempDirectory("backend-files").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        Endpoints.register(this);
    }

    /** Starts a server on a free loopback port with the seed file named by the setting backend.seed (or the default). */
    public static Server start() throws IOException {
        Server s = new Server(Store.load(System.getProperty("backend.seed")));
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Stops serving and removes the uploaded files. */
    public void stop() {
        http.stop(0);
        for (File f : uploads.listFiles()) {
            f.delete();
        }
        uploads.delete();
    }

    public void route(String method, Endpoint e) {
        routes.put(method, e);
    }

    /** Keeps an uploaded file and gives the URL it is served back at. */
    public String keep(byte[] data, String name) throws IOException {
        String ext = name != null && name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        File f = File.createTempFile("upload", ext, uploads);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return HOST + "files/" + f.getName();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        try {
            if (path.startsWith("/files/")) {
                File f = new File(uploads, path.substring(7));
                body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
                status = f.isFile() ? 200 : 404;
            } else if (path.startsWith("/news/")) {
                synchronized (store) {
                    body = News.page(store, path.substring(6));
                }
                status = body.length == 0 ? 404 : 200;
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            } else {
                Request q = parse(ex);
                String method = path.substring(path.lastIndexOf('/') + 1);
                Endpoint e = routes.get(method);
                JSONObject reply;
                if (e == null) {
                    status = 404;
                    reply = Endpoints.reply(404, null);
                } else {
                    synchronized (store) {
                        reply = e.call(q);
                    }
                }
                store.log(method + " " + q.fields + " -> " + reply.optInt("code"));
                body = reply.toString().getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            store.log("error " + path + ": " + e);
            body = "{\"code\":100001,\"msg\":\"server exception\"}".getBytes("UTF-8");
        }
        // no kept-alive connections: the JVM's HTTP client keys them by host, not proxy, and would reuse one
        // to a stopped stand-in after the next one starts on another port
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request q = new Request();
        q.host = ex.getRequestHeaders().getFirst("Host");
        byte[] data = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (ex.getRequestURI().getRawQuery() != null) {
            form(ex.getRequestURI().getRawQuery(), q);
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(data, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), q);
        } else if (data.length > 0) {
            form(new String(data, "UTF-8"), q);
        }
        return q;
    }

    private static void form(String s, Request q) throws IOException {
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                q.fields.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static void multipart(byte[] data, String boundary, Request q) throws IOException {
        String text = new String(data, "ISO-8859-1");
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                q.files.put(name, content.getBytes("ISO-8859-1"));
                q.fileNames.put(name, fileName);
            } else {
                q.fields.put(name, new String(content.getBytes("ISO-8859-1"), "UTF-8"));
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        if (i < 0 || (i > 0 && Character.isLetter(headers.charAt(i - 1)))) {
            return null;
        }
        return headers.substring(i + key.length() + 2, headers.indexOf('"', i + key.length() + 2));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone: prints its port and the settings that point the app at it. */
    public static void main(String[] args) throws Exception {
        Server s = start();
        System.out.println("backend stand-in on 127.0.0.1:" + s.port()
                + " (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port() + ")");
    }
}
