package com.android.volley;

import android.content.Context;

/** Part of the stand-in for the SDK's forked Volley: the app's shared queue. */
public class VolleySingleton {

    private static VolleySingleton instance;
    private final RequestQueue requestQueue = new RequestQueue(new RequestQueueConfig());

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
