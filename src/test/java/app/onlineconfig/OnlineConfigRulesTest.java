/*
 * Runs OnlineConfigManager and OnlineConfigStore against a StandInServer started once for the
 * class, whose RemoteConfigService serves one plain parameter and one A/B parameter with its abId.
 * The tests check how A/B events are resent when the server refuses them, that retry counts and
 * server time work on a bare OnlineConfigStore, and that PerformanceHelper reports once its online
 * switch is on. The server is shared by all tests, so those that need config wait on isReady
 * first.
 */
package app.onlineconfig;

import com.common.common.OnlineConfigHelper;
import com.google.gson.JsonPrimitive;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.device.PerformanceHelper;
import servers.PayService;
import servers.RemoteConfigService;
import servers.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.events;
import static support.TestSupport.fresh;
import static support.TestSupport.idle;
import static support.TestSupport.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigRulesTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(new RemoteConfigService()
                .param("device_performance_collect_enable", "1")
                .abParam("level_timer_seconds", "45", "{\"abId\":\"timer\"}"), new PayService());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void abEventIsRetriedThreeTimesThenDropped() throws Exception {
        assertTrue(idleUntil(OnlineConfigManager.getInstance()::isReady, 10000));
        // From here on the server refuses every event, so each send counts as a failure.
        server.remoteConfig().refuseEvents(true);

        // Reading the A/B parameter sends its event; 4 events reaching the server means one send
        // plus three retries.
        assertEquals("45", OnlineConfigHelper.getOnlineConfigParams("level_timer_seconds"));
        assertTrue(idleUntil(() -> server.remoteConfig().events().size() == 4, 20000));
        // Short real sleeps with idling give any further retry time to arrive before the count is
        // checked again.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            idle();
        }
        // Even after 30 s of clock time, a refresh and another read, no fifth event arrives, so
        // the event is dropped rather than sent later.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        idle();
        OnlineConfigManager.getInstance().refreshConfig();
        OnlineConfigHelper.getOnlineConfigParams("level_timer_seconds");
        Thread.sleep(300);
        idle();
        assertEquals("one send and three retries, then the event is dropped", 4, server.remoteConfig().events().size());
    }

    @Test
    public void retryCountsNeedNoAbConfigParsedFirst() {
        OnlineConfigStore store = new OnlineConfigStore();
        // An unknown key reads as 0, and a count stored as a string is read back as an int.
        assertEquals(0, store.getRetryCount("level_timer_seconds"));
        store.setRetryCount("level_timer_seconds", "2");
        assertEquals(2, store.getRetryCount("level_timer_seconds"));
    }

    @Test
    public void serverTimeAdvancesWithTheClockFromWhenItWasStored() {
        OnlineConfigStore store = new OnlineConfigStore();
        store.clearCache();
        assertEquals("no server time yet", 0, store.getRemainingTime());

        // The stored server time moves forward with the local clock: 1_800_000_000_000 plus 5 s
        // gives 1_800_000_005_000.
        store.saveServerTime(new JsonPrimitive(1_800_000_000_000L));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        assertEquals(1_800_000_005_000L, store.getRemainingTime());
    }

    @Test
    public void performanceEventsFollowTheirOnlineParameter() throws Exception {
        assertTrue(idleUntil(OnlineConfigManager.getInstance()::isReady, 10000));
        // With device_performance_collect_enable at 1, collectOnce reports a performance_info_run
        // event, here with scenes=0.
        fresh(PerformanceHelper.class).collectOnce();
        assertTrue(idleUntil(() -> !events("performance_info_run").isEmpty(), 5000));
        assertTrue(events("performance_info_run").get(0).contains("scenes=0"));
    }
}
