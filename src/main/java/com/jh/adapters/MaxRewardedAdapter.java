/*
 * Loads and shows an AppLovin MAX rewarded ad and reports its fill, prices and revenue.
 * startRequestAd resets per-request state and reads the first configured unit id. It makes sure
 * the MAX SDK is initialized, then loadAd reuses or creates a MaxRewardedAd for that unit,
 * attaches review, event and revenue listeners, applies retry and floor settings, and loads. A
 * successful load is handled 200 ms later on the main thread: it resolves the child placement id,
 * the eCPM and the report parameters, then notifies success. Each paid revenue is reported at once
 * as a price, then again 2 s later as a revenue event with the creative id. The fields ecpm, mPid,
 * childPlacementId, extraReportParameter and adNetWorkName carry state between these steps.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.jh.bean.MaxPriceBean;

import java.util.HashMap;

import adconfig.AdapterConfig;
import adconfig.MaxVirIds;
import adconfig.PlatformConfig;
import adcore.AdCoreListener;
import adreport.PriceReportManager;
import adutils.MaxIdsHelper;
import adutils.MaxPriceHelper;
import adutils.RevenueReporter;
import app.device.TypeConverter;

/**
 * AppLovin的激励视频广告的adapter实现
 *
 */
public class MaxRewardedAdapter extends BaseRewardAdapter {
    public static final int ADPLAT_ID = 760;

    /**
     * Kept across loads as long as the unit id stays the same; onFinishClearCache detaches its
     * listener and drops it.
     */
    private MaxRewardedAd rewardedAd;

    /**
     * Compared with the next key in loadAd to decide whether the existing ad object can be reused.
     */
    private String mPid;//广告位id

    /**
     * Revenue of the last loaded ad, possibly raised by isErrorMetaPrice; reset to 0 on each load
     * and returned by getSDKPrice.
     */
    private double ecpm = 0;

    /**
     * Derived on each load and used at show time as the key under which the bidding price is
     * saved; it stays null until a load has completed.
     */
    private String childPlacementId;

    private MaxVirIds mVirIds = null;

    /**
     * Extra report fields; they are filled only when the fill comes from APPLOVIN_EXCHANGE and
     * cleared at the start of each request.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    /**
     * Set only when the loaded price was corrected or was not positive; otherwise it stays empty,
     * and getAdNetworkName returns that.
     */
    private String adNetWorkName = "";

    public MaxRewardedAdapter(Context context, AdapterConfig adzConfig, PlatformConfig adPlatConfig,
                             AdCoreListener listener) {
        super(context, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean isLoaded() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            log(" isLoad true : ");
            return true;
        }
        return false;
    }

    @Override
    public boolean startRequestAd() {
        setNeedOnHiddenReLoad(true);
        // Clears exchange fields left by a previous fill so they cannot be reported with this
        // request.
        if (extraReportParameter.size() > 0) {
            extraReportParameter.clear();
        }
        // Only the first comma-separated value is used. An empty config splits into one empty
        // string, so the length check passes and the empty-key check below is what rejects it.
        String[] keys = adPlatConfig.adIdVals.split(",");
        if (keys.length < 1) {
            return false;
        }

        String key = keys[0];
        log("广告开始 pid : " + key);
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Creative id and network name from the previous ad are wiped so they are not reported
        // with this one.
        setCreativeId("");
        adNetWorkName = "";

        // If the SDK reports it should not be initialized at request time, the request fails at
        // once.
        boolean isSdkInit = MaxSdkManager.getInstance().InitAtRequest();

        if (!isSdkInit) {
            return false;
        }

        MaxSdkManager.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
        // The load waits for the init callback, but true is returned now, so the outcome arrives
        // later through the notify methods.
        MaxSdkManager.getInstance().initSDK(ctx, "", new InitCallbackHolder.InitListener() {
            @Override
            public void onInitSucceed(Object data) {
                // Checked again because the activity may finish while initialization is pending.
                if (ctx == null || ((Activity) ctx).isFinishing()) {
                    return;
                }

                log("onInitSucceed");
                loadAd(key);
            }

            @Override
            public void onInitFail(Object data) {
                notifyRequestAdFail(String.valueOf(data));
            }
        });
        return true;
    }

