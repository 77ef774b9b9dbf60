/*
 * Sends SubsStatusQuery requests to a StandInServer's PayService holding purchases the tests add,
 * once through the v3 endpoint and once through the older one chosen by ApiFlags.useSubsV3.
 * query() waits for either callback and returns the parsed response or the failure message, so a
 * failed cast in a test means the wrong kind of answer arrived. The After hook sets useSubsV3 back
 * to true so the flag doesn't leak into other tests.
 */
package com.common.ad.googlepay;

import com.common.ad.googlepay.bean.QuerySubsResponseV3;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import feature.ApiFlags;
import net.ResponseCallback;
import servers.PayService;
import servers.RemoteConfigService;
import servers.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class SubsStatusQueryTest {

    private static final String VIP = "room.house.design.home.organize.decor.vippremiumcard";
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(new RemoteConfigService(), new PayService());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void resetFlag() {
        ApiFlags.useSubsV3 = true;
    }

    /**
     * The one-element array lets the anonymous callback hand back its answer; both callbacks write
     * to it, and still null after 5 s fails the wait.
     */
    private Object query(String token) throws Exception {
        Object[] answer = new Object[1];
        SubsStatusQuery.query(List.of(new QuerySubsRequest.QueryItem(VIP, token)), new ResponseCallback<Object>() {
            public void onSuccess(Object response) {
                answer[0] = response;
            }

            public void onFailed(String msg) {
                answer[0] = msg;
            }
        });
        assertTrue(idleUntil(() -> answer[0] != null, 5000));
        return answer[0];
    }

    @Test
    public void v3QueryComesBackParsedAndUnknownTokensUnpaid() throws Exception {
        // A purchase valid for one more day, so the v3 answer reports it as not expired.
        server.pay().addPurchase(RuntimeEnvironment.getApplication().getPackageName(), VIP, "token-bought",
                System.currentTimeMillis() + 86_400_000L, "9.99", "USD");

        QuerySubsResponseV3 paid = (QuerySubsResponseV3) query("token-bought");
        assertEquals("0000", paid.getCode());
        QuerySubsResponseV3.DataDTO.PayOrderDtoListDTO order = paid.getData().getPayOrderDtoList().get(0);
        assertEquals(VIP, order.getProdId());
        assertEquals(0, order.getIsExpired());

        // An unknown token doesn't fail the query; its order list comes back empty.
        QuerySubsResponseV3 unknown = (QuerySubsResponseV3) query("token-never-bought");
        assertTrue(unknown.getData().getPayOrderDtoList().isEmpty());
    }

    @Test
    public void olderEndpointComesBackParsed() throws Exception {
        ApiFlags.useSubsV3 = false;
        // An expiry one second in the past makes the subscription inactive; an unknown token still
        // gets an entry, with status 0.
        server.pay().addPurchase(RuntimeEnvironment.getApplication().getPackageName(), VIP, "token-old",
                System.currentTimeMillis() - 1000, "9.99", "USD");

        QuerySubsResponse.SubsStatus expired = ((QuerySubsResponse) query("token-old")).getData().get(0);
        assertEquals("token-old", expired.getPurchaseToken());
        assertEquals("an expired subscription is not active", 0, expired.getStatus());
        assertEquals(0, ((QuerySubsResponse) query("token-unknown")).getData().get(0).getStatus());
    }
}
