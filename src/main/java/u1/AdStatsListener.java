package u1;

import adcore.AdCoreListener;

/** The core's listener under the name the interstitial adapters use. */
public interface AdStatsListener extends AdCoreListener {
}
