package u1;

import adcore.AdCoreListener;

/** The core's listener under the name the banner adapters use. */
public interface BannerStatsListener extends AdCoreListener {
}
