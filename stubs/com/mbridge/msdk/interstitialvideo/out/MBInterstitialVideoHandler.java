package com.mbridge.msdk.interstitialvideo.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/**
 * Stand-in for Mintegral's interstitial video, with no network. A load after init with a unit id
 * fills the ad (its request id follows from the unit id); one without fails. A show needs an
 * activity on screen, then plays the video to its end (shown, complete, closed); without one it
 * fails. Every answer comes on the main looper.
 */
public class MBInterstitialVideoHandler {

    private final Context context;
    private final MBridgeIds ids;
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialVideoListener listener;
    private String requestId;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return requestId != null;
    }

    public String getRequestId() {
        return requestId;
    }

    public void load() {
        main.post(() -> {
            if (!MBridgeSDK.isInit() || TextUtils.isEmpty(ids.getUnitId())) {
                if (listener != null) {
                    listener.onVideoLoadFail(ids, "SDK not started or no unit id");
                }
                return;
            }
            requestId = "req-" + Integer.toHexString(ids.getUnitId().hashCode());
            if (listener != null) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public void show() {
        main.post(() -> {
            boolean onScreen = context instanceof Activity && ((Activity) context).getWindow() != null
                    && ((Activity) context).getWindow().getDecorView().isAttachedToWindow();
            if (listener == null) {
                return;
            }
            if (!isReady() || !onScreen) {
                listener.onShowFail(ids, "no ad ready or no activity on screen");
                return;
            }
            requestId = null;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
