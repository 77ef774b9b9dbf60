/*
 * Base for full-screen video adapters: besides AdapterBase's notices, it forwards video start,
 * completion, reward and close to the core listener and keeps per-load auction and MAX price
 * state. Prices arrive through notifyBidPrice, receiveBidResult and the MAX setters, are held in
 * private fields, and are read back by the getters and by the report methods, which add them to
 * events sent through reportEvent. Subclasses supply isLoaded and the load and show steps, and the
 * many small getters return neutral defaults that a subclass may override.
 */
package com.jh.adapters;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import adconfig.AdapterConfig;
import adconfig.MaxVirIds;
import adconfig.PlatformConfig;
import adcore.AdCoreListener;
import adutils.LogHelper;
import app.device.TypeConverter;
import bidding.BidRequest;
import bidding.BidResult;

/**
 * A full-screen (rewarded or interstitial video) adapter: besides the shared notices it tells the
 * core of the video's start, completion, reward and close, and keeps the prices of its bids.
 */
public abstract class BaseRewardAdapter extends AdapterBase {

    /**
     * Read by notifyWFRequestAdSuccessWithTimeOut: while this is true, a load success is also
     * marked in isTimeOutSuccess.
     */
    protected boolean isTimeOut = false;
    protected boolean isTimeOutSuccess = false;
    /**
     * Only reportRequestAd checks this flag; the other report methods send regardless.
     */
    protected boolean canReportData = true;
    /**
     * MaxAdHelper.getShowType reads a positive count as a reload and gives show type 1.
     */
    protected int reLoadTime = 0;
    private boolean needOnHiddenReLoad;
    /**
     * Zero until notifyBidPrice is called; getAdPrice prefers this value only while it is
     * positive.
     */
    private double bidPrice;
    /**
     * losePrice and losePlat are set only on a lost auction, and they keep the last loss even
     * after a later win.
     */
    private double losePrice;
    private String losePlat = "";
    private int maxPriceSuccessPlat;
    private double secondPriceMax;
    private double secondPriceBackUp;
    private int secondPriceAdzPlat;
    /**
     * Zero until setRotaRequestTime is called, so reportUnionRequest sends 0 unless that call came
     * first.
     */
    private long rotaRequestTime;

