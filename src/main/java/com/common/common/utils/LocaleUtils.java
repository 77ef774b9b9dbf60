/*
 * Returns the language of the device's first configured locale through one shared instance;
 * getLocales needs API 24.
 */
package com.common.common.utils;

import android.content.Context;

/** The device's language. */
public class LocaleUtils {

    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    public String getLanguage(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
