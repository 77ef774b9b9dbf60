/*
 * The calls an adapter makes into the mediation core, one per event of its ad from loading to
 * closing; each passes the adapter itself, so the core can tell which adapter reported.
 */
package adcore;

import com.jh.adapters.AdapterBase;

/** How an adapter tells the mediation core what happened to its ad. */
public interface AdCoreListener {
    void onReceiveAdSuccess(AdapterBase adapter);

    void onReceiveAdFailed(AdapterBase adapter, String msg);

    void onBidPrice(AdapterBase adapter, double price);

    void onShowAd(AdapterBase adapter);

    void onShowAdError(AdapterBase adapter, int code, String msg);

    void onClickAd(AdapterBase adapter);

    void onVideoStarted(AdapterBase adapter);

    void onVideoCompleted(AdapterBase adapter);

    void onVideoRewarded(AdapterBase adapter, String reward);

    void onCloseAd(AdapterBase adapter);
}
