/*
 * Holds the online parameters, the A/B parameters and server-time data in memory and mirrors them
 * into shared preferences. Parameter and A/B JSON are stored encoded under the "onlineSp2" tag and
 * parsed lazily on first read. Each apply call persists the JSON first and then re-parses it into
 * the in-memory maps. Server time is kept together with the elapsedRealtime at which it arrived,
 * so the current server time can be estimated later.
 */
package app.onlineconfig;

import app.device.VersionProvider;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import core.AppContextHolder;

import analytics.EventFilter;

import codec.StringDecoder;

public class OnlineConfigStore {

    /**
     * Boxed so that null means "not yet loaded from preferences"; the getters load them on first
     * use.
     */
    private Long serverTimeSavedAt,serverTime;
    /**
     * abParams also holds bookkeeping entries named "<key>_RETRY_COUNT" next to the real A/B
     * values. params stays null until the first parse.
     */
    private ConcurrentHashMap<String,String> abParams = new ConcurrentHashMap<>(4), params;

    private List<String> abKeys = new ArrayList<>(4);
    /**
     * Volatile so a markReady on one thread is seen by isReady on others; nothing shown here
     * resets it.
     */
    private volatile boolean ready = false;

    private static final String serverTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String serverTimeSavedAtKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String zoneTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    private String zoneTime, requestHash;

    /**
     * Reads a tagged preference and decodes it; the counterpart of saveTagged.
     */
    private static String loadPrefString(String key) {
        String stringWithTag = SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", key, "");
        return LogUtils.decode(stringWithTag);
    }
    private void parseOnlineConfig(String paramJson, String abJson) {
        String value;
        // After this, params is non-null even when the JSON below is empty or invalid, so later
        // callers skip the lazy parse.
        if (params == null) {
            params = new ConcurrentHashMap<>();
        }
        // An empty or "{}" payload leaves the existing params untouched rather than clearing them.
        if (!TextUtils.isEmpty(paramJson) && !"{}".equals(paramJson)) {
            try {
                JsonObject asJsonObject = new JsonParser().parse(paramJson).getAsJsonObject();
                params.clear();
                for (String next : asJsonObject.keySet()) {
                    String defaultValue = "";
                    JsonElement jsonElement = asJsonObject.get(next);
                    // Primitives become their string form, so 5 becomes "5". Objects and arrays
                    // become JSON text, so {"a":1} is stored as the string {"a":1}. A JSON null
                    // becomes the text "null".
                    if (jsonElement != null && jsonElement.isJsonPrimitive()) {
                        value = jsonElement.getAsString();
                    } else if (jsonElement != null) {
                        value = jsonElement.toString();
                    } else {
                        value = defaultValue;
                    }
                    if (!(value == null || next == null)) {
                        params.put(next, value);
                    }
                }
                // Passes the event-filter section, which may be null, to EventFilter after each
                // successful parse.
                EventFilter.getInstance().setFilterConfig(asJsonObject.get("nds_event_filter"));
            } catch (Exception e) {
                // Any parse failure empties all parameters instead of keeping a partial set.
                params.clear();
            }
        }
        // A/B parsing and the OSS notification run even when the parameter JSON was skipped or
        // failed. The fetcher receives the live map.
        parseAbConfig(abJson);
        OssConfigFetcher.onParamsChanged(params);
    }

    private void parseAbConfig(String abJson) {
        try {
            if (!TextUtils.isEmpty(abJson)) {
                JsonObject asJsonObject = new JsonParser().parse(abJson).getAsJsonObject();
                if (asJsonObject != null) {
                    // Swaps in a fresh map, so retry counts stored in the old abParams are dropped
                    // on every successful A/B parse.
                    this.abParams = new ConcurrentHashMap<>(4);
                    this.abKeys.clear();
                    for (String next : asJsonObject.keySet()) {
                        this.abKeys.add(next);
                        // A non-primitive A/B value makes getAsString throw, and the catch path
                        // then clears all A/B state.
                        this.abParams.put(next, asJsonObject.get(next).getAsString());
                    }
                    LogUtils.log(this.abParams.toString());
                    return;
                }
            }
        } catch (Exception e) {
            LogUtils.log("解析AB配置出现异常");
        }
        // Reached for empty input, a parse failure or a bad value; it leaves both A/B collections
        // empty.
        if (this.abParams != null) {
            this.abParams.clear();
        }
        if (this.abKeys != null) {
            this.abKeys.clear();
        }
    }

