package r1;

import adconfig.AdapterConfig;

/** An interstitial ad zone's config. */
public class InterstitialAdConfig extends AdapterConfig {

    public InterstitialAdConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
