package com.android.volley;

/** Part of the stand-in for the SDK's forked Volley: how long a request waits and how often it is retried. */
public interface RetryPolicy {
    int getCurrentTimeout();

    int getMaxRetries();
}
