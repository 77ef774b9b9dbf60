package com.common.common;

import android.content.Context;

import app.device.DateUtils;
import core.AppContextHolder;

/** Launch-day and install-version facts. */
public class AppHelper {

    /** Today's SDK day number, the key of today's launch count. */
    public static int getLauncherDays(Context context) {
        return (int) DateUtils.dayNumber(System.currentTimeMillis());
    }

    /** Whether the app still runs the version it was installed at. */
    public static boolean isInstallVersion(Context context) {
        return AppInfo.getInstallVersion(context).equals(AppContextHolder.getAppVersion(context));
    }
}
