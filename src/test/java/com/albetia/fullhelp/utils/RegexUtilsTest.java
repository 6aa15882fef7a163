/*
 * Checks that RegexUtils.isMobileExact accepts only whole eleven-digit strings with an accepted
 * second digit, and answers false rather than throwing on empty or null input.
 */
package com.albetia.fullhelp.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RegexUtilsTest {

    @Test
    public void onlyElevenDigitMobileNumbersPass() {
        assertTrue(RegexUtils.isMobileExact("13812345678"));
        assertTrue(RegexUtils.isMobileExact("19912345678"));
        assertFalse(RegexUtils.isMobileExact("12812345678"));
        assertFalse(RegexUtils.isMobileExact("1381234567"));
        assertFalse(RegexUtils.isMobileExact("138123456789"));
        assertFalse(RegexUtils.isMobileExact("1381234567a"));
        // A leading space fails, so the whole string must match and nothing is trimmed.
        assertFalse(RegexUtils.isMobileExact(" 13812345678"));
        assertFalse(RegexUtils.isMobileExact(""));
        assertFalse(RegexUtils.isMobileExact(null));
    }
}
