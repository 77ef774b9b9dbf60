/*
 * Starts MBridgeSDK from a comma-separated id string and shares one InitCallbackHolder, so
 * concurrent callers wait on a single init and all hear its outcome.
 */
package com.jh.adapters;

import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;

/** Starts Mintegral once, from "appId,appKey,..." ids; requests that come before it is ready wait for it. */
public class MintegralSdkManager {

    private static final MintegralSdkManager instance = new MintegralSdkManager();

    private final InitCallbackHolder waiting = new InitCallbackHolder();

    public static MintegralSdkManager getInstance() {
        return instance;
    }

    public boolean isInit() {
        return MBridgeSDK.isInit();
    }

    public void initSDK(Context context, String adIdVals, InitCallbackHolder.InitCallback callback) {
        String[] ids = adIdVals.split(",");
        // Example: "123,abc" gives appId 123 and appKey abc. "123" alone fails at once unless the
        // SDK is already up, in which case await reports success. A null adIdVals throws at split.
        if (!isInit() && ids.length < 2) {
            if (callback != null) {
                callback.onInitFail("need appId,appKey");
            }
            return;
        }
        if (!waiting.await(isInit(), callback)) {
            return;
        }
        MBridgeSDK.init(context, ids[0], ids[1], new MBridgeSDK.InitListener() {
            @Override
            public void onInitSuccess() {
                waiting.succeed(null);
            }

            @Override
            public void onInitFail(String msg) {
                // A failure clears the holder's started flag, so a later call retries.
                waiting.fail(msg);
            }
        });
    }
}
