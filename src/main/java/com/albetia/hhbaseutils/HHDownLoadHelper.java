/*
 * Streams one URL into a file, creating the parent directories, and reports success as a boolean.
 * The work is blocking, so it must run off the main thread.
 */
package com.albetia.hhbaseutils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件，需要在子线程中执行
 */

public class HHDownLoadHelper {

    /**
     * 下载文件
     *
     * @param url
     * @param savePath 保存的路径
     * @return 是否下载成功
     */
    public static boolean download(String url, String savePath) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15 s to connect and 30 s for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // HttpURLConnection throws here for error status codes, so such responses go to the
            // catch block and return false before any file is created.
            InputStream in = connection.getInputStream();
            // savePath must include a parent directory component, because getParentFile is used
            // without a check.
            new File(savePath).getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(savePath);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
