package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import app.consent.ConsentManager;
import app.device.Logger2;

/**
 * Keeps the state of the ad SDK of platforms 642 and 244: its media id once started, and the
 * user's privacy choice as last handed to it.
 */
public class AdsSdkManager {

    private static final AdsSdkManager instance = new AdsSdkManager();

    private Context context;
    private String mediaId;
    private Boolean userConsent;

    public static AdsSdkManager getInstance() {
        return instance;
    }

    public boolean isInit() {
        return mediaId != null;
    }

    public void initSDK(Context context, String mediaId, InitCallbackHolder.InitCallback callback) {
        if (TextUtils.isEmpty(mediaId)) {
            if (callback != null) {
                callback.onInitFail("no media id");
            }
            return;
        }
        this.context = context;
        this.mediaId = mediaId;
        updatePrivacyStates();
        if (callback != null) {
            callback.onInitSucceed(mediaId);
        }
    }

    public void updatePrivacyStates() {
        userConsent = ConsentManager.getInstance().getUserConsent(context);
        Logger2.logDebug("COM-Ads", "privacy state for " + mediaId + ": consent " + userConsent);
    }
}
