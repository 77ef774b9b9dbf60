package com.applovin.mediation;

/** Stand-in for AppLovin MAX's loaded ad. */
public class MaxAd {

    private final String adUnitId;
    private final String networkName;
    private final String networkPlacement;
    private final double revenue;

    public MaxAd(String adUnitId, String networkName, String networkPlacement, double revenue) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.networkPlacement = networkPlacement;
        this.revenue = revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return networkPlacement;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * Fixed here, while MAX reports each ad's own precision, which may also be estimated,
     * publisher_defined or undefined.
     */
    public String getRevenuePrecision() {
        return "exact";
    }

    @Override
    public String toString() {
        return "MaxAd{" + adUnitId + ", " + networkName + ", revenue " + revenue + "}";
    }
}
