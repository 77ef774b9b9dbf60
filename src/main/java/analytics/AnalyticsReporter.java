/*
 * Sends every analytics event to the log under one tag unless the event filter names it; a null
 * property map is logged as {}.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/** Where every analytics event ends: one log line per event, its name and properties. */
public class AnalyticsReporter {

    public static final String TAG = "COM-Analytics";

    public static void reportEvent(String name, Map<String, Object> properties, int type) {
        if (EventFilter.getInstance().isFiltered(name)) {
            return;
        }
        // The TreeMap copy prints the properties in key order, so two events with the same
        // properties give the same log line.
        Log.i(TAG, "event " + name + " " + (properties == null ? "{}" : new TreeMap<>(properties)));
    }

    public static void onForeground(Context context) {
        reportEvent("app_foreground", null, 1);
    }

    public static void onBackground(Context context) {
        reportEvent("app_background", null, 1);
    }
}
