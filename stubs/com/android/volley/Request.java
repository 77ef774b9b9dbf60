package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the SDK's forked Volley: one HTTP request and the listeners of its
 * outcome.
 */
public abstract class Request<T> {

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    private final String requestUUID = UUID.randomUUID().toString();
    private Object tag;
    /**
     * Stored but never read, since the queue here has no cache, while Volley answers a cacheable
     * request from its cache when it can.
     */
    private boolean shouldCache = true;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getRequestUUID() {
        return requestUUID;
    }

    /** The business this request belongs to, as the queue's log names it. */
    public String getBizName() {
        return "";
    }

    /** Whether the caller has encrypted the payload itself with the framework's protocol. */
    public boolean useFrameworkEncryption() {
        return false;
    }

    public Request<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public Request<T> setShouldCache(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public Request<T> setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    /** The body: the form-encoded params, or null where there are none. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new AuthFailureError(e.getMessage());
        }
        // Encoded with the platform default charset here, while Volley encodes with
        // getParamsEncoding, which is UTF-8 unless overridden.
        return body.toString().getBytes();
    }

    protected abstract T parseResponse(byte[] data, String charset);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
