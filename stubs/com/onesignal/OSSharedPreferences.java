package com.onesignal;

import android.content.Context;

/**
 * Stand-in for OneSignal's preferences (an obfuscated class of that SDK), over SharedPreferences:
 * gX() names its preferences file and GxwLz reads a string from a file.
 */
public class z_2 {

    private final Context context;

    public z_2(Context context) {
        this.context = context.getApplicationContext();
    }

    public String gX() {
        return "OneSignal";
    }

    public String GxwLz(String prefsName, String key, String defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
