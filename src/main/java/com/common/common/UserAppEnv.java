package com.common.common;

/** The SDK's entry into its native library. */
public class UserAppEnv {

    private static final UserAppEnv appEnv = new UserAppEnv();

    public static UserAppEnv getAppEnv() {
        return appEnv;
    }

    public String jniCall(String method, String params) {
        return NativeLib.call(method, params);
    }
}
