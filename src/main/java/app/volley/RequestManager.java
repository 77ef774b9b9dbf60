/*
 * Lazily created singleton whose public operations do nothing: init ignores its context, queue and
 * executor and returns the shared instance, while logEvent and release have empty bodies.
 */
package app.volley;

import android.content.Context;

import com.android.volley.RequestQueue;

import java.util.concurrent.ExecutorService;

/**
 * 管理Volley的manager
 */
public class RequestManager {

    /**
     * volatile makes the double-checked creation publish a fully constructed instance to other
     * threads.
     */
    private volatile static RequestManager instance;

    private RequestManager() {
    }

    public synchronized static void logEvent(String event, String extraParam) {
    }

    public static RequestManager init(final Context context, final RequestQueue requestQueue,
                                      final ExecutorService executorService) {
        return RequestManager.getInstance();
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager();
                }
            }
        }
        return instance;
    }

    public void release() {
    }
}
