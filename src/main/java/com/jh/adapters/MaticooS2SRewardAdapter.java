/*
 * Runs a Maticoo rewarded video whose fill is decided by a server-side auction rather than by the
 * SDK's own load. preLoadBid reads the comma-separated platform config and asks the SDK for a
 * bidding token, then builds a BidRequest; if the SDK is not yet initialized it starts
 * initialization and sits out that round. onBidResult keeps the auction result and takes its bid
 * id as requestId, which startRequestAd needs before it will load. The load registers the shared
 * listener for placementId, and that listener forwards SDK events to the base notify methods. The
 * calls must come in the order preLoadBid, onBidResult, startRequestAd, then startShowAd.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.maticoo.sdk.ad.utils.error.Error;
import com.maticoo.sdk.ad.video.RewardedVideoAd;
import com.maticoo.sdk.ad.video.RewardedVideoListener;
import com.maticoo.sdk.core.MaticooAds;

import java.util.Map;

import adconfig.AdapterConfig;
import adconfig.PlatformConfig;
import adcore.AdCoreListener;
import adutils.LogHelper;
import bidding.BidRequest;
import bidding.BidResult;

public class MaticooS2SRewardAdapter extends BaseRewardAdapter {

    private static final String TAG = "------ZMaticoo S2S Video ";
    /**
     * Last auction result, null until onBidResult runs; receiveBidResult reports nothing while it
     * is null.
     */
    private BidResult resultBidder;
    /**
     * Bid id from the auction result; passed to loadAd so the load is tied to that bid, and while
     * empty startRequestAd refuses to load.
     */
    private String requestId;
    /**
     * Set only in preLoadBid from the config; every static RewardedVideoAd call (listener, load,
     * ready check, show, destroy) is keyed by it.
     */
    private String placementId;

    /**
     * 是否已上报广告展示失败回调
     */
    private boolean isReportShowError = false;

    public static final int ADPLAT_S2S_ID = 256;

    public MaticooS2SRewardAdapter(Context ctx, AdapterConfig adzConfig, PlatformConfig adPlatConfig,
                                   AdCoreListener listener) {
        super(ctx, adzConfig, adPlatConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        // ctx is cast to Activity, so it must be one; an empty requestId means no auction result
        // has arrived, so there is nothing to load.
        if (ctx == null || ((Activity) ctx).isFinishing() || TextUtils.isEmpty(requestId)) {
            return false;
        }
        log("startRequestAd ");
        loadVideo();
        return true;
    }

    /**
     * One listener instance is reused for every load; onFinishClearCache sets this field to null.
     */
    private RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdClosed(String unitId) {
            log("onRewardedVideoAdClosed ");
            notifyCloseVideoAd();
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String unitId) {
            log("onRewardedVideoAdLoadSuccess ");
            notifyRequestAdSuccess();
        }

        @Override
        public void onRewardedVideoAdRewarded(String unitId) {
            log("onRewardedVideoAdRewarded ");
            // The reward is notified first and completion second, both from the single rewarded
            // callback; onRewardedVideoAdCompleted itself does nothing.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdStarted(String unitId) {
            log("onRewardedVideoAdStarted ");
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoAdClicked(String unitId) {
            log("onRewardedVideoAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String unitId, Error error) {
            // Stays empty when the SDK passes no error object; otherwise it becomes, e.g.,
            // "errcode: 5 errMsg: no fill" for code 5 and message "no fill".
            String errorMsg = "";
            if (error != null) {
                errorMsg = "errcode: " + error.getCode() + " errMsg: " + error.getMessage();
            }
            log("onRewardedVideoAdLoadFailed " + errorMsg);
            notifyRequestAdFail(errorMsg);
        }

        @Override
        public void onRewardedVideoAdShowFailed(String unitId, Error error) {
            log("onRewardedVideoAdShowFailed ");
            // Only the first show failure of this adapter instance is forwarded; later ones are
            // logged and dropped, since the flag is never cleared here.
            if (isReportShowError) {
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error.getCode(), error.getMessage());
        }

        @Override
        public void onRewardedVideoAdCompleted(String unitId) {

        }

        @Override
        public void onRewardedVideoAdShowed(String unitId) {
        }
    };

    @Override
    public void startShowAd() {
        log("startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked again on the UI thread, so a show request for an ad
                    // that is not ready is silently skipped.
                    if (isLoaded()) {
                        RewardedVideoAd.showAd(placementId);
                    }
                }
            });
        }
    }

    @Override
    public boolean isLoaded() {
        return RewardedVideoAd.isReady(placementId);
    }

    private void loadVideo() {
        log("loadVideo ");
        RewardedVideoAd.setAdListener(placementId, mRewardedVideoListener);
        // requestId links this load to the won bid, so the SDK loads the creative the auction
        // picked.
        RewardedVideoAd.loadAd(placementId, requestId);
    }

    @Override
    public BidRequest preLoadBid() {
        log(" preLoadBid:" + adPlatConfig.adIdVals);
        // Example: "appKey,placementId" splits into two entries, and the request is only built
        // when there are at least CONFIG_LENGTH of them.
        String[] keys = adPlatConfig.adIdVals.split(",");
        if (keys.length < PlatformSdkAdapter.CONFIG_LENGTH) {
            return null;
        }
        // Initialization is started with the app key, but a null is returned at once, so the first
        // call after startup never yields a bid.
        if (!MaticooSdkManager.getInstance().isInit()) {
            // SDK未初始化时先初始化，本次不参与竞价
            MaticooSdkManager.getInstance().initSDK(ctx, keys[PlatformSdkAdapter.CONFIG_APP_KEY], null);
            return null;
        }
        placementId = keys[PlatformSdkAdapter.CONFIG_PLACEMENT_ID];
        long ts = System.currentTimeMillis();
        // The same timestamp is used for the token and for setTimestamp, keeping them consistent.
        String token = MaticooAds.getBiddingToken(placementId, ts);
        BidRequest bidRequest = new BidRequest()
                .setAppId(keys[PlatformSdkAdapter.CONFIG_APP_KEY])
                .setPlacementId(placementId)
                .setPlatId("163")
                .setAdzTag("" + adPlatConfig.platId)
                .setToken(token)
                .setTimestamp(ts)
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        // Only the exact value "0" turns the floor off; an absent key (null) or any other value
        // sends the configured price as a USD floor.
        boolean isFloor = TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");
        if (!isFloor) {
            bidRequest.setS2s_return_floor_price(true);
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }
        return bidRequest;
    }

    private void log(String msg) {
        LogHelper.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Releases the SDK's ad for this placement; the listener is then dropped, so a later
        // loadVideo would register null.
        RewardedVideoAd.destroy(placementId);
        mRewardedVideoListener = null;
    }

    @Override
    public void onBidResult(BidResult resultBidder) {
        log(" onBidResult");
        this.resultBidder = resultBidder;
        // Storing the bid id here is what lets startRequestAd proceed; the bid price is then
        // handed to the base class.
        requestId = resultBidder.getBidId();
        notifyBidPrice(resultBidder.getPrice());
    }

    @Override
    public void receiveBidResult(boolean isWin, double remoteLossPrice, String currency, Map<String, Object> remoteLossExts) {
        // The base handling always runs first; the win or loss notice with the bid's nurl and lurl
        // is only sent when a bid result exists.
        super.receiveBidResult(isWin, remoteLossPrice, currency, remoteLossExts);
        if (resultBidder == null) {
            return;
        }
        notifyDisplayWinner(isWin, resultBidder.getNurl(), resultBidder.getLurl(), remoteLossPrice, currency);
    }
}
