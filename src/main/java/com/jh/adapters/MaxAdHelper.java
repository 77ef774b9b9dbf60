package com.jh.adapters;

import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Map;

import adconfig.PlatformConfig;
import app.device.TypeConverter;

/** MAX settings that follow from a zone's request rules. */
public class MaxAdHelper {

    /** How the shown ad was loaded: 0 plainly, 1 by a reload, 2 after the core's time-out. */
    public static int getShowType(int reqOpzRule, int reLoadTime, boolean isTimeOutSuccess) {
        if (reqOpzRule == 0) {
            return 0;
        }
        if (isTimeOutSuccess) {
            return 2;
        }
        return reLoadTime > 0 ? 1 : 0;
    }

    /** Under a request rule the core retries itself, so MAX's own retries are switched off. */
    public static void setVideoAutoRetry(int reqOpzRule, Map<String, String> customParams, MaxRewardedAd rewardedAd,
                                         PlatformConfig platformConfig, String adzCode) {
        rewardedAd.setExtraParameter("disable_auto_retries", reqOpzRule != 0 ? "true" : "false");
    }

    public static void setVideoBackFloorPriceToMax(MaxRewardedAd rewardedAd, double floorPrice) {
        rewardedAd.setExtraParameter("floor_price", TypeConverter.doubleToString(floorPrice));
    }
}
