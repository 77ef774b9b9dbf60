/*
 * Defines the comma-separated config layout (app key, then placement id) for platform ids 256 to
 * 259 and initialises the Maticoo SDK.
 */
package com.jh.adapters;

import android.app.Application;

public class PlatformSdkAdapter extends BaseSdkInitAdapter {

    public static final int CONFIG_APP_KEY = 0;
    public static final int CONFIG_PLACEMENT_ID = 1;
    public static final int CONFIG_LENGTH = 2;

    public static final int[] PLAT_IDS = {256,
            257,
            258,
            259};

    @Override
    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    @Override
    public void initAdsSdk(Application ctx, String config){
        // The raw config string is passed on unsplit, with no callback.
        MaticooSdkManager.getInstance().initSDK(ctx,config,null);
    }
}
