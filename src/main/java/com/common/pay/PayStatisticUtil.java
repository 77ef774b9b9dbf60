/*
 * Hands the pay flow's performance parameters to the analytics reporter as one pay_performance
 * event.
 */
package com.common.pay;

import java.util.HashMap;

import analytics.AnalyticsReporter;

/** The pay flow's statistics events. */
public class PayStatisticUtil {

    public static void payPerformanceEvent(HashMap<String, Object> params) {
        AnalyticsReporter.reportEvent("pay_performance", params, 1);
    }
}
