package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for AppLovin's SDK object: it starts at once, on the main looper, with no network. */
public class AppLovinSdk {

    private static final AppLovinSdk instance = new AppLovinSdk();

    private volatile boolean initialized;
    private String mediationProvider;

    public interface SdkInitializationListener {
        /**
         * No argument here, while AppLovin's listener receives the SDK's AppLovinSdkConfiguration.
         */
        void onSdkInitialized();
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onSdkInitialized();
        });
    }
}
