package com.maticoo.sdk.ad.banner;

/** Stand-in for zMaticoo's banner options. */
public class BannerAdOptions {

    final String placementId;
    final boolean autoRefresh;

    private BannerAdOptions(String placementId, boolean autoRefresh) {
        this.placementId = placementId;
        this.autoRefresh = autoRefresh;
    }

    public static class Builder {
        private final String placementId;
        private boolean autoRefresh = true;

        public Builder(String placementId) {
            this.placementId = placementId;
        }

        public Builder setAutoRefresh(boolean autoRefresh) {
            this.autoRefresh = autoRefresh;
            return this;
        }

        public BannerAdOptions build() {
            return new BannerAdOptions(placementId, autoRefresh);
        }
    }
}
