/*
 * Checks JsonParse's three readers against good, missing and malformed replies: the numeric code,
 * a field inside a nested object, and a top-level field.
 */
package com.albetia.fullhelp.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the screens read the server's replies. */
@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {

    @Test
    public void codeIsReadFromGoodRepliesAndEmptyOrBrokenOnesGiveMinusOne() {
        assertEquals(100, JsonParse.getResponceCode("{\"code\":100,\"msg\":\"ok\",\"result\":{}}"));
        // A code sent as numeric text still yields its number.
        assertEquals(103, JsonParse.getResponceCode("{\"code\":\"103\"}"));
        assertEquals(-1, JsonParse.getResponceCode(null));
        assertEquals(-1, JsonParse.getResponceCode(""));
        // Non-JSON bodies, truncated JSON and a reply without code all give -1 instead of
        // throwing.
        assertEquals(-1, JsonParse.getResponceCode("<html>502 Bad Gateway</html>"));
        assertEquals(-1, JsonParse.getResponceCode("{\"code\":10"));
        assertEquals(-1, JsonParse.getResponceCode("{\"msg\":\"no code\"}"));
    }

    @Test
    public void resultAndTopLevelValuesAreReadAsText() {
        String json = "{\"code\":100,\"result\":{\"red_amount\":\"1.50\",\"point\":5}}";
        assertEquals("1.50", JsonParse.getResult(json, "result", "red_amount"));
        // A numeric field comes back as its text, here 5 as "5".
        assertEquals("5", JsonParse.getResult(json, "result", "point"));
        // An absent key, an absent object or empty input each give the empty string, never null.
        assertEquals("", JsonParse.getResult(json, "result", "missing"));
        assertEquals("", JsonParse.getResult("{\"code\":101}", "result", "red_amount"));
        assertEquals("", JsonParse.getResult("", "result", "red_amount"));

        String token = "{\"access_token\":\"abc\",\"openid\":\"o-1\"}";
        assertEquals("o-1", JsonParse.getParamInfo(token, "openid"));
        assertEquals("", JsonParse.getParamInfo(token, "unionid"));
        assertEquals("", JsonParse.getParamInfo("not json", "openid"));
    }
}
