/*
 * Reports the outcome of an online-config load to three places: the host callback route,
 * registered listeners and analytics events. Until markLoaded is called, a load result is held in
 * pendingCode rather than delivered. Listener add and remove are synchronized on the reporter.
 * Analytics events go out only when a config flag, default false, enables them. OSS fetch events
 * have their own gate through BizEventReporter.
 */
package app.onlineconfig;

import com.common.route.UserGameHelperRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import core.ConfigFlags;

import analytics.AnalyticsReporter;
import analytics.BizEventReporter;

import listener.ConfigLoadedListener;

import codec.StringDecoder;

public class OnlineConfigReporter {
    /**
     * Set only by markLoaded and never reset here, so once true, later results go straight to the
     * host callback.
     */
    private boolean loaded = false;
    /**
     * -1 means no result is waiting; only the latest code is kept, so a second result before
     * markLoaded overwrites the first.
     */
    private int pendingCode = -1;
    private String relationId = "";
    /**
     * Created lazily on the first add, so it stays null while no listener has registered.
     */
    private List<ConfigLoadedListener> listeners;

    public void onLoadResult(int code) {
        // Logs whether the game is initialised and either delivers the code now or stores it for
        // markLoaded.
        if (this.loaded) {
            LogUtils.logReport("游戏已初始化，直接上报事件，code = " + code);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(code);
        } else {
            LogUtils.logReport("游戏还未初始化，添加事件，code = " + code);
            this.pendingCode = code;
        }
        // Listeners are called only for non-zero codes; code 0 still reaches the host route above
        // but notifies no listener.
        if (this.listeners != null && !this.listeners.isEmpty() && code != 0) {
            // Iterates a copy so a listener can remove itself during onConfigLoaded without
            // breaking the loop.
            for (ConfigLoadedListener listener : new ArrayList<>(this.listeners)) {
                listener.onConfigLoaded();
            }
        }
    }

    public void reportStart() {
        if (isReportEnabled()) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("name", "start");
            AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), hashMap, 1);
        }
    }

    public void markLoaded() {
        this.loaded = true;
        // Forwards the held code if one was recorded; pendingCode is not cleared afterwards.
        if (this.pendingCode != -1) {
            LogUtils.logReport("" + this.pendingCode);
            UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(this.pendingCode);
        }
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    /**
     * Reads a boolean config flag with default false, so all three analytics reports stay silent
     * unless the flag is set.
     */
    public boolean isReportEnabled() {
        return ConfigFlags.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void reportSuccess(int count) {
        if (isReportEnabled()) {
            LogUtils.logReport("在线参数拉取成功，上报打点OnlineConfig2");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("result", "success");
            hashMap.put("count", count);
            AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), hashMap, 1);
        }
    }

    /**
     * Ignores null. Duplicates are not filtered, so a listener added twice is called twice per
     * result.
     */
    public synchronized void addConfigSuccessListener(ConfigLoadedListener configLoadedListener) {
        if (configLoadedListener != null) {
            if (this.listeners == null) {
                this.listeners = new ArrayList<>(2);
            }
            this.listeners.add(configLoadedListener);
        }
    }

    public void reportOss(boolean success, String host, String uuid, int count, int durationMs) {
        // Sends nothing, beyond a log line, unless the "remotecfg" business id is enabled. The
        // event carries the current relationId, which is "" until setRelationId is called.
        if (!BizEventReporter.getInstance().isBizEnabled("remotecfg")) {
            LogUtils.log("OSS EVENT BLOCKED");
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("host", host);
        hashMap.put("bizid", "remotecfg_oss");
        hashMap.put("uuid", uuid);
        hashMap.put("count", count);
        hashMap.put("relation_id", this.relationId);
        hashMap.put("request_status", success ? "success" : "fail");
        hashMap.put("_duration_ms", durationMs);
        BizEventReporter.getInstance().report(hashMap);
    }

    public void reportFailure() {
        if (isReportEnabled()) {
            LogUtils.logReport("在线参数拉取失败，上报打点OnlineConfig2");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("result", "failed");
            AnalyticsReporter.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}), hashMap, 1);
        }
    }
    public synchronized void removeConfigSuccessListener(ConfigLoadedListener configLoadedListener) {
        if (configLoadedListener != null) {
            if (this.listeners != null) {
                this.listeners.remove(configLoadedListener);
            }
        }
    }
}
