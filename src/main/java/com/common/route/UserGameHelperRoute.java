package com.common.route;

import app.callback2.GameCallbackHelper;

/** The SDK's route to the game for the events of its own services. */
public class UserGameHelperRoute {

    private static final UserGameHelperRoute instance = new UserGameHelperRoute();

    public static UserGameHelperRoute getInstance() {
        return instance;
    }

    /** The online parameters' load state: 0 failed, 1 loaded, 2 loaded from the cache. */
    public void onlineParamLoadStateCallBack(int code) {
        GameCallbackHelper.getInstance().onlineParamLoadStateCallBack2(code);
    }
}
