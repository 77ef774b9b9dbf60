package net;

/** The outcome of a request sent with {@link NetClient}. */
public interface ResponseCallback<T> {
    void onSuccess(T response);

    void onFailed(String msg);
}
