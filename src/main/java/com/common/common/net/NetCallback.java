package com.common.common.net;

/** The outcome of a request to an SDK server. */
public interface NetCallback<T> {
    void onSuccess(T response);

    void onFailed(String code, String msg);
}
