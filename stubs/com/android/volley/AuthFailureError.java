package com.android.volley;

/** Part of the stand-in for the SDK's forked Volley: a request's body or headers could not be made. */
public class AuthFailureError extends VolleyError {

    public AuthFailureError(String message) {
        super(message);
    }
}
