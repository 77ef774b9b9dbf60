package com.common.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.common.utils.SharedPreferencesUtil;

import core.AppContextHolder;

/** The app's build facts: meta-data, debug state and the version it was first installed at. */
public class AppInfo {

    private static final String KEY_INSTALL_VERSION = "install_version";

    public static Bundle getMetaDataBundle() {
        Context context = AppContextHolder.getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (Exception e) {
            return new Bundle();
        }
    }

    public static String getMetaData(String key) {
        Object value = getMetaDataBundle().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** 1 for a debuggable build, else 0. */
    public static int getAppDebugStatic() {
        return AppContextHolder.isDebuggable() ? 1 : 0;
    }

    public static String getAdzConfigAppId() {
        return getMetaData("ADZ_APP_ID");
    }

    /** The version that this install began with, recorded on its first run. */
    public static String getInstallVersion(Context context) {
        String version = SharedPreferencesUtil.getInstance().getString(context, KEY_INSTALL_VERSION, "");
        if (version.isEmpty()) {
            version = AppContextHolder.getAppVersion(context);
            SharedPreferencesUtil.getInstance().setString(context, KEY_INSTALL_VERSION, version);
        }
        return version;
    }
}
