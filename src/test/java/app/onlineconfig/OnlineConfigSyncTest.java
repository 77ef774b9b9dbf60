/*
 * Follows OnlineConfigManager through a full sync against a StandInServer serving a plain and a
 * file parameter, checking both the parameter values and the load-state messages 83 the game
 * receives. The state is held until notifyLoaded and then sent, and startSync adds another message
 * once the cached path completes.
 */
package app.onlineconfig;

import com.common.common.OnlineConfigHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.PayService;
import servers.RemoteConfigService;
import servers.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.gameMessages;
import static support.TestSupport.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigSyncTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(new RemoteConfigService()
                .param("daily_reward_coins", "100")
                .fileParam("shop_layout", "grid"), new PayService());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Code of the newest message 83.
     */
    private static int lastLoadState() {
        return gameMessages("83").get(gameMessages("83").size() - 1).getAsJsonObject("data").get("code").getAsInt();
    }

    @Test
    public void syncFillsTheParametersThenTakesTheCachedPath() throws Exception {
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        assertTrue(idleUntil(manager::isReady, 10000));
        assertEquals("100", OnlineConfigHelper.getOnlineConfigParams("daily_reward_coins"));
        assertEquals("grid", OnlineConfigHelper.getOnlineConfigParams("shop_layout"));
        // No message is sent while notifyLoaded hasn't been called, even though the config is
        // already ready.
        assertTrue("held until the game is loaded", gameMessages("83").isEmpty());

        // notifyLoaded sends the held state at once with code 1; the later startSync adds a second
        // message with code 2.
        manager.notifyLoaded();
        assertEquals(1, gameMessages("83").size());
        assertEquals(1, lastLoadState());

        manager.startSync();
        assertTrue(idleUntil(() -> gameMessages("83").size() == 2, 10000));
        assertEquals(2, lastLoadState());
        assertEquals("100", OnlineConfigHelper.getOnlineConfigParams("daily_reward_coins"));
        // A new OnlineConfigStore finds the value in the saved preferences, as it would after a
        // restart.
        assertEquals("after a restart, from the encoded preferences", "100", new OnlineConfigStore().getParam("daily_reward_coins"));
    }
}
