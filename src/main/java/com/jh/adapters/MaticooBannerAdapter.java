/*
 * Requests and shows one Maticoo banner for the shared banner adapter base. startRequestAd splits
 * the comma-separated config into an app key and a placement id; if the SDK manager is not yet
 * initialised it only starts initialisation and returns false, otherwise loadBanner creates a
 * BannerAd whose listener keeps the ready view in bannerView. startShowAd later attaches that
 * stored view on the UI thread, and onFinishClearCache detaches and destroys the ad. Each SDK
 * callback is forwarded to the matching notify method of the base class.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.maticoo.sdk.ad.banner.BannerAd;
import com.maticoo.sdk.ad.banner.BannerAdListener;
import com.maticoo.sdk.ad.banner.BannerAdOptions;
import com.maticoo.sdk.ad.utils.error.Error;

import r1.AdListener;
import r1.BannerAdConfig;
import u1.BannerStatsListener;
import y1.LogUtil;
import report.ErrorReporter;

public class MaticooBannerAdapter extends BannerAdapterBase {
    private static final String TAG = "------ZMaticoo Banner ";
    public static final int ADPLAT_ID=258;
    /**
     * View handed over by onBannerAdReady; while it is null, startShowAd shows nothing.
     */
    private View bannerView;
    /**
     * Set by the first reported show failure and never cleared here, so later show failures on the
     * same instance are only logged.
     */
    private boolean isReportShowError = false;
    private BannerAd mBannerAd;
    public MaticooBannerAdapter(ViewGroup rootView, Context ctx, BannerAdConfig config, AdListener adListener, BannerStatsListener adStatsListener){
        super(rootView,ctx,config,adListener,adStatsListener);
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache ");
        // Both references are needed because the ad is removed from rootView before it is
        // destroyed; if rootView is null, the ad is kept as it is.
        if (mBannerAd != null && rootView != null) {
            rootView.removeView(mBannerAd);
            mBannerAd.destroy();
            mBannerAd = null;
        }

        if (bannerView != null) {
            bannerView = null;
        }
    }

    @Override
    public boolean startRequestAd() {
        // The context is cast to Activity, so a non-Activity context would throw here; a finishing
        // activity gets no request.
        if(ctx==null || ((Activity)ctx).isFinishing())
            return false;
        log( "startRequestAd ");

        String adIdVals = adPlatConfig.adIdVals;
        String[] values = adIdVals.split(",");
        // For example, "key,placement" gives two values and passes CONFIG_LENGTH of 2, while "key"
        // or "key," gives one value, because split drops trailing empty strings.
        if (values.length < PlatformSdkAdapter.CONFIG_LENGTH) {
            log("参数配置错误 ");
            return false;
        }

        String appKey = values[PlatformSdkAdapter.CONFIG_APP_KEY];
        String adId = values[PlatformSdkAdapter.CONFIG_PLACEMENT_ID];
        // On the first request with an uninitialised SDK nothing is loaded; a later request after
        // initialisation reaches loadBanner.
        if (!MaticooSdkManager.getInstance().isInit()) {
            MaticooSdkManager.getInstance().initSDK(ctx,appKey,null);
            return false;
        }
        loadBanner(adId);
        return true;
    }

    private void loadBanner(String adId){
        // With auto refresh off, each new banner needs another startRequestAd call.
        BannerAdOptions bannerAdOptions = new BannerAdOptions.Builder(adId).setAutoRefresh(false).build();//关闭自动刷新
        mBannerAd = new BannerAd(ctx,bannerAdOptions);
        mBannerAd.setAdListener(mBannerAdListener);
        mBannerAd.loadAd();
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if(ctx==null || ((Activity)ctx).isFinishing()){
            return;
        }
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ready view has arrived yet, nothing is shown and no error is reported.
                if(bannerView !=null)
                    showBannerView(bannerView);
            }
        });

    }
    private BannerAdListener mBannerAdListener = new BannerAdListener() {
        @Override
        public void onBannerAdClicked(String placementId) {
            log("onBannerAdClicked ");
            notifyClickAd();
        }

        @Override
        public void onBannerAdClosed(String placementId) {
            log("onBannerAdClosed: "+placementId);
        }

        @Override
        public void onBannerAdFailed(String placementId, Error error) {
            // The formatted code and message are only logged; the failure is forwarded with an
            // empty reason.
            String errMsg="";
            if (error != null) {
                errMsg="errcode: "+error.getCode()+" errMsg: "+error.getMessage();
            }
            log("onBannerAdFailed " + errMsg);
            notifyRequestAdFail("");
        }

        @Override
        public void onBannerAdReady(String placementId, View view) {
            // A ready callback without a view is reported as a failed request, so the base never
            // shows a null view.
            if (view != null ) {
                log("onBannerAdReady ");
                bannerView = view;
                notifyRequestAdSuccess();
            } else {
                log("onBannerAdFailed ");
                notifyRequestAdFail("view is null");
            }
        }

        @Override
        public void onBannerAdShow(String placementId) {
            log("onBannerAdShow ");
            notifyShowAd();
        }

        @Override
        public void onBannerAdShowFailed(String placementId, Error error) {
            log("onBannerAdShowFailed: "+error.getCode() +", message: "+error.getMessage());
            // Only the first show failure per instance reaches notifyShowAdError.
            if(isReportShowError){
                return;
            }
            isReportShowError = true;
            notifyShowAdError(error.getCode(),error.getMessage());
        }
    };

    private void showBannerView(View adView) {
        try {
            // A view can have only one parent, so it is detached from any earlier container before
            // addAdView; otherwise adding it would throw IllegalStateException.
            if(adView.getParent()!=null){
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            addAdView(adView);
        }catch (Exception e){
            log("showBannerView Exception " + e.getMessage());
            ErrorReporter.report(new Throwable("show zmaticoo banner error "+e.toString()));
        }
    }

    private void log(String msg){
        // Each message is prefixed with the platform id and the tag.
        LogUtil.LogDByDebug(adPlatConfig.platId+TAG+msg);
    }

}
