/*
 * Turns a raw config-server JSON response into store updates and a ParseResult. It always records
 * the server timestamp and zone time first. Then, only for code "0000", it either reapplies the
 * cached parameters (server says "same") or fetches the OSS payload and applies the fresh
 * parameters. Any exception during parsing is swallowed and reported as an unsuccessful result.
 */
package app.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class OnlineConfigResponseParser {
    private final OnlineConfigStore store;
    private final OssConfigFetcher ossFetcher;
    /**
     * The OSS fetcher is built here from the sync and reporter, so each parser owns its own
     * fetcher.
     */
    public OnlineConfigResponseParser(RemoteConfigSync remoteConfigSync, OnlineConfigStore onlineConfigStore, OnlineConfigReporter reporter) {
        store = onlineConfigStore;
        ossFetcher = new OssConfigFetcher(remoteConfigSync, reporter);
    }

    private void saveResultHash(JsonObject jsonObject) {
        if (jsonObject.has("resultHashCode")) {
            String asString = jsonObject.get("resultHashCode").getAsString();
            // An empty hash is never stored, but the log line below runs either way.
            if (!TextUtils.isEmpty(asString)) {
                store.setRequestHash( asString);
            }
            LogUtils.log("保存下发的参数配置，hash = " + asString);
        }
    }

    /**
     * A missing resultCache field counts as "not same", which sends the flow down the
     * fetch-and-replace path.
     */
    private boolean isSameCache(JsonObject jsonObject) {
        if (jsonObject.has("resultCache")) {
            return "same".equals(jsonObject.get("resultCache").getAsString());
        }
        return false;
    }

    public ParseResult parseResponse(Context context, String response) {
        boolean success = false;
        boolean sameCache = false;
        try {
            JsonObject asJsonObject = new JsonParser().parse(response).getAsJsonObject();
            // Time fields are saved before the code is checked, so even a non-success response
            // updates the server clock.
            store.saveServerTime(asJsonObject.get("unixTimeStamp"));
            store.saveZoneTime(asJsonObject.get("zoneTime"));
            JsonElement codeElement = asJsonObject.get("code");
            if (codeElement.isJsonPrimitive()) {
                String asString = codeElement.getAsJsonPrimitive().getAsString();
                LogUtils.log("" + asString);
                // Only code "0000" is treated as success; any other code, or a non-primitive code,
                // leaves success false without an exception.
                if ("0000".equals(asString)) {
                    JsonElement abElement = asJsonObject.get("abValueMap");
                    JsonObject abConfig = null;
                    if (abElement != null) {
                        abConfig = abElement.getAsJsonObject();
                    }
                    JsonObject paramConfig = (JsonObject) asJsonObject.get("paramValueMap");
                    // If paramValueMap is absent this call fails on null, and the catch below
                    // returns success false.
                    sameCache = isSameCache(paramConfig);
                    if (sameCache) {
                        // applyCachedRequest catches its own errors, so success is set to true
                        // even if merging the cache fails.
                        store.applyCachedRequest(context, abConfig);
                    } else {
                        // A failed OSS fetch aborts before the hash or parameters are saved, so
                        // the previous config and hash stay in force.
                        if (!this.ossFetcher.fetchOssConfig(context, asJsonObject)) {
                            LogUtils.log("请求OSS过程出现异常，本次请求不生效。");
                            return new ParseResult(false, false);
                        }
                        // The new hash is saved only after the OSS fetch succeeds and before the
                        // parameters are applied.
                        saveResultHash(asJsonObject);
                        store.applyUncachedRequest(context, paramConfig, abConfig);
                    }
                    success = true;
                }
            }
        } catch (Exception e) {
            // Malformed JSON or a missing code field ends here. The result keeps whatever
            // sameCache was set to, with success false. For example, a "0000" response with
            // resultCache "same" yields (true, true).
            LogUtils.log("" + e);
        }
        return new ParseResult(success, sameCache);
    }
}
