package adconfig;

/** The ids that a MAX unit's mediated ad is reported under: the unit, its network placement and network id. */
public class MaxVirIds {

    public final String unitId;
    public final String placementId;
    public final int networkId;

    public MaxVirIds(String unitId, String placementId, int networkId) {
        this.unitId = unitId;
        this.placementId = placementId;
        this.networkId = networkId;
    }

    @Override
    public String toString() {
        return "MaxVirIds{" + unitId + ", " + placementId + ", " + networkId + "}";
    }
}
