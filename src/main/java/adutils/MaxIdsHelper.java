package adutils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adconfig.AdapterConfig;
import adconfig.MaxVirIds;

/** The ids a MAX load is reported under: the placement of the network that filled it, and that network's id. */
public class MaxIdsHelper {

    private static final MaxIdsHelper instance = new MaxIdsHelper();

    private final Map<String, String> networkByPlacement = new ConcurrentHashMap<>();

    public static MaxIdsHelper getInstance() {
        return instance;
    }

    /** AppLovin's own demand is reported under the MAX unit; a mediated network under its placement. */
    public String getMaxBiddingReportPid(String networkName, String networkPlacement, AdapterConfig adzConfig,
                                         String unitId, boolean isBidding) {
        String pid = networkPlacement == null || networkPlacement.isEmpty() || "AppLovin".equals(networkName)
                ? unitId : networkPlacement;
        networkByPlacement.put(pid, networkName == null ? "" : networkName);
        return pid;
    }

    public MaxVirIds getMaxVirIdsByUnitid(String placementId, String unitId) {
        String network = networkByPlacement.getOrDefault(placementId, "");
        return new MaxVirIds(unitId, placementId, MaxPriceHelper.getAdzPlatByName(network));
    }
}
