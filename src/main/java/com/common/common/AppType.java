package com.common.common;

/** What kind of app hosts the SDK. */
public enum AppType {
    SDK,
    C_GAME_APP
}
