package com.jh.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/** Starts AppLovin MAX once; requests that come before it is ready wait for it. */
public class MaxSdkManager {

    private static final MaxSdkManager instance = new MaxSdkManager();

    private final InitCallbackHolder waiting = new InitCallbackHolder();

    public static MaxSdkManager getInstance() {
        return instance;
    }

    /** MAX is started by the first ad request rather than at app start. */
    public boolean InitAtRequest() {
        return true;
    }

    public AppLovinSdk getApplovinSdk(Context context) {
        return AppLovinSdk.getInstance(context);
    }

    public boolean isInit() {
        return AppLovinSdk.getInstance(null).isInitialized();
    }

    public void initSDK(Context context, String key, InitCallbackHolder.InitCallback callback) {
        if (waiting.await(isInit(), callback)) {
            getApplovinSdk(context).initializeSdk(() -> waiting.succeed(null));
        }
    }
}
