package com.jh.adapters;

import java.util.ArrayList;
import java.util.List;

/** The callbacks that wait for one SDK's init; they all hear its outcome once it is known. */
public class InitCallbackHolder {

    public interface InitCallback {
        void onInitSucceed(Object data);

        void onInitFail(Object data);
    }

    /** The init callback under the name the MAX adapters use. */
    public interface InitListener extends InitCallback {
    }

    private final List<InitCallback> waiting = new ArrayList<>();

    public synchronized void add(InitCallback callback) {
        if (callback != null) {
            waiting.add(callback);
        }
    }

    public void succeed(Object data) {
        for (InitCallback callback : drain()) {
            callback.onInitSucceed(data);
        }
    }

    public void fail(Object data) {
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
