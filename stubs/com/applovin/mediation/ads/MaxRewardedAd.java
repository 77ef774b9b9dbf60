package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppLovin MAX's rewarded ad, with no network. A load answers from the ad unit id:
 * a MAX unit id is 16 hex digits, anything else fails; the ad is AppLovin's own, with a revenue
 * that follows from the unit id. A show needs an activity on screen, then runs the ad to its end
 * (displayed, revenue, rewarded, hidden). Every answer comes on the main looper.
 */
public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> extraParameters = new HashMap<>();
    private MaxRewardedAdListener listener;
    private MaxAdReviewListener reviewListener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        this.reviewListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Extra and local extra parameters share one map that nothing here reads, while MAX hands them
     * on to the SDK.
     */
    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        extraParameters.put(key, value);
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        main.post(() -> {
            if (!adUnitId.matches("[0-9a-fA-F]{16}")) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(-5603, "Invalid ad unit id " + adUnitId));
                }
                return;
            }
            // The revenue comes from the unit id here, not from a network: the hash remainder of 0
            // to 89, plus 10, gives 10 to 99 hundred-thousandths, so a remainder of 25 gives
            // 0.00035.
            double revenue = (Math.abs(adUnitId.hashCode()) % 90 + 10) / 100_000.0;
            loaded = new MaxAd(adUnitId, "AppLovin", adUnitId, revenue);
            if (listener != null) {
                listener.onAdLoaded(loaded);
            }
        });
    }

    public void showAd(Activity activity) {
        final MaxAd ad = loaded;
        // The whole show, through onAdHidden, runs in one looper turn with no ad screen, while MAX
        // shows the ad in its own activity and reports it hidden when the user closes it.
        main.post(() -> {
            if (ad == null || activity.getWindow() == null || !activity.getWindow().getDecorView().isAttachedToWindow()) {
                if (listener != null) {
                    listener.onAdDisplayFailed(ad, new MaxError(-23, "No activity on screen to show over"));
                }
                return;
            }
            loaded = null;
            if (reviewListener != null) {
                reviewListener.onCreativeIdGenerated("creative-" + adUnitId, ad);
            }
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            if (listener != null) {
                listener.onUserRewarded(ad, new MaxReward());
                listener.onAdHidden(ad);
            }
        });
    }
}
