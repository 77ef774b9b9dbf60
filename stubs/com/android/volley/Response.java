package com.android.volley;

/** Part of the stand-in for the SDK's forked Volley (see {@link RequestQueue}). */
public class Response<T> {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
