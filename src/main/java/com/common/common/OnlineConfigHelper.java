package com.common.common;

import app.onlineconfig.OnlineConfigManager;

/** Reads one online parameter; "" where the server has not set it. */
public class OnlineConfigHelper {

    public static String getOnlineConfigParams(String key) {
        return OnlineConfigManager.getInstance().getParam(key);
    }
}
