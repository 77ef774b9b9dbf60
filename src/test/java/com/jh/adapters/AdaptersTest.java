/*
 * Exercises several ad adapters the way the mediation core drives them: each is built with an ad
 * config, a platform config and a listener, then asked to request and show while the main looper
 * is idled. The Recorder listener turns every callback into a string in calls, so each test
 * compares the exact sequence of load, bid, show, video, reward, close, click and error calls. A
 * started GameAct hosts the ads, while an activity that is only created serves as one off screen.
 * The Maticoo adapters also need MaticooSdkManager started, which startMaticoo arranges.
 */
package com.jh.adapters;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adconfig.AdapterConfig;
import adconfig.PlatformConfig;
import bidding.BidRequest;
import bidding.BidResult;
import r1.AdListener;
import r1.BannerAdConfig;
import r1.InterstitialAdConfig;
import room.house.design.home.organize.decor.GameAct;
import u1.AdStatsListener;
import u1.BannerStatsListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.gameMessages;
import static support.TestSupport.idle;

/** The mediation core's part: configs and a listener in, request, show; the listener's calls recorded. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Callback names in arrival order, shared by every adapter built in one test.
     */
    private final List<String> calls = new ArrayList<>();
    private final Recorder listener = new Recorder();
    private Activity game;

    /**
     * Implements both stats interfaces, so one object serves full-screen and banner adapters
     * alike.
     */
    private class Recorder implements AdStatsListener, BannerStatsListener {
        public void onReceiveAdSuccess(AdapterBase a) { calls.add("loaded"); }
        public void onReceiveAdFailed(AdapterBase a, String msg) { calls.add("failed"); }
        public void onBidPrice(AdapterBase a, double price) { calls.add("bid " + price); }
        public void onShowAd(AdapterBase a) { calls.add("shown"); }
        public void onShowAdError(AdapterBase a, int code, String msg) { calls.add("show error"); }
        public void onClickAd(AdapterBase a) { calls.add("clicked"); }
        public void onVideoStarted(AdapterBase a) { calls.add("started"); }
        public void onVideoCompleted(AdapterBase a) { calls.add("completed"); }
        public void onVideoRewarded(AdapterBase a, String reward) { calls.add("rewarded"); }
        public void onCloseAd(AdapterBase a) { calls.add("closed"); }
    }

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(GameAct.class).setup().get();
    }

    /** zMaticoo starts once per process: a request before that only starts it. */
    private void startMaticoo() {
        // The init state lasts for the whole process, so the start request is made only when
        // needed; its preLoadBid returns null because the SDK isn't started yet.
        if (!MaticooSdkManager.getInstance().isInit()) {
            assertNull(new MaticooS2SRewardAdapter(game, new AdapterConfig(4, "video"),
                    new PlatformConfig(MaticooS2SRewardAdapter.ADPLAT_S2S_ID, "app-key,video-placement", 0), listener).preLoadBid());
            idle();
        }
        assertTrue(MaticooSdkManager.getInstance().isInit());
    }

    /**
     * The request must be accepted; idling after each step lets the adapter's posted callbacks run
     * before the next step.
     */
    private void requestAndShow(AdapterBase adapter) {
        assertTrue(adapter.startRequestAd());
        idle();
        adapter.startShowAd();
        idle();
    }

    @Test
    public void maxRewardedLoadsShowsRewardsAndHandsTheRevenueToTheGame() {
        // A valid unit gives the full rewarded sequence and one message 69 to the game whose
        // adzType 4 comes from the AdapterConfig.
        requestAndShow(new MaxRewardedAdapter(game, new AdapterConfig(4, "video"),
                new PlatformConfig(MaxRewardedAdapter.ADPLAT_ID, "0123456789abcdef", 0.5), listener));
        assertEquals(List.of("loaded", "started", "completed", "rewarded", "closed"), calls);
        assertEquals(4, gameMessages("69").get(0).getAsJsonObject("data").get("adzType").getAsInt());

        calls.clear();
        // An id that isn't valid is still accepted by startRequestAd, and the failure arrives
        // later as failed.
        assertTrue(new MaxRewardedAdapter(game, new AdapterConfig(4, "video"),
                new PlatformConfig(MaxRewardedAdapter.ADPLAT_ID, "not-a-unit", 0.5), listener).startRequestAd());
        idle();
        assertEquals(List.of("failed"), calls);
    }

    @Test
    public void s2sRewardedBidsBeforeItLoads() {
        MaticooS2SRewardAdapter adapter = new MaticooS2SRewardAdapter(game, new AdapterConfig(4, "video"),
                new PlatformConfig(MaticooS2SRewardAdapter.ADPLAT_S2S_ID, "app-key,video-placement", 0.4), listener);
        startMaticoo();
        // Without preLoadBid and a bid result, startRequestAd refuses.
        assertFalse("no load before a bid result", adapter.startRequestAd());

        BidRequest bid = adapter.preLoadBid();
        assertNotNull(bid);
        // The bid request carries the second field of the id string as placement and the
        // platform's 0.4 as floor.
        assertEquals("video-placement", bid.getPlacementId());
        assertEquals(0.4, bid.getBidFloor(), 1e-9);
        adapter.onBidResult(new BidResult("bid-1", 0.9, "", ""));
        requestAndShow(adapter);
        // The bid price comes first, and this adapter reports rewarded before completed.
        assertEquals(List.of("bid 0.9", "loaded", "started", "rewarded", "completed", "closed"), calls);
    }

    @Test
    public void mintegralRewardsOnlyAnAdThatWasShown() {
        InterstitialAdConfig zone = new InterstitialAdConfig(2, "inter");
        AdListener platform = new AdListener(MintegralInterstitialVideoAdapter.ADPLAT_ID, "app-id,app-key,unit-1", 0.3);
        requestAndShow(new MintegralInterstitialVideoAdapter(game, zone, platform, listener));
        assertEquals(List.of("loaded", "started", "completed", "rewarded", "closed"), calls);

        calls.clear();
        // An activity that is only created, never resumed, gets a show error and a close, with no
        // start or reward.
        Activity offScreen = Robolectric.buildActivity(GameAct.class).create().get();
        requestAndShow(new MintegralInterstitialVideoAdapter(offScreen, zone, platform, listener));
        assertEquals(List.of("loaded", "show error", "closed"), calls);
    }

    @Test
    public void maticooBannerIsShownInTheRootViewAndReportsATap() {
        FrameLayout root = new FrameLayout(game);
        game.addContentView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 150));
        MaticooBannerAdapter banner = new MaticooBannerAdapter(root, game, new BannerAdConfig(1, "banner"),
                new AdListener(MaticooBannerAdapter.ADPLAT_ID, "app-key,banner-placement", 0.2), listener);
        startMaticoo();
        requestAndShow(banner);
        assertEquals(List.of("loaded", "shown"), calls);
        assertEquals(1, root.getChildCount());

        // Clicking the banner's view adds clicked after shown.
        shadowOf(root.getChildAt(0)).checkedPerformClick();
        assertEquals(List.of("loaded", "shown", "clicked"), calls);
    }

    @Test
    public void adIdValsWithTooFewFieldsAreRejected() {
        // Each id string lacks a needed field, and every adapter refuses without calling the
        // listener at all.
        assertFalse(new MaxRewardedAdapter(game, new AdapterConfig(4, "video"),
                new PlatformConfig(MaxRewardedAdapter.ADPLAT_ID, ",", 0.5), listener).startRequestAd());
        assertNull(new MaticooS2SRewardAdapter(game, new AdapterConfig(4, "video"),
                new PlatformConfig(MaticooS2SRewardAdapter.ADPLAT_S2S_ID, "app-key", 0), listener).preLoadBid());
        assertFalse(new MintegralInterstitialVideoAdapter(game, new InterstitialAdConfig(2, "inter"),
                new AdListener(MintegralInterstitialVideoAdapter.ADPLAT_ID, "app-id,app-key,", 0), listener).startRequestAd());
        assertFalse(new MaticooBannerAdapter(new FrameLayout(game), game, new BannerAdConfig(1, "banner"),
                new AdListener(MaticooBannerAdapter.ADPLAT_ID, "app-key", 0), listener).startRequestAd());
        assertTrue(calls.isEmpty());
    }
}
