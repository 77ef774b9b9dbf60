package com.jh.adapters;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;

import adconfig.AdapterConfig;

/** The placement that a MAX ad's revenue is reported under. */
public class MaxReportHelper {

    /** The mediated network's placement; the MAX unit where the ad names none. */
    public static String getReportPid(MaxAd ad, AdapterConfig adzConfig, boolean isBidding) {
        return TextUtils.isEmpty(ad.getNetworkPlacement()) ? ad.getAdUnitId() : ad.getNetworkPlacement();
    }
}
