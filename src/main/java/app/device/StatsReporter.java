/*
 * Two entry points to the same analytics call with event type 1; they differ only in whether any
 * Map or only a HashMap is accepted.
 */
package app.device;

import java.util.HashMap;
import java.util.Map;

import analytics.AnalyticsReporter;

/** The SDK's statistics events, handed to the analytics reporter. */
public class StatsReporter {

    public static void onEvent(String name, Map<String, Object> properties) {
        AnalyticsReporter.reportEvent(name, properties, 1);
    }

    public static void logEvent(String name, HashMap<String, Object> properties) {
        AnalyticsReporter.reportEvent(name, properties, 1);
    }
}
