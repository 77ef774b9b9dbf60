package com.jh.adapters;

import android.content.Context;

import java.util.HashMap;

import adconfig.AdapterConfig;
import adconfig.PlatformConfig;
import adcore.AdCoreListener;
import analytics.AnalyticsReporter;

/**
 * What every ad adapter shares: the zone and platform it serves, the core's listener that it
 * tells what happened, and its report events.
 */
public abstract class AdapterBase {

    protected final Context ctx;
    protected final AdapterConfig adzConfig;
    protected final PlatformConfig adPlatConfig;
    protected final AdCoreListener coreListener;
    protected String creativeId = "";

    protected AdapterBase(Context ctx, AdapterConfig adzConfig, PlatformConfig adPlatConfig, AdCoreListener coreListener) {
        this.ctx = ctx;
        this.adzConfig = adzConfig;
        this.adPlatConfig = adPlatConfig;
        this.coreListener = coreListener;
    }

    /** Starts loading an ad; false when the request could not be started. */
    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    /** Drops the loaded ad and its listeners. */
    public abstract void onFinishClearCache();

    public void onResume() {
    }

    public void onPause() {
    }

    /** Ends this adapter's part: its ad and listeners are dropped. */
    public void finish() {
        onFinishClearCache();
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId == null ? "" : creativeId;
    }

    public void notifyRequestAdSuccess() {
        coreListener.onReceiveAdSuccess(this);
    }

    public void notifyRequestAdFail(String msg) {
        coreListener.onReceiveAdFailed(this, msg);
    }

    public void notifyShowAd() {
        coreListener.onShowAd(this);
    }

    public void notifyShowAdError(int code, String msg) {
        coreListener.onShowAdError(this, code, msg);
    }

    public void notifyClickAd() {
        coreListener.onClickAd(this);
    }

    /** Hands one of the adapter's events, with its zone and platform, to the analytics reporter. */
    protected void reportEvent(String name, HashMap<String, Object> properties) {
        properties.put("platId", adPlatConfig.platId);
        properties.put("adzCode", adzConfig.adzCode);
        properties.put("adzType", adzConfig.adzType);
        AnalyticsReporter.reportEvent(name, properties, 1);
    }
}
