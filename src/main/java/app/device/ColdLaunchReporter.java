/*
 * Reports the launch duration measured by TimingTracker to AnalyticsReporter as a cold_launch
 * event, at most once per process.
 */
package app.device;

import java.util.HashMap;

import analytics.AnalyticsReporter;

public class ColdLaunchReporter {

    private static boolean reported = false;
    public static String launchTraceName = "app_launch";

    public ColdLaunchReporter() {
    }

    public static void stopTrace() {
        TimingTracker.getInstance().mark(launchTraceName);
    }

    public static void reportColdLaunch() {
        if (reported) {
            return;
        }

        // Set before the lookup, so a missing timing still blocks any later report in this
        // process.
        reported = true;
        Long coldLaunch = TimingTracker.getInstance().elapsed(launchTraceName);
        if (coldLaunch != null) {
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("type", "cold_launch");
            properties.put("_duration_ms", coldLaunch);
            AnalyticsReporter.reportEvent(launchTraceName, properties, 1);
        }
    }
}
