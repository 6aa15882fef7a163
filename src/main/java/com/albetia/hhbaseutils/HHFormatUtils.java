/*
 * Formats a Date as text using a caller-supplied pattern.
 */
package com.albetia.hhbaseutils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 格式化的工具类
 */

public class HHFormatUtils {

    /**
     * 把时间转换为指定格式的字符串
     *
     * @param date
     * @param pattern 例如 yyyy-MM-dd
     * @return
     */
    public static String convertToString(Date date, String pattern) {
        // A new formatter is built on every call, using the default locale and time zone, so no
        // instance is shared between threads.
        return new SimpleDateFormat(pattern).format(date);
    }
}
