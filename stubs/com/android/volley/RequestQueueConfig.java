package com.android.volley;

/** Part of the stand-in for the SDK's forked Volley: how many network threads a queue runs. */
public class RequestQueueConfig {

    int threadPoolSize = 4;

    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }
}
