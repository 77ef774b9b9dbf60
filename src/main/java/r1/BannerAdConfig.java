package r1;

import adconfig.AdapterConfig;

/** A banner ad zone's config. */
public class BannerAdConfig extends AdapterConfig {

    public BannerAdConfig(int adzType, String adzCode) {
        super(adzType, adzCode);
    }
}
