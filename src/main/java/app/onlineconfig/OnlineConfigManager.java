/*
 * A lazily created singleton that puts one entry point in front of three collaborators.
 * OnlineConfigStore holds and persists the parameters. OnlineConfigReporter holds listeners and
 * the load-state callback. RemoteConfigSync fetches from the network and shares the same store and
 * reporter. Reads go to the store, listener and loaded-state calls go to the reporter, and sync
 * and retry calls go to the loader.
 */
package app.onlineconfig;

import app.device.SdkLogger;

import java.util.HashMap;

import core.AppContextHolder;

import listener.ConfigLoadedListener;

public class OnlineConfigManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile OnlineConfigManager instance = null;
    private final OnlineConfigStore store;
    private final OnlineConfigReporter reporter;
    private final RemoteConfigSync loader;

    private OnlineConfigManager() {
        store = new OnlineConfigStore();
        reporter = new OnlineConfigReporter();
        // Loads the persisted request hash into memory before the sync component is built, so the
        // store already holds it when that component receives the store.
        store.loadRequestHash();
        loader = new RemoteConfigSync(AppContextHolder.getContext(), store, reporter);
    }

    public static OnlineConfigManager getInstance() {
        if (instance == null) {
            synchronized (OnlineConfigManager.class) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a copy made by the store, so callers may change it without touching the live
     * parameters; the log line is built only when SDK logging is on.
     */
    public HashMap<String, String> getAllParams() {
        HashMap<String, String> params = this.store.getParams();
        if (SdkLogger.isLogEnabled()) {
            LogUtils.log("Get merged all online config params = " + params.toString().replace("\n", ""));
        }
        return params;
    }

    public String getRequestHash() {
        return this.store.getRequestHash();
    }

    public String getZoneTime() {
        return this.store.getZoneTime();
    }

    public void refreshConfig() {
        this.loader.retryPendingEvents();
    }

    public String getParam(String key) {
        String param = this.store.getParam(key);
        // Each lookup also asks the loader to retry any pending event for this key, so every read
        // of a parameter can trigger work beyond the map lookup.
        this.loader.retryEvent(key);
        LogUtils.log("" + key + ", value:" + param);
        return param;
    }

    public void startSync() {
        this.loader.startSync();
    }

    public void addConfigSuccessListener(ConfigLoadedListener listener) {
        this.reporter.addConfigSuccessListener(listener);
    }

    public long getRemainingTime() {
        return this.store.getRemainingTime();
    }

    public boolean isReady() {
        return this.store.isReady();
    }

    public void removeConfigSuccessListener(ConfigLoadedListener listener) {
        this.reporter.removeConfigSuccessListener(listener);
    }

    /**
     * Marks the host as initialised; the reporter then forwards any load-result code it had held
     * back.
     */
    public void notifyLoaded() {
        this.reporter.markLoaded();
    }

}
