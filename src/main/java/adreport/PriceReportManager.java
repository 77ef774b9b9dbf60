package adreport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import analytics.AnalyticsReporter;

/**
 * The prices of mediated networks' ads, kept per placement: the bidding price saved at show time
 * and the purchase price reported once the revenue is known.
 */
public class PriceReportManager {

    private static final PriceReportManager instance = new PriceReportManager();

    private final Map<String, HashMap<String, Object>> byPlacement = new ConcurrentHashMap<>();

    public static PriceReportManager getInstance() {
        return instance;
    }

    private HashMap<String, Object> record(String pid) {
        return byPlacement.computeIfAbsent(pid == null ? "" : pid, key -> new HashMap<>());
    }

    public void saveBiddingPrice(String pid, double adPrice, double losePrice, String losePlat) {
        HashMap<String, Object> record = record(pid);
        record.put("adPrice", adPrice);
        record.put("losePrice", losePrice);
        record.put("losePlat", losePlat);
    }

    public void reportPrice(String pid, String price, String unitId) {
        HashMap<String, Object> properties = new HashMap<>(record(pid));
        properties.put("pid", pid);
        properties.put("price", price);
        properties.put("unitId", unitId);
        AnalyticsReporter.reportEvent("ad_purchase_price", properties, 1);
    }

    /** The creative id recorded for a placement; "" where none is. */
    public String getCreativeId(String pid) {
        Object creativeId = record(pid).get("creativeId");
        return creativeId == null ? "" : creativeId.toString();
    }
}
