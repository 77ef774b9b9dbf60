package com.common.pay;

/** The app's pay setup. */
public class PayManagerCom {

    /** Google Play, the one pay channel of this app. */
    public static final String GOOGLE_PAY = "googlepay";

    private static final PayManagerCom instance = new PayManagerCom();

    public static PayManagerCom getInstance() {
        return instance;
    }

    /** The pay channel for a product; every product here is paid through Google Play. */
    public String getPayChannel(String productId) {
        return GOOGLE_PAY;
    }
}
