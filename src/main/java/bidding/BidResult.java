package bidding;

/** The core's answer to a bid: the winning bid's id and price, and its win and loss notice URLs. */
public class BidResult {

    private final String bidId;
    private final double price;
    private final String nurl;
    private final String lurl;

    public BidResult(String bidId, double price, String nurl, String lurl) {
        this.bidId = bidId;
        this.price = price;
        this.nurl = nurl;
        this.lurl = lurl;
    }

    public String getBidId() {
        return bidId;
    }

    public double getPrice() {
        return price;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }
}
