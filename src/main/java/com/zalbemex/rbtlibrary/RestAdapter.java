/*
 * Builds the nested Gson JSON objects used as request parameters. The params methods put a
 * "common" object holding the platform and a freshly formatted timestamp beside a "body" object.
 * The body's "payload" holds the caller's fields plus the request name under "R". The String
 * varargs and JsonObject overloads give the same shape. For example, params("login", "user", "a")
 * yields {"common":{...},"body":{"payload":{"user":"a","R":"login"}}}.
 */
package com.zalbemex.rbtlibrary;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Map;

public class RestAdapter {
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected static final String PARAMETERS_KEY_COMMON = "common";
    private static final String PARAMETERS_KEY_TIMESTAMP = "timestamp";
    private static final String PARAMETERS_KEY_PLATFORM = "platform";
    private static final String PARAMETERS_VALUE_ANDROID = "android";
    protected static final String PARAMETERS_KEY_PAYLOAD = "payload";
    private static final String PARAMETERS_KEY_REQUEST = "R";
    protected static final String PARAMETERS_KEY_BODY = "body";

    protected JsonObject commonParams() {
        JsonObject parameters = new JsonObject();
        parameters.addProperty(PARAMETERS_KEY_PLATFORM, PARAMETERS_VALUE_ANDROID);
        // DateFormat.format(Object) takes the Long as epoch millis and renders it in the device's
        // default time zone. A new value is made on every call.
        // SimpleDateFormat is not thread-safe, so the shared formatter is used by one thread at a time.
        synchronized (DATE_FORMAT) {
            parameters.addProperty(PARAMETERS_KEY_TIMESTAMP, DATE_FORMAT.format(System.currentTimeMillis()));
        }
        return parameters;
    }

    // Parameters are alternating key/value pairs; an odd count yields an empty object
    // and pairs with a null value are skipped.
    private JsonObject getRequestBody(String requestName, String...parameters) {
        JsonObject requestParameters = new JsonObject();
        // With an odd count such as ("a", "1", "b") of length 3, all pairs are dropped, and the
        // result lacks even "R".
        if (parameters.length % 2 != 0) {
            return requestParameters;
        }
        for (int i = 0; i < parameters.length; i += 2) {
            String value = parameters[i+1];
            if (value != null) {
                requestParameters.addProperty(parameters[i], value);
            }
        }
        // This is written after the loop, so a caller pair keyed "R" is replaced by the request
        // name. A key repeated among the pairs keeps its last value.
        requestParameters.addProperty(PARAMETERS_KEY_REQUEST, requestName);
        return requestParameters;
    }

    protected JsonObject bodyParams(String requestName, String...parameters) {
        JsonObject bodyObject = new JsonObject();
        if (parameters == null) {
            // An explicitly passed null array becomes empty here, so getRequestBody can read its
            // length without failing, and the payload then holds only "R".
            parameters = new String[0];
        }
        bodyObject.add(PARAMETERS_KEY_PAYLOAD, getRequestBody(requestName, parameters));
        return bodyObject;
    }

    protected JsonObject bodyParams(String requestName, JsonObject parameters) {
        JsonObject requestParameters = new JsonObject();
        // Unlike the varargs overload, every entry is kept, including JSON null values, and no
        // pair-count check applies.
        for (Map.Entry<String, JsonElement> elementEntry : parameters.entrySet()) {
            requestParameters.add(elementEntry.getKey(), elementEntry.getValue());
        }
        // As in getRequestBody, this is set last, so an incoming "R" entry is overwritten.
        requestParameters.addProperty(PARAMETERS_KEY_REQUEST, requestName);
        JsonObject bodyObject = new JsonObject();
        bodyObject.add(PARAMETERS_KEY_PAYLOAD, requestParameters);
        return bodyObject;
    }

    protected JsonObject params(String requestName, String...parameters) {
        JsonObject requestParameters = new JsonObject();
        // commonParams runs on each call, so every request carries its own timestamp.
        requestParameters.add(PARAMETERS_KEY_COMMON, commonParams());
        requestParameters.add(PARAMETERS_KEY_BODY, bodyParams(requestName, parameters));
        return requestParameters;
    }

    protected JsonObject params(String requestName, JsonObject parameters) {
        JsonObject requestParameters = new JsonObject();
        requestParameters.add(PARAMETERS_KEY_COMMON, commonParams());
        requestParameters.add(PARAMETERS_KEY_BODY, bodyParams(requestName, parameters));
        return requestParameters;
    }
}
