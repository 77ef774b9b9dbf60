/*
 * Checks that callbacks toward the game each produce one game message under a method id, with the
 * payload under "data". The callbacks are made on GameCallbackHelper or arrive through
 * UserGameHelperRoute and AdsManager.
 */
package app.callback2;

import com.adv.core.AdsManager;
import com.common.route.UserGameHelperRoute;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.gameMessages;

@RunWith(RobolectricTestRunner.class)
public class GameCallbackTest {

    /**
     * Fails unless exactly one message was recorded for the method, so a duplicate or missing
     * callback shows up here.
     */
    private static JsonObject only(String method) {
        List<JsonObject> messages = gameMessages(method);
        assertEquals(1, messages.size());
        return messages.get(0);
    }

    @Test
    public void thisGameAppGetsItsCallbacksWithIdAndPayload() {
        assertTrue(GameCallbackHelper.getInstance() instanceof GameCallbackImpl);
        GameCallbackHelper.getInstance().loginCallback2(0, "{\"uid\":\"u1\"}");
        JsonObject data = only("11").getAsJsonObject("data");
        assertEquals(0, data.get("code").getAsInt());
        // The user info stays a JSON string inside data, not a nested object.
        assertEquals("{\"uid\":\"u1\"}", data.get("userInfo").getAsString());
    }

    @Test
    public void nullAndListPayloadsGoThroughAsTheyAre() {
        GameCallbackHelper.getInstance().onAppEnterForeground2();
        // A callback without a payload sends JSON null as data instead of leaving the field out.
        assertTrue(only("87").get("data").isJsonNull());

        GameCallbackHelper.getInstance().getFailedOrdersByPlatCallback2(List.of(Map.of("orderId", "o1"), Map.of("orderId", "o2")));
        JsonObject orders = only("27");
        // A list of maps becomes a JSON array in list order, so index 1 holds the second map.
        assertEquals(2, orders.getAsJsonArray("data").size());
        assertEquals("o2", orders.getAsJsonArray("data").get(1).getAsJsonObject().get("orderId").getAsString());
    }

    @Test
    public void loadStateAndAdRevenueArriveThroughTheirRoutes() {
        UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(2);
        assertEquals(2, only("83").getAsJsonObject("data").get("code").getAsInt());

        AdsManager.getInstance().ecpmCallBack(4, 0.0125);
        JsonObject revenue = only("69").getAsJsonObject("data");
        assertEquals(4, revenue.get("adzType").getAsInt());
        // Compared within 1e-9, since the ecpm passes through a double and through JSON.
        assertEquals(0.0125, revenue.get("ecpm").getAsDouble(), 1e-9);
    }
}
