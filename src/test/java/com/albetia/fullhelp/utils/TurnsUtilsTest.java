/*
 * Checks that the TurnsUtils number readers return the parsed value or the caller's default, and
 * that isTel accepts both mobile and landline forms.
 */
package com.albetia.fullhelp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Numbers from the server's text fields, with the caller's default on bad text. */
public class TurnsUtilsTest {

    @Test
    public void goodTextIsParsedAndBadTextGivesTheDefault() {
        // Surrounding spaces are trimmed before parsing. Empty text, null, or a decimal read as an
        // int all give the default passed in.
        assertEquals(12, TurnsUtils.getInt(" 12 ", 0));
        assertEquals(1, TurnsUtils.getInt("", 1));
        assertEquals(-1, TurnsUtils.getInt(null, -1));
        assertEquals(4, TurnsUtils.getInt("1.5", 4));
        assertEquals(3600L, TurnsUtils.getLong("3600", 0));
        assertEquals(0L, TurnsUtils.getLong("abc", 0));
        assertEquals(2.5f, TurnsUtils.getFloat("2.5", 0), 0);
        assertEquals(0f, TurnsUtils.getFloat("", 0), 0);
        assertEquals(39.9, TurnsUtils.getDouble("39.9", 0.0), 0);
        assertEquals(0.0, TurnsUtils.getDouble(null, 0.0), 0);
    }

    @Test
    public void telAcceptsMobileAndLandlineNumbers() {
        // An eleven-digit mobile number, an area code with a dash, and eleven digits starting with
        // 0 all pass; five digits or letters do not.
        assertTrue(TurnsUtils.isTel("13812345678"));
        assertTrue(TurnsUtils.isTel("010-12345678"));
        assertTrue(TurnsUtils.isTel("07551234567"));
        assertFalse(TurnsUtils.isTel("12345"));
        assertFalse(TurnsUtils.isTel("abc"));
    }
}
