package adconfig;

import java.util.HashMap;
import java.util.Map;

/** An ad zone as the mediation core configures it. */
public class AdapterConfig {

    public int adzType;
    public String adzCode = "";
    public Map<String, String> customParams = new HashMap<>();
    /** Per ad network id (see app.mediation.AdNetworkIds), the revenue below which no purchase is reported. */
    public Map<Integer, Double> priceFilterMap = new HashMap<>();
    public String setId = "";
    public String flowGroupId = "";
    public String rotaId = "";
    /** The request optimisation rule; 0 for none. */
    public int reqOpzRule;

    public AdapterConfig() {
    }

    public AdapterConfig(int adzType, String adzCode) {
        this.adzType = adzType;
        this.adzCode = adzCode;
    }
}
