package com.onesignal;

import android.content.Context;

/**
 * Stand-in for OneSignal's preferences, over SharedPreferences: getPreferencesName() names its
 * preferences file and getString reads a string from a file.
 */
public class OSSharedPreferences {

    private final Context context;

    public OSSharedPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getPreferencesName() {
        return "OneSignal";
    }

    public String getString(String prefsName, String key, String defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
