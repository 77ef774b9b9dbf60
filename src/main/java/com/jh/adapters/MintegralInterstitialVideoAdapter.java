/*
 * Plays a Mintegral interstitial video through the reward adapter base. startRequestAd takes the
 * unit id from the third comma-separated config value and asks the Mintegral SDK manager to
 * initialise with the whole config string. On success, load() creates or reuses an
 * MBInterstitialVideoHandler on the UI thread and either reports an already-ready ad or starts a
 * load. The listener turns SDK callbacks into base-class notifications, and the
 * canReportVideoComplete flag, cleared at each show and set when the ad appears, decides whether a
 * close counts as completed and rewarded. onFinishClearCache detaches the listener and drops the
 * handler.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import r1.AdListener;
import r1.InterstitialAdConfig;
import u1.AdStatsListener;
import y1.LogUtil;

public class MintegralInterstitialVideoAdapter extends BaseRewardAdapter {
    private  static  String TAG = "------Mintegral Inters To Video ";
    private MBInterstitialVideoHandler videoHandler=null;
    public static final int ADPLAT_ID=241;
    /**
     * Unit id of the current handler; load compares it with the requested id to decide whether the
     * handler can be reused.
     */
    private String mPid;
    public MintegralInterstitialVideoAdapter(Context ctx, InterstitialAdConfig config, AdListener adListener, AdStatsListener adStatsListener){
        super(ctx,config,adListener,adStatsListener);
    }
    /**
     * Written in the show runnable and in SDK callbacks and read in onAdClose; volatile makes each
     * write visible to whichever thread reads it next.
     */
    private volatile boolean canReportVideoComplete = false;
    // 视频播放过程监听
    private InterstitialVideoListener interstitialVideoListener = new InterstitialVideoListener() {
        @Override
        public void onLoadSuccess(MBridgeIds mBridgeIds) {//视频加载成功
            log("onLoadSuccess:"+mBridgeIds.getUnitId());
        }

        @Override
        public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {//视频资源加载成功
            log("onVideoLoadSuccess:"+mBridgeIds.getUnitId());
            // A load success counts only if the handler also reports ready; otherwise it is
            // reported as a failed request so that a new request can follow.
            if (videoHandler != null && videoHandler.isReady()) {
                String creativeId = videoHandler.getRequestId();
                log("creativeId:"+creativeId);
                // The SDK request id is recorded as the creative id before success is announced.
                setCreativeId(creativeId);
                notifyRequestAdSuccess();
            }else {
                notifyRequestAdFail("虽然返回成功，实际失败，重新请求");
            }
        }

        @Override
        public void onVideoLoadFail(MBridgeIds mBridgeIds, String s) {//视频资源加载失败
            log("onVideoLoadFail:"+s);
            notifyRequestAdFail(s);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {//视频展示成功
            log("onAdShow");
            //开始计算视频时间
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String s) { //视频展示失败
            log("onShowFail:"+s);
            // Cleared so that the close notified right after a failed show gives no completion or
            // reward.
            canReportVideoComplete = false;
            notifyShowAdError(0,s);
            notifyCloseVideoAd();

        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            // isCompleteView is only logged; the reward depends on the flag alone, so an ad that
            // was shown and then closed early still reports completed and rewarded.
            log("onAdClose:"+rewardInfo.isCompleteView());
            if (canReportVideoComplete) { //是否完成视频播放
                notifyVideoCompleted();
                notifyVideoRewarded(""); //完成视频发生奖励
            }
            notifyCloseVideoAd(); //通知视频关闭
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) { //视频播放完毕
            log("onVideoComplete: "+mBridgeIds.getUnitId());
        }

        @Override
        public void onEndcardShow(MBridgeIds mBridgeIds) {
            log("onEndcardShow:"+mBridgeIds.getUnitId());

        }

        @Override
        public void onVideoAdClicked(MBridgeIds mBridgeIds) {//插屏视频点击
            log("onVideoAdClicked: "+mBridgeIds.getUnitId());
            notifyClickAd();
        }

        @Override
        public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            // Logged only; rewards are decided in onAdClose.
            log("onAdCloseWithIVReward  b :"+rewardInfo.isCompleteView()+" i : "+mBridgeIds.getUnitId());
        }


    };

    @Override
    public boolean isLoaded() {
        // Ready means a handler exists and the SDK holds a playable ad.
        return videoHandler!=null && videoHandler.isReady();
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (interstitialVideoListener != null) {
            interstitialVideoListener = null;
        }
        // Removing the listener keeps the SDK from calling back into this adapter after it is
        // cleared.
        if (videoHandler != null) {
            videoHandler.setInterstitialVideoListener(null);
            videoHandler = null;
        }

    }

    @Override
    public void onResume() {

    }


    @Override
    public void onPause() {
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private void load(String unitid){
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, if mPid is "a" and "a" is requested again, the handler is reused;
                // if "b" is requested, a new handler replaces it.
                if(videoHandler == null||!unitid.equals(mPid)){
                    videoHandler= new MBInterstitialVideoHandler(ctx, "", unitid);
                    videoHandler.setInterstitialVideoListener(interstitialVideoListener);
                }
                mPid = unitid;

                // A reused handler may already hold a loaded ad, which is reported at once without
                // a new load.
                if (videoHandler.isReady()) { //视频调用是否准备完成后显示给用户,
                    log("load isReady ");
                    String creativeId = videoHandler.getRequestId();
                    log("creativeId:"+creativeId);
                    setCreativeId(creativeId);
                    notifyRequestAdSuccess();
                 }else {
                    log("load noReady");
                    videoHandler.load();
                }
            }
        });
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        String[] values = adPlatConfig.adIdVals.split(",");
        // For example, "app,key,unit" splits into three values, with the unit id at index 2; fewer
        // values end the request.
        if (values.length <3)
            return false;

        final String unitid=values[2];
        log(" unitid: "+unitid);
        // An empty unit id or a missing or finishing activity ends the request before the SDK is
        // touched.
        if (TextUtils.isEmpty(unitid)||(ctx==null || ((Activity)ctx).isFinishing())) {
            return false;
        }

        // The result of loading arrives only through these callbacks, after startRequestAd has
        // already returned.
        MintegralSdkManager.getInstance().initSDK(ctx, adPlatConfig.adIdVals, new InitCallbackHolder.InitCallback() {
            @Override
            public void onInitSucceed(Object o) {
                load(unitid);
            }

            @Override
            public void onInitFail(Object o) {
                notifyRequestAdFail(String.valueOf(o));
            }
        });


        // True means only that the request has started, not that an ad is loaded.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx==null || ((Activity)ctx).isFinishing())
            return;
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset before each show so that only an onAdShow from this show enables the
                // reward.
                canReportVideoComplete = false;
                // If no ad is ready, nothing is shown and no error is notified.
                if (videoHandler != null && videoHandler.isReady()) {
                    videoHandler.show();
                }
            }
        });

    }
    private void log(String msg){
        LogUtil.LogDByDebug(adPlatConfig.platId+TAG+msg);
    }

}
