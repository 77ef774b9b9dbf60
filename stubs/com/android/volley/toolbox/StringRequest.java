package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;

/** Part of the stand-in for the SDK's forked Volley: a request whose answer is text. */
public class StringRequest extends Request<String> {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected String parseResponse(byte[] data, String charset) {
        // Always UTF-8 here, while Volley's StringRequest reads the charset from the Content-Type
        // header, else ISO-8859-1.
        return new String(data, Charset.forName(charset));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
