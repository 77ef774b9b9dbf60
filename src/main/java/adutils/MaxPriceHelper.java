package adutils;

import com.applovin.mediation.MaxAd;
import com.jh.bean.MaxPriceBean;

import java.util.Locale;
import java.util.Map;

import adconfig.AdapterConfig;
import app.device.TypeConverter;
import app.mediation.AdNetworkIds;

/** Network ids and price rules of MAX loads. */
public class MaxPriceHelper {

    private static final MaxPriceHelper instance = new MaxPriceHelper();

    public static MaxPriceHelper getInstance() {
        return instance;
    }

    /** The mediation's id of a network named by MAX; 0 for one it does not know. */
    public static int getAdzPlatByName(String networkName) {
        if (networkName == null) {
            return 0;
        }
        String key = networkName.toLowerCase(Locale.ENGLISH).replace("_exchange", "").replace("_bidding", "").trim();
        return TypeConverter.toInt(AdNetworkIds.networkIds.get(key), 0);
    }

    /** A purchase is reported unless the zone filters the network's revenue below a floor. */
    public static boolean canReportPurchase(double revenue, int adzPlatId, Map<Integer, Double> priceFilterMap) {
        Double floor = priceFilterMap == null ? null : priceFilterMap.get(adzPlatId);
        return floor == null || revenue >= floor;
    }

    /** The winning network and, with no other bid known, the ad's own revenue as its second price. */
    public MaxPriceBean getMaxPriceBean(MaxAd ad, AdapterConfig adzConfig, boolean isBidding, int platId,
                                        String adzPlat, double revenue) {
        return new MaxPriceBean(platId, revenue, 0, getAdzPlatByName(ad.getNetworkName()));
    }
}
