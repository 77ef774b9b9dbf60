package com.common.common.utils;

import android.content.Context;

/** Device facts for the SDK's requests. */
public class DevicesUtils {

    /** The device's region, the country of its locale. */
    public static String getRegion(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /** The OAID exists only with the MSA service, which this build does not carry: "". */
    public static String getOaid() {
        return "";
    }
}
