package com.safedk.android.internal;

import android.app.Application;

/** Stand-in for SafeDK's start hook. SafeDK's ad monitoring is not rebuilt: nothing to do. */
public class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
    }
}
