package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google UMP. No form is required, so a form "shown" is dismissed at once, on the
 * main looper. The consent server answers successfully and at once unless a test's own call to
 * {@link #setConsentServer} says otherwise. As the real SDK, it needs the app's ad app id in the
 * manifest's meta-data, and refuses to start without it.
 */
public class UserMessagingPlatform {

    static final String APP_ID_KEY = "com.google.android.gms.ads.APPLICATION_ID";

    static FormError serverError;
    static long serverLatencyMs;

    private static final ConsentInformation information = new ConsentInformation();

    /** Stand-in only: how the consent server answers the next updates. */
    public static void setConsentServer(FormError error, long latencyMs) {
        serverError = error;
        serverLatencyMs = latencyMs;
    }

    public static ConsentInformation getConsentInformation(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        if (metaData == null || metaData.getString(APP_ID_KEY) == null) {
            throw new IllegalStateException("Missing application ID: add " + APP_ID_KEY + " to the manifest");
        }
        return information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
