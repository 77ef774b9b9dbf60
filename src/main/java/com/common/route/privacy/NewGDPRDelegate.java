package com.common.route.privacy;

/** Told once when the start-up consent request has ended, whatever its outcome. */
public interface NewGDPRDelegate {
    void onComplete(int requestType, int code, String msg);
}
