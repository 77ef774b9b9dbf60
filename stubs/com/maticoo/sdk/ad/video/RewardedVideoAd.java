package com.maticoo.sdk.ad.video;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.maticoo.sdk.ad.utils.error.Error;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for zMaticoo's rewarded video, with no network. A load with a bid id fills the
 * placement; one without fails. A show of a filled placement runs the video to its end (showed,
 * started, completed, rewarded, closed). Every answer comes on the main looper.
 */
public class RewardedVideoAd {

    private static final Map<String, RewardedVideoListener> listeners = new HashMap<>();
    private static final Set<String> ready = new HashSet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void setAdListener(String placementId, RewardedVideoListener listener) {
        listeners.put(placementId, listener);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void loadAd(String placementId, String bidId) {
        main.post(() -> {
            RewardedVideoListener listener = listeners.get(placementId);
            if (TextUtils.isEmpty(placementId) || TextUtils.isEmpty(bidId)) {
                if (listener != null) {
                    listener.onRewardedVideoAdLoadFailed(placementId, new Error(2001, "no bid to load"));
                }
                return;
            }
            ready.add(placementId);
            if (listener != null) {
                listener.onRewardedVideoAdLoadSuccess(placementId);
            }
        });
    }

    public static void showAd(String placementId) {
        main.post(() -> {
            RewardedVideoListener listener = listeners.get(placementId);
            if (!ready.remove(placementId)) {
                if (listener != null) {
                    listener.onRewardedVideoAdShowFailed(placementId, new Error(3001, "ad not ready"));
                }
                return;
            }
            if (listener != null) {
                listener.onRewardedVideoAdShowed(placementId);
                listener.onRewardedVideoAdStarted(placementId);
                listener.onRewardedVideoAdCompleted(placementId);
                listener.onRewardedVideoAdRewarded(placementId);
                listener.onRewardedVideoAdClosed(placementId);
            }
        });
    }

    public static void destroy(String placementId) {
        ready.remove(placementId);
        listeners.remove(placementId);
    }
}
