/*
 * Starts the MaticooAds SDK by sending every caller through one InitCallbackHolder, so only the
 * first waiter calls MaticooAds.init and every waiter hears its outcome.
 */
package com.jh.adapters;

import android.content.Context;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.core.MaticooAds;

/** Starts zMaticoo once with its app key; requests that come before it is ready wait for it. */
public class MaticooSdkManager {

    private static final MaticooSdkManager instance = new MaticooSdkManager();

    private final InitCallbackHolder waiting = new InitCallbackHolder();

    public static MaticooSdkManager getInstance() {
        return instance;
    }

    public boolean isInit() {
        return MaticooAds.isInit();
    }

    public void initSDK(Context context, String appKey, InitCallbackHolder.InitCallback callback) {
        // Returns false both when the SDK is already up, in which case the callback has already
        // heard success, and when another init is in flight.
        if (!waiting.await(isInit(), callback)) {
            return;
        }
        MaticooAds.init(context, appKey, new MaticooAds.InitCallback() {
            @Override
            public void onSuccess() {
                waiting.succeed(null);
            }

            @Override
            public void onError(Error error) {
                // fail clears the holder's started flag, so the next initSDK call starts init
                // again.
                waiting.fail(error);
            }
        });
    }
}
