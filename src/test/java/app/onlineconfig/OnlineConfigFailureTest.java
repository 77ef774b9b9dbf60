/*
 * Checks OnlineConfigManager when its config server can't be reached: after notifyLoaded the game
 * must receive a message 83 with code 0 once SyncTask has used all MAX_RUNS runs, and the manager
 * must still report not ready.
 */
package app.onlineconfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.gameMessages;
import static support.TestSupport.idleUntil;

/** No server answers: the build maps the code's server address to a closed loopback port. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigFailureTest {

    @Test
    public void serverThatFailsGivesStateZeroAfterTheRetries() throws Exception {
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        manager.notifyLoaded();
        // Idling for up to 15 s leaves room for every retry to fail before the message is sent.
        assertTrue(idleUntil(() -> !gameMessages("83").isEmpty(), 15000));
        assertEquals(0, gameMessages("83").get(0).getAsJsonObject("data").get("code").getAsInt());
        assertEquals(SyncTask.MAX_RUNS, RemoteConfigSync.getSyncTask(getSync(manager)).getRunCount());
        assertFalse(manager.isReady());
    }

    /**
     * Reads the private loader field by reflection to reach the RemoteConfigSync whose SyncTask
     * run count is checked.
     */
    private static RemoteConfigSync getSync(OnlineConfigManager manager) throws Exception {
        java.lang.reflect.Field loader = OnlineConfigManager.class.getDeclaredField("loader");
        loader.setAccessible(true);
        return (RemoteConfigSync) loader.get(manager);
    }
}
