/*
 * Checks buildParams: the JSON goes under p URL-encoded, so decoding it as UTF-8 restores the text
 * with its space, v carries the version, and requestNum is 36 characters long and differs between
 * two calls.
 */
package com.rallevel.dddy.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {

    @Test
    public void buildsEncodedJsonWithVersionAndRequestNumber() throws Exception {
        Map<String, String> params = RequestParams.buildParams("{\"name\":\"张 三\"}");
        assertEquals("{\"name\":\"张 三\"}", URLDecoder.decode(params.get("p"), "UTF-8"));
        assertEquals("v1.0.0", params.get("v"));
        String first = params.get("requestNum");
        assertEquals(36, first.length());
        assertNotEquals(first, RequestParams.buildParams("{}").get("requestNum"));
    }
}
