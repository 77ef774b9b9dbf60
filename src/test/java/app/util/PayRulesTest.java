/*
 * Checks PayItem lookups in the pay catalogue and the rules PayPerformanceTracker keeps before it
 * reports a pay_performance event: a start must be marked, and only for the same order.
 */
package app.util;

import com.common.ad.googlepay.PayConstant.PayItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.events;

@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {

    @Test
    public void catalogueLooksProductsUpByPayIdAndSku() {
        PayItem card = PayItem.getItemByPayId("room.house.design.home.organize.decor.premiumcard");
        assertEquals(2, card.type);
        assertEquals("5.99", card.price);
        // An unknown or null pay id gives null; an unknown SKU gives an empty product id.
        assertNull(PayItem.getItemByPayId("unknown"));
        assertNull(PayItem.getItemByPayId(null));
        assertEquals("", PayItem.getProductIdBySku("unknown"));
    }

    @Test
    public void performanceEventsNeedTheirStartAndTheirOrder() throws Exception {
        // Results with no matching markOrderVerifyStart produce no event.
        PayPerformanceTracker.reportOrderVerify(true, "order-1");
        PayPerformanceTracker.reportCallPaySdk(true, "order-1");
        assertTrue("no start, no event", events("pay_performance").isEmpty());

        PayPerformanceTracker.markOrderVerifyStart("order-1");
        Thread.sleep(5);
        // A result is reported only for the order id that was started: order-2 is ignored, then
        // order-1 is reported once as failed.
        PayPerformanceTracker.reportOrderVerify(true, "order-2");
        assertTrue("a result for another order is ignored", events("pay_performance").isEmpty());

        PayPerformanceTracker.reportOrderVerify(false, "order-1");
        assertEquals(1, events("pay_performance").size());
        assertTrue(events("pay_performance").get(0).contains("action=order_verify"));
        assertTrue(events("pay_performance").get(0).contains("result=failed"));
    }
}
