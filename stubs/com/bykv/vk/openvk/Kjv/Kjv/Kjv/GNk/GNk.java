package com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk;

/**
 * Stand-in for a Pangle SDK ad object (an obfuscated class of that SDK). The ad network is not
 * rebuilt: the object carries the ad id that it was made for.
 */
public class GNk {

    private final String adId;

    public GNk(String adId) {
        this.adId = adId;
    }

    public String getAdId() {
        return adId;
    }
}
