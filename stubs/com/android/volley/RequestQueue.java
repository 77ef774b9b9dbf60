/*
 * Unlike Volley, a request runs as soon as it is added, with no start call, no cache and no
 * dispatcher threads, and its outcome is still posted to the main looper.
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the SDK's forked Volley, written for this project: real HTTP over
 * HttpURLConnection on the queue's own threads, with every outcome delivered on the main looper.
 *
 * <p>One setting, the system property {@value #HOST_MAP_PROPERTY}, maps fixed base addresses of
 * the code to other ones, for example {@code https://remotecfg.example:8608=http://127.0.0.1:8608},
 * pairs separated by commas.
 */
public class RequestQueue {

    public static final String HOST_MAP_PROPERTY = "volley.hostMap";
    private static final String TAG = "Volley";

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int threadPriority = Thread.NORM_PRIORITY;

    public RequestQueue(RequestQueueConfig config) {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "Volley-" + count.incrementAndGet());
            thread.setDaemon(true);
            thread.setPriority(threadPriority);
            return thread;
        };
        executor = Executors.newFixedThreadPool(Math.max(1, config.threadPoolSize), factory);
    }

    public void setThreadPriority(ThreadPriorityEnum priority) {
        threadPriority = priority.javaPriority;
    }

    public <T> Request<T> add(Request<T> request) {
        executor.execute(() -> perform(request));
        return request;
    }

    /** The address a request really goes to, after the host map. */
    public static String mapUrl(String url) {
        String map = System.getProperty(HOST_MAP_PROPERTY, "");
        for (String pair : map.split(",")) {
            int eq = pair.indexOf('=');
            String from = eq > 0 ? pair.substring(0, eq).trim() : "";
            if (!from.isEmpty() && url.startsWith(from)) {
                return pair.substring(eq + 1).trim() + url.substring(from.length());
            }
        }
        return url;
    }

    private <T> void perform(Request<T> request) {
        VolleyError error = null;
        for (int attempt = 0; attempt <= request.getRetryPolicy().getMaxRetries(); attempt++) {
            try {
                T response = execute(request);
                mainHandler.post(() -> request.deliverResponse(response));
                return;
            } catch (VolleyError e) {
                error = e;
                // Only I/O failures, which carry status 0, are retried, up to getMaxRetries more
                // times with the same timeout, and any non-2xx answer stops at once.
                if (e.statusCode != 0) {
                    break;
                }
            }
        }
        Log.d(TAG, "[" + request.getBizName() + "] " + request.getUrl() + " failed: " + error.getMessage());
        final VolleyError failure = error;
        mainHandler.post(() -> request.deliverError(failure));
    }

    private <T> T execute(Request<T> request) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mapUrl(request.getUrl())).openConnection();
            int timeout = request.getRetryPolicy().getCurrentTimeout();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // 1 is Volley's POST, and every other method, PUT and DELETE included, goes out as GET
            // here.
            if (request.getMethod() == 1) {
                connection.setRequestMethod("POST");
                byte[] body = request.getBody();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                try (OutputStream out = connection.getOutputStream()) {
                    if (body != null) {
                        out.write(body);
                    }
                }
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new VolleyError("HTTP " + status, status, null);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
                return request.parseResponse(data.toByteArray(), "UTF-8");
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new VolleyError(e.toString(), 0, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
