/*
 * Holds the fields that an S2S adapter fills for one bid request. Most setters return this, so
 * they can be chained. The three floor setters return void, so each must be its own statement.
 * toString prints every field except the token, and it shows the floor only when
 * s2s_return_floor_price is set.
 */
package bidding;

/** What an S2S adapter puts into the core's bid request for its platform. */
public class BidRequest {

    private String appId;
    private String placementId;
    private String platId;
    private String adzTag;
    private String token;
    private long timestamp;
    private String zKey;
    private int adzType;
    /**
     * While this is false, toString prints "none" for the floor, even if bidFloor holds a value.
     */
    private boolean s2s_return_floor_price;
    /**
     * Stays 0.0 until setBidFloor runs, so getBidFloor returns 0.0 before then.
     */
    private double bidFloor;
    private String bidFloorCur;

    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BidRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    public void setS2s_return_floor_price(boolean returnFloorPrice) {
        this.s2s_return_floor_price = returnFloorPrice;
    }

    public void setBidFloor(double bidFloor) {
        this.bidFloor = bidFloor;
    }

    public void setBidFloorCur(String bidFloorCur) {
        this.bidFloorCur = bidFloorCur;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getToken() {
        return token;
    }

    public double getBidFloor() {
        return bidFloor;
    }

    @Override
    public String toString() {
        // Example: with the flag set, bidFloor 0.5 and currency "USD", the tail reads "floor=0.5
        // USD"; with the flag clear, it reads "floor=none".
        return "BidRequest{appId=" + appId + ", placementId=" + placementId + ", platId=" + platId + ", adzTag=" + adzTag
                + ", timestamp=" + timestamp + ", zKey=" + zKey + ", adzType=" + adzType + ", floor="
                + (s2s_return_floor_price ? bidFloor + " " + bidFloorCur : "none") + "}";
    }
}
