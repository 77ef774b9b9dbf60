/*
 * Keeps SdkConfig's current activity pointed at the screen in front: init and onResume record it,
 * and onPause only logs. getOnlineConfigParams forwards to OnlineConfigHelper.
 */
package com.common.common;

import android.app.Activity;

import app.config.SdkConfig;
import app.device.Logger2;

/** What every SDK screen does on its way through its lifecycle. */
public class BaseActivityHelper {

    private Activity activity;

    public void init(Activity act) {
        activity = act;
        SdkConfig.getInstance().setCurrentActivity(act);
    }

    public static void onResume(Activity act) {
        // A null activity is skipped, so SdkConfig keeps the previous screen instead of being
        // cleared.
        if (act != null) {
            SdkConfig.getInstance().setCurrentActivity(act);
            Logger2.logSdkDebug("onResume " + act.getClass().getSimpleName());
        }
    }

    public static void onPause(Activity act) {
        if (act != null) {
            Logger2.logSdkDebug("onPause " + act.getClass().getSimpleName());
        }
    }

    public static String getOnlineConfigParams(String key) {
        return OnlineConfigHelper.getOnlineConfigParams(key);
    }
}
