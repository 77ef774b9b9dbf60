package app.onlineconfig;

import com.android.volley.RequestQueue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.GameInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.gameMessages;
import static support.TestSupport.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigFailureTest {

    @BeforeClass
    public static void pointAtNoServer() {
        System.setProperty(RequestQueue.HOST_MAP_PROPERTY, GameInfo.BASE_URL + "=http://127.0.0.1:1");
    }

    @AfterClass
    public static void clear() {
        System.clearProperty(RequestQueue.HOST_MAP_PROPERTY);
    }

    @Test
    public void serverThatFailsGivesStateZeroAfterTheRetries() throws Exception {
        OnlineConfigManager manager = OnlineConfigManager.getInstance();
        manager.notifyLoaded();
        assertTrue(idleUntil(() -> !gameMessages("83").isEmpty(), 15000));
        assertEquals(0, gameMessages("83").get(0).getAsJsonObject("data").get("code").getAsInt());
        assertEquals(SyncTask.MAX_RUNS, RemoteConfigSync.getSyncTask(getSync(manager)).getRunCount());
        assertFalse(manager.isReady());
    }

    private static RemoteConfigSync getSync(OnlineConfigManager manager) throws Exception {
        java.lang.reflect.Field loader = OnlineConfigManager.class.getDeclaredField("loader");
        loader.setAccessible(true);
        return (RemoteConfigSync) loader.get(manager);
    }
}
