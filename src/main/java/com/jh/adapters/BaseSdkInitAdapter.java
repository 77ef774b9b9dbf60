package com.jh.adapters;

import android.app.Application;

/** Starts one ad network's SDK for the platform ids it serves. */
public abstract class BaseSdkInitAdapter {

    public abstract int[] getPLAT_IDS();

    public abstract void initAdsSdk(Application application, String config);

    /** Hands the user's privacy choices to the SDK. */
    public void updatePrivacyStates() {
    }
}
