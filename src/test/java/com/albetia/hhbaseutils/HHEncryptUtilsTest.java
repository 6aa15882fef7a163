/*
 * Pins HHEncryptUtils' digests to fixed lowercase hex, including a digest of a digest.
 */
package com.albetia.hhbaseutils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HHEncryptUtilsTest {

    @Test
    public void md5DigestsOfKnownInput() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", HHEncryptUtils.encodeMD5_32("123456"));
        // 密码提交时加密两次
        assertEquals("14e1b600b1fd579f47433b88e8d85291",
                HHEncryptUtils.encodeMD5_32(HHEncryptUtils.encodeMD5_32("123456")));
        // The 16-character digest equals characters 8 to 23 of the 32-character one.
        assertEquals("49ba59abbe56e057", HHEncryptUtils.encodeMD5_16("123456"));
    }
}
