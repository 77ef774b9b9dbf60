package com.maticoo.sdk.ad.video;

import com.maticoo.sdk.ad.utils.error.Error;

/** Stand-in for zMaticoo's rewarded video listener. */
public interface RewardedVideoListener {
    void onRewardedVideoAdLoadSuccess(String unitId);

    void onRewardedVideoAdLoadFailed(String unitId, Error error);

    void onRewardedVideoAdShowed(String unitId);

    void onRewardedVideoAdShowFailed(String unitId, Error error);

    void onRewardedVideoAdStarted(String unitId);

    void onRewardedVideoAdCompleted(String unitId);

    void onRewardedVideoAdRewarded(String unitId);

    void onRewardedVideoAdClicked(String unitId);

    void onRewardedVideoAdClosed(String unitId);
}
