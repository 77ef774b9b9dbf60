/*
 * Base listener with a no-op onAdClosed, so subclasses implement only the rest.
 */
package app.ad;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

abstract public class AdLoadListenerAdapter implements AdLoader.AdLoadListener {
    @Override
    public void onAdClosed(GNk ad, int msAdLoaderType) {

    }

}
