package com.common.common;

import app.device.DataEncryptor;

/**
 * Stand-in for the SDK's native library behind {@link UserAppEnv#jniCall}, which cannot load on
 * the JVM. Method "3" encrypts a request body with the protocol's key; it knows no other method.
 */
class NativeLib {

    static String call(String method, String params) {
        if ("3".equals(method)) {
            return DataEncryptor.encrypt(params);
        }
        throw new UnsupportedOperationException("native method " + method);
    }
}
