package com.common.common.anr;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stands in for QueuedWork's pending finishers (before API 26): finishers are still added to and
 * removed from the original queue, but poll() hands none out, so waitToFinish() never waits.
 */
public class ConcurrentLinkedQueueProxy<E> extends ConcurrentLinkedQueue<E> {

    private final ConcurrentLinkedQueue<E> origin;

    public ConcurrentLinkedQueueProxy(ConcurrentLinkedQueue<E> origin) {
        this.origin = origin;
    }

    @Override
    public boolean add(E e) {
        return origin.add(e);
    }

    @Override
    public boolean remove(Object o) {
        return origin.remove(o);
    }

    @Override
    public E poll() {
        return null;
    }
}
