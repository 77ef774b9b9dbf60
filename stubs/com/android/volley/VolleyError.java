package com.android.volley;

/** Part of the stand-in for the SDK's forked Volley: a failed request, with its HTTP status if any. */
public class VolleyError extends Exception {

    public final int statusCode;

    public VolleyError(String message) {
        this(message, 0, null);
    }

    public VolleyError(String message, int statusCode, Throwable cause) {
        super(message, cause);
        this.statusCode = statusCode;
    }
}
