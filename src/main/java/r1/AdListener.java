package r1;

import adconfig.PlatformConfig;

/** The ad platform config under the name the older adapters use; it is {@link PlatformConfig}. */
public class AdListener extends PlatformConfig {

    public AdListener(int platId, String adIdVals, double price) {
        super(platId, adIdVals, price);
    }
}
