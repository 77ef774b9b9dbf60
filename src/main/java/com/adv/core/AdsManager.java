package com.adv.core;

import app.callback2.GameCallbackHelper;

/** The ads side's route to the game. */
public class AdsManager {

    private static final AdsManager instance = new AdsManager();

    public static AdsManager getInstance() {
        return instance;
    }

    /** The revenue of one shown ad, handed to the game. */
    public void ecpmCallBack(int adzType, double revenue) {
        GameCallbackHelper.getInstance().adECPMCallBack2(adzType, revenue);
    }
}
