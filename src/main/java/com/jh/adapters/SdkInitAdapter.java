/*
 * Serves as the init entry for the platform ids in PLAT_IDS, handing SDK startup and privacy
 * updates to AdsSdkManager.
 */
package com.jh.adapters;

import android.app.Application;

public class SdkInitAdapter extends BaseSdkInitAdapter {
    public static final int[] PLAT_IDS = {642, 244};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }


    @Override
    public void initAdsSdk(Application application, String mediaId) {
        AdsSdkManager.getInstance().initSDK(application, mediaId, null);
    }

    @Override
    public void updatePrivacyStates() {
        // Privacy states are pushed only after the SDK is initialized; before that the call does
        // nothing.
        if (AdsSdkManager.getInstance().isInit()) {
            AdsSdkManager.getInstance().updatePrivacyStates();
        }
    }
}
