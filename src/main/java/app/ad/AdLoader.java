/*
 * Contract for loading with a context and a GNk value, reporting shown, error and closed outcomes
 * through a listener, each tagged with an integer loader type.
 */
package app.ad;

import android.content.Context;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

public interface AdLoader {
    void load(Context activity, GNk nativeAd, AdLoadListener listener);

    interface AdLoadListener {
        void onAdShown(GNk ad, int msAdLoaderType);

        void onAdError(GNk ad, int msAdLoaderType, String msg);

        void onAdClosed(GNk ad, int msAdLoaderType);
    }
}
