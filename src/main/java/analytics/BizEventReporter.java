package analytics;

import java.util.HashMap;

import core.ConfigFlags;

/** Business events of the SDK's own services, each service switched by a build flag. */
public class BizEventReporter {

    private static final BizEventReporter instance = new BizEventReporter();

    public static BizEventReporter getInstance() {
        return instance;
    }

    public boolean isBizEnabled(String biz) {
        return ConfigFlags.getBoolean("biz_event_" + biz, true);
    }

    public void report(HashMap<String, Object> properties) {
        AnalyticsReporter.reportEvent("biz_event", properties, 1);
    }
}
