package adconfig;

/** One ad platform of a zone as the mediation core configures it. */
public class PlatformConfig {

    /** The platform's id in the mediation, e.g. 760 for AppLovin MAX rewarded video. */
    public int platId;

    /** The platform's ids, comma-separated, in the order its adapter reads them. */
    public String adIdVals = "";

    /** The waterfall price of the platform; 0 for one that takes part in bidding. */
    public double price;

    public PlatformConfig() {
    }

    public PlatformConfig(int platId, String adIdVals, double price) {
        this.platId = platId;
        this.adIdVals = adIdVals;
        this.price = price;
    }
}
