/*
 * Tests check that RestAdapter wraps parameters in exactly two keys: "common", with platform and a
 * seconds-precision timestamp, and "body", with a payload. The payload holds the given pairs plus
 * R set to the request name, whether the pairs come as alternating strings or as a JsonObject.
 */
package com.zalbemex.rbtlibrary;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RestAdapterTest {
    private final RestAdapter adapter = new RestAdapter();

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private static void assertRequest(JsonObject request, String payload) {
        assertEquals(2, request.size());
        JsonObject common = request.getAsJsonObject("common");
        assertEquals(2, common.size());
        assertEquals("android", common.get("platform").getAsString());
        assertTrue(common.get("timestamp").getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // Single-quoted, unquoted-key text parses because JsonParser reads leniently.
        assertEquals(json("{payload:" + payload + "}"), request.get("body"));
    }

    @Test
    public void paramsFromPairs() {
        assertRequest(adapter.params("login", "user", "ana", "lang", "es"), "{user:'ana',lang:'es',R:'login'}");
    }

    @Test
    public void paramsFromJsonObject() {
        JsonObject parameters = json("{user:'ana',tags:[1,2]}");
        assertRequest(adapter.params("login", parameters), "{user:'ana',tags:[1,2],R:'login'}");
        // The caller's object must come back without R.
        assertEquals(json("{user:'ana',tags:[1,2]}"), parameters);
    }

    @Test
    public void pairRules() {
        // A null value drops its pair, and a caller-supplied R gives way to the request name.
        assertEquals(json("{payload:{user:'ana',R:'login'}}"),
                adapter.bodyParams("login", "user", "ana", "pass", null, "R", "other"));
        // A lone key with no value yields an empty payload, not even R.
        assertEquals(json("{payload:{}}"), adapter.bodyParams("login", "user"));
        assertEquals(json("{payload:{R:'login'}}"), adapter.bodyParams("login", (String[]) null));
    }
}
