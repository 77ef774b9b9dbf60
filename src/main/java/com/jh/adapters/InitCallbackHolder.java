package com.jh.adapters;

import java.util.ArrayList;
import java.util.List;

/**
 * The callbacks that wait for one SDK's init; they all hear its outcome once it is known. The
 * first to wait starts the init; after a failure the next one starts it again.
 */
public class InitCallbackHolder {

    public interface InitCallback {
        void onInitSucceed(Object data);

        void onInitFail(Object data);
    }

    /** The init callback under the name the MAX adapters use. */
    public interface InitListener extends InitCallback {
    }

    private final List<InitCallback> waiting = new ArrayList<>();
    private boolean started;

    /**
     * Where the SDK is up, the callback hears so at once; else it waits. True when the caller is
     * the first to wait and so starts the init.
     */
    public boolean await(boolean sdkReady, InitCallback callback) {
        if (sdkReady) {
            if (callback != null) {
                callback.onInitSucceed(null);
            }
            return false;
        }
        synchronized (this) {
            if (callback != null) {
                waiting.add(callback);
            }
            if (started) {
                return false;
            }
            started = true;
            return true;
        }
    }

    public void succeed(Object data) {
        for (InitCallback callback : drain()) {
            callback.onInitSucceed(data);
        }
    }

    public void fail(Object data) {
        synchronized (this) {
            started = false;
        }
        for (InitCallback callback : drain()) {
            callback.onInitFail(data);
        }
    }

    private synchronized List<InitCallback> drain() {
        List<InitCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        return callbacks;
    }
}
