package com.common.route.privacy;

/** Told when the user has answered the consent form. */
public interface UmpResultListener {
    void onResult();
}
