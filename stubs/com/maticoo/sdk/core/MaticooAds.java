package com.maticoo.sdk.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.maticoo.sdk.ad.utils.error.Error;

/**
 * Stand-in for zMaticoo's SDK entry, with no network: init succeeds, on the main looper, for any
 * non-empty app key; a bidding token stands for the placement and time it was asked for.
 */
public class MaticooAds {

    private static volatile boolean init;

    public interface InitCallback {
        void onSuccess();

        void onError(Error error);
    }

    public static boolean isInit() {
        return init;
    }

    public static void init(Context context, String appKey, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appKey)) {
                callback.onError(new Error(1001, "empty app key"));
            } else {
                init = true;
                callback.onSuccess();
            }
        });
    }

    public static String getBiddingToken(String placementId, long timestamp) {
        return placementId + ":" + timestamp;
    }
}