    /**
     * Values are encoded before storing and decoded by loadPrefString. The request hash is written
     * raw instead.
     */
    private void saveTagged(String key, String value) {
        String encoded = LogUtils.encode(value);
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", key, encoded);
    }

    /**
     * Returns 0 when nothing was ever saved; the value is an elapsedRealtime reading, not
     * wall-clock time.
     */
    private long getServerTimeSavedAt() {
        if (this.serverTimeSavedAt == null) {
            this.serverTimeSavedAt = SharedPreferencesUtil.getInstance().getLong(AppContextHolder.getContext(), serverTimeSavedAtKey, 0L);
        }
        return this.serverTimeSavedAt;
    }

    public List<String> getAbKeys() {
        return this.abKeys;
    }

    public String getZoneTime() {
        if (this.zoneTime == null) {
            this.zoneTime = SharedPreferencesUtil.getInstance().getString(AppContextHolder.getContext(), zoneTimeKey, "");
        }
        // Empty is reported as null; after the first load the empty string is cached, so
        // preferences are not re-read.
        if (TextUtils.isEmpty(this.zoneTime)) {
            return null;
        }
        return this.zoneTime;
    }

    /**
     * Reads the hash raw, without decode, matching how setRequestHash writes it.
     */
    public void loadRequestHash() {
        String stringWithTag = SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", "REQUEST_HASH_KEY", "");
        if (!TextUtils.isEmpty(stringWithTag)) {
            this.requestHash = stringWithTag;
            LogUtils.log("getCachedRequestHash hashValue:" + stringWithTag);
        }
    }

