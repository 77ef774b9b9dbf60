package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.ads.MaxRewardedAd;

import adconfig.AdapterConfig;

/** Passes a zone's Amazon slot, where it has one ("amazon_slot_id"), to the MAX ad that bids for it. */
public class MaxAmazonHelper {

    private static final MaxAmazonHelper instance = new MaxAmazonHelper();

    public static MaxAmazonHelper getInstance() {
        return instance;
    }

    public void addMaxAmazonVideo(Context context, AdapterConfig adzConfig, MaxRewardedAd rewardedAd) {
        String slotId = adzConfig.customParams.get("amazon_slot_id");
        if (!TextUtils.isEmpty(slotId)) {
            rewardedAd.setLocalExtraParameter("amazon_slot_id", slotId);
        }
    }
}
