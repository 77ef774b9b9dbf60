/*
 * Builds one revenue event per shown ad: a caller fills an AdsRevenueBean through its constructor
 * and setters, then reportMaxAppPurchase sends a copy of its values, plus the purchase flag, as an
 * "ad_revenue" event.
 */
package adutils;

import java.util.HashMap;

import analytics.AnalyticsReporter;

/** Reports the revenue of each shown ad. */
public class RevenueReporter {

    private static final RevenueReporter instance = new RevenueReporter();

    public static RevenueReporter getInstance() {
        return instance;
    }

    /**
     * The bean's values are copied first, so adding reportPurchase leaves the bean itself
     * unchanged. canReportPurchase is only sent as a property; a false value does not stop the
     * event.
     */
    public void reportMaxAppPurchase(AdsRevenueBean bean, boolean canReportPurchase) {
        HashMap<String, Object> properties = new HashMap<>(bean.values);
        properties.put("reportPurchase", canReportPurchase);
        AnalyticsReporter.reportEvent("ad_revenue", properties, 1);
    }

    /** One shown ad's revenue and where it came from. */
    public static class AdsRevenueBean {
        /**
         * Event properties by key; each setter writes one or more keys, and calling the same
         * setter again replaces the earlier value.
         */
        final HashMap<String, Object> values = new HashMap<>();

        public AdsRevenueBean(double revenue, int platId, String adzCode, String networkName, int intToVideo, int videoToInt) {
            values.put("revenue", revenue);
            values.put("platId", platId);
            values.put("adzCode", adzCode);
            values.put("network", networkName);
            values.put("intToVideo", intToVideo);
            values.put("videoToInt", videoToInt);
        }

        public void setPrecisionTypeStr(String precision) {
            values.put("precision", precision);
        }

        public void setCreativeIdPrimary(String creativeId) {
            values.put("creativeIdPrimary", creativeId);
        }

        public void setCreativeId(String creativeId) {
            values.put("creativeId", creativeId);
        }

        /**
         * Writes the three ids in one call, so the event's setId, flowGroupId and rotaId always
         * come from the same call.
         */
        public void setRotaMessage(String setId, String flowGroupId, String rotaId) {
            values.put("setId", setId);
            values.put("flowGroupId", flowGroupId);
            values.put("rotaId", rotaId);
        }

        public void setSecond_price_max(double price) {
            values.put("second_price_max", price);
        }

        public void setSecond_price_backup(double price) {
            values.put("second_price_backup", price);
        }

        public void setShowType(int showType) {
            values.put("showType", showType);
        }
    }
}
