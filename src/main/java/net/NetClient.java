/*
 * Serialises the request with Gson, posts it to baseUrl plus path through the shared Volley queue,
 * and parses the answer text into the given type. Each answer ends in one callback call. That is
 * onSuccess with the parsed object, or onFailed for a network error, unparseable text, or text
 * that parses to null.
 */
package net;

import com.android.volley.Request;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import base.LogUtil;
import core.AppContextHolder;

/** Posts a request as a JSON body and hands the answer, parsed into the given type, to the callback. */
public class NetClient {

    private static final Gson gson = new Gson();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(Object request, String baseUrl, String path, Type type, ResponseCallback callback) {
        // Serialised once here, before the request exists, so later changes to the request object
        // do not alter the body.
        final String body = gson.toJson(request);
        LogUtil.log("NetClient", "post " + path + " " + body);
        // Method 1 is Volley's POST. The URL is a plain concatenation, so the separator between
        // baseUrl and path must come from one of them.
        Request<String> post = new StringRequest(1, baseUrl + path, response -> {
            Object parsed;
            try {
                parsed = gson.fromJson(response, type);
            } catch (Exception e) {
                callback.onFailed("unreadable answer: " + e.getMessage());
                return;
            }
            // Gson returns null for empty or blank text, which lands here instead of in onSuccess.
            if (parsed == null) {
                callback.onFailed("empty answer");
            } else {
                callback.onSuccess(parsed);
            }
        }, error -> callback.onFailed(error.getMessage())) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=UTF-8";
            }

            @Override
            public byte[] getBody() {
                return body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBizName() {
                return "pay";
            }
        };
        // Adding only queues the request. The listeners above run later, so send returns before
        // any callback.
        VolleySingleton.getInstance(AppContextHolder.getContext()).getRequestQueue().add(post);
    }
}
