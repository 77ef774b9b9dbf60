/*
 * Starts the pay and remote-config services once for the class and opens the game Activity. It
 * then drives four ad adapters through config, request and show, pumping the main looper after
 * each step so their callbacks reach one printing listener. It ends by listing what was logged
 * under the JavaScript bridge's tag, and by querying one subscription with ApiFlags.useSubsV3 true
 * and then false.
 */
package start;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.common.ad.googlepay.QuerySubsRequest;
import com.common.ad.googlepay.SubsStatusQuery;
import com.jh.adapters.AdapterBase;
import com.jh.adapters.BaseRewardAdapter;
import com.jh.adapters.MaticooBannerAdapter;
import com.jh.adapters.MaticooS2SRewardAdapter;
import com.jh.adapters.MaxRewardedAdapter;
import com.jh.adapters.MintegralInterstitialVideoAdapter;
import com.jh.adapters.PlatformSdkAdapter;
import com.jh.adapters.SdkInitAdapter;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;

import adconfig.AdapterConfig;
import adconfig.PlatformConfig;
import bidding.BidRequest;
import bidding.BidResult;
import feature.ApiFlags;
import net.ResponseCallback;
import r1.AdListener;
import r1.BannerAdConfig;
import r1.InterstitialAdConfig;
import room.house.design.home.organize.decor.GameAct;
import servers.PayService;
import servers.RemoteConfigService;
import servers.StandInServer;
import u1.AdStatsListener;
import u1.BannerStatsListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's example. Ads: it does the mediation core's part and no more (configs and a
 * listener in, request, show) for each adapter over the game screen, printing what the listener
 * is told. Pay: a subscription query on both endpoints of the pay server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Static because JUnit's class hooks are static; one server serves the whole test class.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServer.start(new RemoteConfigService(), new PayService());
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    /** The core's listener: prints each call. */
    static class PrintingListener implements AdStatsListener, BannerStatsListener {
        /**
         * Prefixes each line with the adapter's simple class name, so the output shows which
         * adapter made the call.
         */
        private void print(AdapterBase adapter, String call) {
            System.out.println("   [" + adapter.getClass().getSimpleName() + "] " + call);
        }

        /**
         * Because AdStatsListener and BannerStatsListener each extend AdCoreListener, this one
         * object can go to the rewarded, interstitial and banner adapters alike.
         */
        public void onReceiveAdSuccess(AdapterBase a) { print(a, "loaded"); }
        public void onReceiveAdFailed(AdapterBase a, String msg) { print(a, "failed: " + msg); }
        public void onBidPrice(AdapterBase a, double price) { print(a, "bid price " + price); }
        public void onShowAd(AdapterBase a) { print(a, "shown"); }
        public void onShowAdError(AdapterBase a, int code, String msg) { print(a, "show error " + code + " " + msg); }
        public void onClickAd(AdapterBase a) { print(a, "clicked"); }
        public void onVideoStarted(AdapterBase a) { print(a, "video started"); }
        public void onVideoCompleted(AdapterBase a) { print(a, "video completed"); }
        public void onVideoRewarded(AdapterBase a, String reward) { print(a, "rewarded"); }
        public void onCloseAd(AdapterBase a) { print(a, "closed"); }
    }

    /**
     * Advances the paused main looper's clock by 500 ms and runs whatever falls due, so posted and
     * delayed adapter callbacks happen before the next step.
     */
    private static void pump() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void run() throws Exception {
        // setup() takes the Activity through create, start and resume, so the adapters get a
        // resumed host.
        Activity game = Robolectric.buildActivity(GameAct.class).setup().get();
        PrintingListener listener = new PrintingListener();

        System.out.println("== SDK init adapters");
        // Both SDK init adapters get the application, not the game Activity. The pump after them
        // lets their initialisation callbacks run before any ad is requested.
        new PlatformSdkAdapter().initAdsSdk(RuntimeEnvironment.getApplication(), "maticoo-app-key");
        new SdkInitAdapter().initAdsSdk(RuntimeEnvironment.getApplication(), "media-5001");
        pump();

        System.out.println("== AppLovin MAX rewarded video");
        BaseRewardAdapter max = new MaxRewardedAdapter(game, new AdapterConfig(4, "video_max"),
                new PlatformConfig(MaxRewardedAdapter.ADPLAT_ID, "0123456789abcdef", 0.5), listener);
        // The printed value is startRequestAd's own return. Load success or failure arrives later
        // at the listener, during the pump.
        System.out.println("   request started: " + max.startRequestAd());
        pump();
        max.startShowAd();
        pump();

        System.out.println("== zMaticoo S2S rewarded video");
        BaseRewardAdapter s2s = new MaticooS2SRewardAdapter(game, new AdapterConfig(4, "video_s2s"),
                new PlatformConfig(MaticooS2SRewardAdapter.ADPLAT_S2S_ID, "maticoo-app-key,video-placement", 0), listener);
        // preLoadBid yields the bid request, and onBidResult feeds back a result before loading.
        // That result's id is built from the request token's hashCode and its price is 0.8.
        BidRequest bid = s2s.preLoadBid();
        System.out.println("   bid request: " + bid);
        s2s.onBidResult(new BidResult("bid-" + bid.getToken().hashCode(), 0.8, "", ""));
        System.out.println("   request started: " + s2s.startRequestAd());
        pump();
        s2s.startShowAd();
        pump();

        System.out.println("== Mintegral interstitial video");
        // The r1 subclasses InterstitialAdConfig and AdListener go where AdapterConfig and
        // PlatformConfig are expected.
        BaseRewardAdapter mintegral = new MintegralInterstitialVideoAdapter(game, new InterstitialAdConfig(2, "inter_mtg"),
                new AdListener(MintegralInterstitialVideoAdapter.ADPLAT_ID, "mtg-app-id,mtg-app-key,mtg-unit", 0.3), listener);
        System.out.println("   request started: " + mintegral.startRequestAd());
        pump();
        mintegral.startShowAd();
        pump();

        System.out.println("== zMaticoo banner");
        FrameLayout root = new FrameLayout(game);
        // The banner's container is a 150-pixel-high FrameLayout added over the game's content, so
        // the banner view has a parent in the window.
        game.addContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150));
        AdapterBase banner = new MaticooBannerAdapter(root, game, new BannerAdConfig(1, "banner_maticoo"),
                new AdListener(MaticooBannerAdapter.ADPLAT_ID, "maticoo-app-key,banner-placement", 0.2), listener);
        System.out.println("   request started: " + banner.startRequestAd());
        pump();
        banner.startShowAd();
        pump();

        System.out.println("== what the game received");
        // ShadowLog keeps android.util.Log lines, so this prints every line logged under the
        // bridge's tag during the steps above.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            System.out.println("   " + item.msg);
        }

        System.out.println("== subscription status from the pay server");
        for (boolean v3 : new boolean[]{true, false}) {
            // A static switch, so it stays false after the loop for anything else running in this
            // JVM.
            ApiFlags.useSubsV3 = v3;
            // A one-slot array lets the anonymous callback store a result that the polling loop
            // below can read.
            final Object[] answer = new Object[1];
            SubsStatusQuery.query(Collections.singletonList(new QuerySubsRequest.QueryItem(
                    "room.house.design.home.organize.decor.vippremiumcard", "token-never-bought")), new ResponseCallback<Object>() {
                public void onSuccess(Object response) { answer[0] = response; }
                public void onFailed(String msg) { answer[0] = "failed: " + msg; }
            });
            // The answer comes back over a real socket, so wall-clock sleeps are needed, and
            // idling the main looper lets Volley deliver it. After 100 tries, about two seconds,
            // answer[0] may still be null and prints as "null".
            for (int i = 0; i < 100 && answer[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("   " + (v3 ? "v3" : "older endpoint") + ": " + new com.google.gson.Gson().toJson(answer[0]));
        }
    }
}
