package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Stand-in for Mintegral's SDK entry, with no network: init succeeds, on the main looper, for a non-empty app id and key. */
public class MBridgeSDK {

    private static volatile boolean init;

    public interface InitListener {
        void onInitSuccess();

        void onInitFail(String msg);
    }

    public static boolean isInit() {
        return init;
    }

    public static void init(Context context, String appId, String appKey, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                listener.onInitFail("app id and key are needed");
            } else {
                init = true;
                listener.onInitSuccess();
            }
        });
    }
}