    private void loadAd(String key) {
        // A new MaxRewardedAd is made, and registered with the Amazon helper, only when none
        // exists or the unit id changed.
        if (rewardedAd == null || !key.equals(mPid)) {
            rewardedAd = MaxRewardedAd.getInstance(key, (Activity) ctx);
            MaxAmazonHelper.getInstance().addMaxAmazonVideo(ctx, adzConfig, rewardedAd);
        }
        mPid = key;
        ecpm = 0;
        isTimeOutSuccess = false;
        rewardedAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String s, @NonNull MaxAd maxAd) {
                log("creativeId:" + s);
                setCreativeId(s);
            }
        });

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(final MaxAd ad) {
                log(" onAdLoaded");
                // Handling is deferred 200 ms on the main looper; if the request timed out or the
                // activity finished in the meantime, the load result is dropped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                            return;
                        }

                        String adNetworkName = "";
                        if (ad.getNetworkName() != null) {
                            adNetworkName = ad.getNetworkName();
                        }

                        log(" Video Loaded name : " + adNetworkName
                                + " pid " + ad.getNetworkPlacement());
                        childPlacementId = MaxIdsHelper.getInstance().getMaxBiddingReportPid(
                                adNetworkName, ad.getNetworkPlacement(), adzConfig, mPid,
                                isBidding());
                        mVirIds = MaxIdsHelper.getInstance().getMaxVirIdsByUnitid(childPlacementId, mPid);
                        log(" Video Loaded name : " + adNetworkName
                                + " pid " + ad.getNetworkPlacement() + " mVirIds " + mVirIds);

                        ecpm = ad.getRevenue();

                        // Example: configured price 5.0 and revenue 2.0 from network "Facebook"
                        // lifts ecpm to 5.0. That case, or any revenue of 0 or below, is reported
                        // as a filled-value event and records the network name.
                        boolean isErrorMetaPrice = isErrorMetaPrice(adNetworkName);
                        if (isErrorMetaPrice
                                || ecpm <= 0) {
                            reportFilledValueEvent(adNetworkName, childPlacementId, ad.getRevenue());
                            adNetWorkName = adNetworkName;
                        }
                        // Sets canReportData and the exchange fields before the success
                        // notification.
                        setWFPlatformId(adNetworkName);
                        notifyWFRequestAdSuccessWithTimeOut();
                        // The second-highest prices computed here are stored for later use in the
                        // revenue report.
                        MaxPriceBean maxPriceBean = MaxPriceHelper.getInstance().getMaxPriceBean(ad,
                                adzConfig, isBidding(), getMaxPricePlatId(mVirIds),
                                getMaxPriceAdzPlat(mVirIds), ad.getRevenue());
                        setMaxPriceSuccessPlat(maxPriceBean.getMaxPriceSuccessPlat());
                        setSecondPriceMax(maxPriceBean.getSecondBidPrice(),
                                maxPriceBean.getSecondBidPriceBackUp(), maxPriceBean.getPriceAdzPlat());
                        reportMaxBidPriceRequestSuccess(maxPriceBean.getMaxPriceSuccessPlat(),
                                childPlacementId, mPid);

                    }

                }, 200);
            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                log("onAdLoadFailed: " + maxError.getMessage());
                // Failures after a timeout, or once the activity is gone, are ignored; otherwise
                // the request is reported and then failed.
                if (!isTimeOut) {
                    if (ctx != null && !((Activity) ctx).isFinishing()) {
                        reportRequestAd();
                        notifyRequestAdFail(maxError.getMessage());
                    }
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                log("  onAdDisplayFailed : ");
                notifyShowAdError(maxError.getCode(), maxError.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                log(" onAdDisplayed");
                notifyVideoStarted();
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                log("  onAdClicked : ");
                notifyClickAd();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                log(" onAdHidden");
                notifyCloseVideoAd();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward maxReward) {
                log(" onUserRewarded");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                log("onAdRevenuePaid " + "ad " + ad);
                if (ad != null) {
                    double revenue = ad.getRevenue();
                    log("onAdRevenuePaid " + "  singleShowPrice：" + revenue);
                    // The user value group price is only saved for waterfall (non-bidding) loads.
                    if (!isBidding()) {
                        saveUserValueGroupPrice(revenue);
                    }
                    AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
                    String networkName = ad.getNetworkName();
                    // AppLovin's own demand is reported as the primary platform
                    boolean isApplovinExchange = TextUtils.equals(networkName, "AppLovin") ||
                            TextUtils.equals(networkName, "APPLOVIN_EXCHANGE");

                    // The purchase price is reported only if the price filter for this network
                    // allows it and the revenue is above zero.
                    int adzPlatId = MaxPriceHelper.getAdzPlatByName(networkName);
                    boolean isCanReportPurchase = MaxPriceHelper.canReportPurchase(
                            ad.getRevenue(), adzPlatId, adzConfig.priceFilterMap);
                    String pidReport = MaxReportHelper.getReportPid(ad, adzConfig, isBidding());
                    if (isCanReportPurchase) {
                        if (ad.getRevenue() > 0) {
                            // Revenue is scaled to micros before it becomes a string: a revenue of
                            // 0.0025 becomes 2500.
                            String price = TypeConverter.doubleToString(ad.getRevenue() * 1000000);
                            // APPLOVIN_EXCHANGE and AppLovin revenue goes through reportAdvPrice;
                            // other networks are saved in PriceReportManager under pidReport and
                            // mPid.
                            if (isApplovinExchange) {
                                reportAdvPrice(price, 1);
                            } else {
                                PriceReportManager.getInstance().reportPrice(
                                        pidReport, price, mPid);
                            }
                            reportUnionAdvPrice(price);
                        }
                    }
                    // The last argument is 1 when isVideoToInt() is true and -1 otherwise.
                    RevenueReporter.AdsRevenueBean adsRevenueBean = new RevenueReporter.AdsRevenueBean(
                            ad.getRevenue(), adPlatConfig.platId, getNewEventAdzCode(),
                            networkName, getIntToVideoDefault(), isVideoToInt() ? 1 : -1);
                    adsRevenueBean.setPrecisionTypeStr(ad.getRevenuePrecision());
                    reportMaxValue(adsRevenueBean, isApplovinExchange, pidReport, isCanReportPurchase);
                }
            }
        });

        setAutoRetry();
        backFloorPriceToMax(rewardedAd);

        rewardedAd.loadAd();

        setRotaRequestTime();
        reportUnionRequest();
    }

    private void reportMaxValue(RevenueReporter.AdsRevenueBean adsRevenueBean, boolean isApplovinExchange,
                                String pidReport, boolean isCanReportPurchase) {
        // The 2000 ms delay means creative ids and second prices are read when the report is sent,
        // not when the revenue was paid.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adsRevenueBean.setCreativeIdPrimary(creativeId);
                adsRevenueBean.setRotaMessage(adzConfig.setId, adzConfig.flowGroupId, adzConfig.rotaId);
                adsRevenueBean.setSecond_price_max(getMaxSecondPrice());
                adsRevenueBean.setSecond_price_backup(getMaxSecondPriceBackUp());
                if (isApplovinExchange) {
                    adsRevenueBean.setCreativeId(creativeId);
                } else {
                    // For mediated networks the creative id is looked up by pidReport, and this
                    // local variable shadows the field of the same name.
                    String creativeId = PriceReportManager.getInstance().getCreativeId(pidReport);
                    adsRevenueBean.setCreativeId(creativeId);
                }

                adsRevenueBean.setShowType(MaxAdHelper.getShowType(
                        adzConfig.reqOpzRule, reLoadTime, isTimeOutSuccess));

                RevenueReporter.getInstance().reportMaxAppPurchase(adsRevenueBean, isCanReportPurchase);
            }
        }, 2000);
    }

    @Override
    public int getMediationType() {
        return 3;
    }

    private boolean isErrorMetaPrice(String adNetworkName) {
        // Only a network named "Facebook" (ignoring case) whose revenue is below the configured
        // price counts. As a side effect ecpm is raised to that price.
        if (ecpm < adPlatConfig.price) {
            boolean isErrorMeta = "Facebook".equalsIgnoreCase(adNetworkName);
            if (isErrorMeta) {
                ecpm = adPlatConfig.price;
                return true;
            }
        }
        return false;
    }

    private void setAutoRetry() {
        if(rewardedAd != null){
            MaxAdHelper.setVideoAutoRetry(
                    adzConfig.reqOpzRule, adzConfig.customParams, rewardedAd,
                    adPlatConfig, adzConfig.adzCode);
        }
    }

    private void setWFPlatformId(String adNetworkName) {
        // adNetworkName is never null here because onAdLoaded defaults it to an empty string.
        switch (adNetworkName) {
            case "AppLovin":
                canReportData = true;
                reportRequestAd();
                break;
            case "APPLOVIN_EXCHANGE":
                canReportData = true;
                // Exchange fills are reported as a sub-platform with getMaxExchangePlatId() as
                // platformId and this platform's id as the parent.
                extraReportParameter.put("platformId", getMaxExchangePlatId());
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                // For any other network no request report is made and data reporting is disabled.
                canReportData = false;
                break;
        }
    }

    @Override
    public boolean isCanReportWFUserValueGroup() {
        return false;
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (rewardedAd != null) {
            // Detaching the listener first keeps the dropped instance's callbacks from reaching
            // this adapter.
            rewardedAd.setListener(null);
            rewardedAd = null;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    @Override
    public String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public Integer getMaxExchangePlatId() {
        return 805;
    }

    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timed-out request ends the adapter through finish().
        finish();
    }

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // The bidding price is saved under childPlacementId before the show; if no load has
            // completed, the key is null.
            PriceReportManager.getInstance().saveBiddingPrice(
                    childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Readiness is rechecked on the UI thread; showing needs the activity, so ctx
                    // must be an Activity.
                    if (rewardedAd != null && rewardedAd.isReady()) {
                        rewardedAd.showAd((Activity) ctx);
                    }
                }
            });
        }
    }

    public void backFloorPriceToMax(MaxRewardedAd maxRewardedAd) {
        // Pushing the floor price to MAX happens only when the custom param "SetMaxIdPrice" is
        // exactly "1"; a missing key counts as "0".
        String canBackPrice = TypeConverter.toStringOrDefault(
                adzConfig.customParams.get("SetMaxIdPrice"), "0");
        boolean isBackPrice = TextUtils.equals("1", canBackPrice);
        if (isBackPrice) {
            MaxAdHelper.setVideoBackFloorPriceToMax(maxRewardedAd, getBidOrWfFloorPrice());
        }
    }

    private void log(String msg) {
    }
}
