package app.onlineconfig;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Fetches the parameters that an answer leaves on the file server: the answer's "ossUrl" names a
 * JSON object whose members join the answer's paramValueMap.
 */
public class OssConfigFetcher {

    private final RemoteConfigSync sync;
    private final OnlineConfigReporter reporter;

    public OssConfigFetcher(RemoteConfigSync sync, OnlineConfigReporter reporter) {
        this.sync = sync;
        this.reporter = reporter;
    }

    public static void onParamsChanged(Map<String, String> params) {
        LogUtils.log("online params now served: " + (params == null ? 0 : params.size()));
    }

    /** True when there is nothing to fetch or the fetch merged; false when it failed. */
    public boolean fetchOssConfig(Context context, JsonObject response) {
        JsonElement urlElement = response.get("ossUrl");
        if (urlElement == null || TextUtils.isEmpty(urlElement.getAsString())) {
            return true;
        }
        String url = urlElement.getAsString();
        String host = Uri.parse(url).getHost();
        long start = SystemClock.elapsedRealtime();
        try {
            JsonObject fileParams = JsonParser.parseString(sync.fetchRaw(url)).getAsJsonObject();
            JsonObject params = response.getAsJsonObject("paramValueMap");
            for (Map.Entry<String, JsonElement> entry : fileParams.entrySet()) {
                params.add(entry.getKey(), entry.getValue());
            }
            reporter.reportOss(true, host, url, fileParams.size(), (int) (SystemClock.elapsedRealtime() - start));
            return true;
        } catch (Exception e) {
            LogUtils.log("OSS fetch failed: " + e);
            reporter.reportOss(false, host, url, 0, (int) (SystemClock.elapsedRealtime() - start));
            return false;
        }
    }
}
