/*
 * Immutable record of one MAX load's prices: the winning network, the second price, its backup,
 * and a platform id for that price, all fixed by the constructor and read through getters.
 */
package com.jh.bean;

/** The prices of a MAX load: the network that won, and the second prices below it. */
public class MaxPriceBean {

    /**
     * All four fields are final and set once, so a bean's prices never change after construction.
     */
    private final int maxPriceSuccessPlat;
    private final double secondBidPrice;
    private final double secondBidPriceBackUp;
    private final int priceAdzPlat;

    public MaxPriceBean(int maxPriceSuccessPlat, double secondBidPrice, double secondBidPriceBackUp, int priceAdzPlat) {
        this.maxPriceSuccessPlat = maxPriceSuccessPlat;
        this.secondBidPrice = secondBidPrice;
        this.secondBidPriceBackUp = secondBidPriceBackUp;
        this.priceAdzPlat = priceAdzPlat;
    }

    public int getMaxPriceSuccessPlat() {
        return maxPriceSuccessPlat;
    }

    public double getSecondBidPrice() {
        return secondBidPrice;
    }

    public double getSecondBidPriceBackUp() {
        return secondBidPriceBackUp;
    }

    public int getPriceAdzPlat() {
        return priceAdzPlat;
    }
}