    public String getParam(String key) {
        String value = "";
        try {
            // Parses the persisted JSON on the first lookup. A missing key, or any exception,
            // yields "".
            if (this.params == null) {
                parseOnlineConfig(loadPrefString("onlineJson2"), loadPrefString("onlineJsonAb"));
            }
            if (this.params.containsKey(key)) {
                value = this.params.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public Map<String, String> getAbParams() {
        return this.abParams;
    }

    public long getServerTime() {
        if (this.serverTime == null) {
            this.serverTime = SharedPreferencesUtil.getInstance().getLong(AppContextHolder.getContext(), serverTimeKey, 0L);
        }
        return this.serverTime;
    }

    public boolean isReady() {
        return this.ready;
    }
    public void markReady() {
        this.ready = true;
        LogUtils.log("通知在线参数已经拿到, 结果:" + this.ready);
    }

    public void removeAbParam(String key, boolean save) {
        this.abParams.remove(key);
        this.abKeys.remove(key);
        // Also drops the key's retry counter, so a later getRetryCount for it returns 0.
        this.abParams.remove(key + "_RETRY_COUNT");
        // The persisted A/B JSON is the whole remaining map, including other keys' "_RETRY_COUNT"
        // entries.
        if (save) {
            JsonObject asJsonObject = new Gson().toJsonTree(this.abParams).getAsJsonObject();
            saveTagged("onlineJsonAb", asJsonObject.toString());
        }
    }

    /**
     * Reuses the stored parameter JSON, stamps it with the current app version under
     * "_cur_req_ver", and persists it with the new A/B config. If no cached JSON exists, the parse
     * fails, the error is logged, and nothing is saved.
     */
    public void applyCachedRequest(Context context, JsonObject abConfig) {
        String cachedJson = loadPrefString("onlineJson2");
        try {
            JsonObject asJsonObject = new JsonParser().parse(cachedJson).getAsJsonObject();
            asJsonObject.addProperty("_cur_req_ver", VersionProvider.getInstance().getVersion(context));
            String paramJson = asJsonObject.toString();
            saveAbConfig(abConfig);
            saveTagged("onlineJson2", paramJson);
            String abJson = "";
            if (abConfig != null) {
                abJson = abConfig.toString();
            }
            parseOnlineConfig(paramJson, abJson);
            LogUtils.log("请求缓存生效中，缓存参数配置 = " + paramJson);
        } catch (Exception e) {
            LogUtils.log("请求缓存生效中，本地配置合并版本号失败, exception:" + e.getMessage());
        }
    }

    /**
     * Counts are kept as strings inside abParams, so setRetryCount("k", "2") followed by
     * getRetryCount("k") gives 2.
     */
    public void setRetryCount(String key, String count) {
        this.abParams.put(key + "_RETRY_COUNT", count);
    }

    /**
     * Zeroes both values in memory and in preferences, so getServerTime and getRemainingTime
     * return 0 until the next saveServerTime.
     */
    public void clearCache() {
        this.serverTime = 0L;
        this.serverTimeSavedAt = 0L;
        SharedPreferencesUtil.getInstance().setLong(AppContextHolder.getContext(), serverTimeKey, 0);
        SharedPreferencesUtil.getInstance().setLong(AppContextHolder.getContext(), serverTimeSavedAtKey, 0);
    }

    public String getRequestHash() {
        return this.requestHash;
    }
    public void saveAbConfig(JsonObject abConfig) {
        if (abConfig != null) {
            LogUtils.log("" + abConfig);
            saveTagged("onlineJsonAb", abConfig.toString());
            return;
        }
        // A null config is stored as "", which the next lazy parse treats as "no A/B data" and
        // clears.
        saveTagged("onlineJsonAb", "");
    }

    public void setRequestHash(String hash) {
        this.requestHash = hash;
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", "REQUEST_HASH_KEY", hash);
    }
    public HashMap<String, String> getParams() {
        if (this.params == null) {
            parseOnlineConfig(loadPrefString("onlineJson2"), loadPrefString("onlineJsonAb"));
        }
        // Returns a copy, so callers cannot change the live map through it.
        return new HashMap<>(this.params);
    }
    // Current server time estimated from the last server timestamp plus the time elapsed since it was stored.
    public long getRemainingTime() {
        long serverTime = getServerTime();
        if (serverTime == 0) {
            return 0;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long serverTimeSavedAt = getServerTimeSavedAt();
        // elapsedRealtime counts from boot, so a saved reading larger than now means the device
        // restarted, and the stale pair is discarded.
        if (serverTimeSavedAt == 0 || serverTimeSavedAt > elapsedRealtime) {
            clearCache();
            return 0;
        }
        // Example: serverTime 1,000,000 saved at elapsedRealtime 5,000, now 8,000, gives 1,000,000
        // + 8,000 - 5,000 = 1,003,000. After a reboot with now at 2,000, the check above returns 0
        // instead.
        return (serverTime + elapsedRealtime) - serverTimeSavedAt;
    }

    public void saveServerTime(JsonElement jsonElement) {
        if (jsonElement != null) {
            this.serverTime = jsonElement.getAsLong();
            // The arrival moment is taken from the same clock that getRemainingTime reads. A
            // non-numeric timestamp throws from getAsLong before anything is stored.
            this.serverTimeSavedAt = SystemClock.elapsedRealtime();
            SharedPreferencesUtil.getInstance().setLong(AppContextHolder.getContext(), serverTimeKey, this.serverTime);
            SharedPreferencesUtil.getInstance().setLong(AppContextHolder.getContext(), serverTimeSavedAtKey, this.serverTimeSavedAt);
        }
    }

    public void applyUncachedRequest(Context context, JsonObject paramConfig, JsonObject abConfig) {
        // Writes the version stamp into the caller's JsonObject itself, so "_cur_req_ver" also
        // ends up as an ordinary entry in params.
        paramConfig.addProperty("_cur_req_ver", VersionProvider.getInstance().getVersion(context));
        String paramJson = paramConfig.toString();
        saveAbConfig(abConfig);
        saveTagged("onlineJson2", paramJson);
        String abJson = "";
        if (abConfig != null) {
            abJson = abConfig.toString();
        }
        parseOnlineConfig(paramJson, abJson);
        LogUtils.log("请求缓存不生效，保存下发的参数配置");
    }

    public int getRetryCount(String key) {
        String count = this.abParams.get(key + "_RETRY_COUNT");
        if (count != null) {
            // A stored count that is not a number throws NumberFormatException to the caller.
            return Integer.parseInt(count);
        }
        return 0;
    }
    public void saveZoneTime(JsonElement jsonElement) {
        if (jsonElement != null) {
            String asString = jsonElement.getAsString();
            if (asString != null) {
                this.zoneTime = asString;
                SharedPreferencesUtil.getInstance().setString(AppContextHolder.getContext(), zoneTimeKey, asString);
            }
        }
    }
}
