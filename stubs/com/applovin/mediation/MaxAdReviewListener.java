package com.applovin.mediation;

/** Stand-in for AppLovin MAX's ad review listener. */
public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