    public BaseRewardAdapter(Context ctx, AdapterConfig adzConfig, PlatformConfig adPlatConfig, AdCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    public abstract boolean isLoaded();

    /**
     * These getters return neutral values (0, true, empty) for a network adapter to override;
     * getExtraReportParameter returns a fresh map on each call.
     */
    public int getMediationType() {
        return 0;
    }

    public boolean isCanReportWFUserValueGroup() {
        return true;
    }

    public boolean isCacheRequest() {
        return true;
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return new HashMap<>();
    }

    public String getAdNetworkName() {
        return "";
    }

    public Integer getMaxExchangePlatId() {
        return 0;
    }

    public double getSDKPrice() {
        return 0;
    }

    /** The core's request timed out. */
    public void requestTimeOut() {
        // finish() runs onFinishClearCache, so a timed-out adapter drops its ad and listeners.
        finish();
    }

    /** A platform with no waterfall price takes part in bidding. */
    public boolean isBidding() {
        // Example: a configured price of 0 or below marks a bidding platform, and a price of 1.5
        // marks a waterfall one.
        return adPlatConfig.price <= 0;
    }

    public void setNeedOnHiddenReLoad(boolean needOnHiddenReLoad) {
        this.needOnHiddenReLoad = needOnHiddenReLoad;
    }

    /** Whether the core should request again once this ad has been closed. */
    public boolean isNeedOnHiddenReLoad() {
        return needOnHiddenReLoad;
    }

    // ---- bidding ----

    /** The S2S bid request for this platform; null for a platform that does not bid this way. */
    public BidRequest preLoadBid() {
        return null;
    }

    public void onBidResult(BidResult result) {
    }

    public void notifyBidPrice(double price) {
        // The price is stored before the core is told, so a core handler that calls getAdPrice
        // already gets this price.
        bidPrice = price;
        coreListener.onBidPrice(this, price);
    }

    /** The core's auction result: on a loss, the price and platform that won. */
    public void receiveBidResult(boolean isWin, double remoteLossPrice, String currency, Map<String, Object> remoteLossExts) {
        if (!isWin) {
            losePrice = remoteLossPrice;
            // A null extras map gives an empty platform instead of being read.
            losePlat = remoteLossExts == null ? "" : TypeConverter.asString(remoteLossExts.get("plat"));
        }
    }

    /** Sends the platform's win or loss notice, its price macro filled in. */
    public void notifyDisplayWinner(boolean isWin, String nurl, String lurl, double price, String currency) {
        String url = isWin ? nurl : lurl;
        // When there is no notice URL for this outcome, nothing is sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Example: in a URL containing price=${AUCTION_PRICE}, the macro is replaced by the
        // doubleToString form of price; a null currency fills the currency macro with an empty
        // string.
        url = url.replace("${AUCTION_PRICE}", TypeConverter.doubleToString(price)).replace("${AUCTION_CURRENCY}", currency == null ? "" : currency);
        // Volley method 0 is GET; the request is queued once, and its reply or error is only
        // logged.
        VolleySingleton.getInstance(ctx).getRequestQueue().add(new StringRequest(0, url,
                response -> LogHelper.LogDByDebug("bid notice sent"),
                error -> LogHelper.LogDByDebug("bid notice failed: " + error.getMessage())));
    }

    public double getAdPrice() {
        // Example: with no bid (bidPrice 0) and a config price of 1.2, the result is 1.2; after
        // notifyBidPrice(3.0), it is 3.0.
        return bidPrice > 0 ? bidPrice : adPlatConfig.price;
    }

    public double getConfigAdPrice() {
        return adPlatConfig.price;
    }

    public double getBidOrWfFloorPrice() {
        return adPlatConfig.price;
    }

    public double getLosePrice() {
        return losePrice;
    }

    public String getLosePlat() {
        return losePlat;
    }

    // ---- MAX prices ----

    public int getMaxPricePlatId(MaxVirIds virIds) {
        // A null virIds or a networkId of 0 falls back to this adapter's own platform id.
        return virIds != null && virIds.networkId != 0 ? virIds.networkId : adPlatConfig.platId;
    }

    public String getMaxPriceAdzPlat(MaxVirIds virIds) {
        return virIds != null ? virIds.placementId : "";
    }

    public void setMaxPriceSuccessPlat(int plat) {
        maxPriceSuccessPlat = plat;
    }

    public void setSecondPriceMax(double secondPrice, double secondPriceBackUp, int adzPlat) {
        this.secondPriceMax = secondPrice;
        this.secondPriceBackUp = secondPriceBackUp;
        this.secondPriceAdzPlat = adzPlat;
    }

    public double getMaxSecondPrice() {
        return secondPriceMax;
    }

    public double getMaxSecondPriceBackUp() {
        return secondPriceBackUp;
    }

    public String getNewEventAdzCode() {
        return adzConfig.adzCode;
    }

    /** This zone shows no interstitial in place of a video. */
    public int getIntToVideoDefault() {
        return 0;
    }

    /** This zone shows no video in place of an interstitial. */
    public boolean isVideoToInt() {
        return false;
    }

    // ---- notices ----

    /** A waterfall load succeeded; one that arrives after the core's time-out still counts. */
    public void notifyWFRequestAdSuccessWithTimeOut() {
        if (isTimeOut) {
            // Set before notifying, so the core's success handler already sees it;
            // MaxAdHelper.getShowType then returns 2 when a request rule is on. The flag is never
            // reset here.
            isTimeOutSuccess = true;
        }
        notifyRequestAdSuccess();
    }

    public void notifyVideoStarted() {
        coreListener.onVideoStarted(this);
    }

    public void notifyVideoCompleted() {
        coreListener.onVideoCompleted(this);
    }

    public void notifyVideoRewarded(String reward) {
        coreListener.onVideoRewarded(this, reward);
    }

    public void notifyCloseVideoAd() {
        coreListener.onCloseAd(this);
    }

    // ---- reports ----

    public void setRotaRequestTime() {
        rotaRequestTime = System.currentTimeMillis();
    }

    public void reportRequestAd() {
        if (!canReportData) {
            return;
        }
        reportEvent("ad_request", new HashMap<>());
    }

    public void reportUnionRequest() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("requestTime", rotaRequestTime);
        reportEvent("ad_union_request", properties);
    }

    public void reportFilledValueEvent(String networkName, String placementId, double revenue) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("network", networkName);
        properties.put("pid", placementId);
        properties.put("revenue", revenue);
        reportEvent("ad_filled_value", properties);
    }

    public void reportMaxBidPriceRequestSuccess(int successPlat, String childPlacementId, String unitId) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("successPlat", successPlat);
        properties.put("pid", childPlacementId);
        properties.put("unitId", unitId);
        // secondPriceMax and secondPriceAdzPlat are 0 unless setSecondPriceMax was called before
        // this report.
        properties.put("secondPrice", secondPriceMax);
        properties.put("secondPlat", secondPriceAdzPlat);
        reportEvent("ad_max_bid_price", properties);
    }

    public void reportAdvPrice(String price, int type) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("price", price);
        properties.put("type", type);
        reportEvent("ad_adv_price", properties);
    }

    public void reportUnionAdvPrice(String price) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("price", price);
        reportEvent("ad_union_adv_price", properties);
    }

    public void saveUserValueGroupPrice(double revenue) {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("revenue", revenue);
        // maxPriceSuccessPlat is 0 unless setMaxPriceSuccessPlat ran first.
        properties.put("maxPricePlat", maxPriceSuccessPlat);
        reportEvent("ad_user_value_price", properties);
    }

}
