/*
 * Blocking HTTP helpers that send a urlencoded POST, a multipart POST with local files, or a GET,
 * and return the response body as a UTF-8 string. Each public method gets a connection from
 * openConnection, which sets fixed timeouts, writes any request body, and then hands the
 * connection to readResponse. readResponse reads the whole body into memory and disconnects. Any
 * exception is printed and turned into a null return, including timeouts and error statuses that
 * make getInputStream throw. Callers must treat null as failure and must run these methods off the
 * main thread.
 */
package com.albetia.hhbaseutils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求的工具类，需要在子线程中执行；请求失败返回null
 */

public class HHWebDataUtils {
    /**
     * Used to percent-encode form fields, to encode every header and body part that is written,
     * and to decode the response.
     */
    private static final String CHARSET = "UTF-8";
    /**
     * Multipart framing needs CRLF line ends, whatever the platform line separator is.
     */
    private static final String LINE_END = "\r\n";

    /**
     * post 提交表单
     *
     * @param url
     * @param params 表单的参数
     * @return 服务器返回的数据，失败返回null
     */
    public static String sendPostRequest_B(String url, Map<String, String> params) {
        try {
            StringBuilder builder = new StringBuilder();
            // Builds key=value pairs joined by '&', with both sides URL-encoded; a null value is
            // sent as empty, so {a=1, b=null} becomes a=1&b=.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), CHARSET));
            }
            // Writing to getOutputStream starts the request, so doOutput, the method and the
            // headers must all be set before the body is written.
            HttpURLConnection connection = openConnection(url);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            connection.getOutputStream().write(builder.toString().getBytes(CHARSET));
            return readResponse(connection);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * post 提交表单和文件（multipart/form-data）
     *
     * @param url
     * @param params 表单的参数
     * @param files  文件，key：参数名 value：本地文件的路径
     * @return 服务器返回的数据，失败返回null
     */
    public static String sendPostRequest_B_D(String url, Map<String, String> params, Map<String, String> files) {
        try {
            // The current time gives each request its own boundary string, which must match the
            // one declared in Content-Type.
            String boundary = "----HHFormBoundary" + System.currentTimeMillis();
            HttpURLConnection connection = openConnection(url);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // Each text field is one part: a "--boundary" line, a Content-Disposition header
            // naming the field, a blank line, and then the value (null is sent as empty).
            for (Map.Entry<String, String> entry : params.entrySet()) {
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END + LINE_END
                        + (entry.getValue() == null ? "" : entry.getValue()) + LINE_END).getBytes(CHARSET));
            }
            // Each file follows its part header in 8 KB chunks, and only the last path segment is
            // sent as the filename; a missing file throws, so the whole call returns null.
            for (Map.Entry<String, String> entry : files.entrySet()) {
                File file = new File(entry.getValue());
                out.write(("--" + boundary + LINE_END
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName()
                        + "\"" + LINE_END + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes(CHARSET));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                // The CRLF after the file bytes ends the part before the next boundary line.
                out.write(LINE_END.getBytes(CHARSET));
            }
            // The closing boundary carries a trailing "--", which marks the end of the multipart
            // body.
            out.write(("--" + boundary + "--" + LINE_END).getBytes(CHARSET));
            out.flush();
            return readResponse(connection);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * get 请求
     *
     * @param url
     * @return 服务器返回的数据，失败返回null
     */
    public static String sendGetRequest(String url) {
        try {
            return readResponse(openConnection(url));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Allows 15 s to connect and 30 s per read; hitting either limit throws, and the public caller
     * returns null.
     */
    private static HttpURLConnection openConnection(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /**
     * Collects every byte before decoding, so a multi-byte UTF-8 character split across two 8 KB
     * reads still decodes correctly; any charset the server declares is ignored.
     */
    private static String readResponse(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        connection.disconnect();
        return out.toString(CHARSET);
    }
}
