/*
 * Hex-encodes the MD5 digest of a string's UTF-8 bytes, either all 32 lowercase characters or the
 * middle 16.
 */
package com.albetia.hhbaseutils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 加密的工具类
 */

public class HHEncryptUtils {

    /**
     * MD5 加密
     *
     * @param text
     * @return 32位小写
     */
    public static String encodeMD5_32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so %02x always gives two digits; for
                // example, byte -1 becomes "ff".
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this checked exception is
            // rethrown as an unchecked one.
            throw new RuntimeException(e);
        }
    }

    /**
     * MD5 加密
     *
     * @param text
     * @return 16位小写，32位结果中间的16位
     */
    public static String encodeMD5_16(String text) {
        // Characters 8 to 23 of the hex string are digest bytes 4 to 11.
        return encodeMD5_32(text).substring(8, 24);
    }
}
