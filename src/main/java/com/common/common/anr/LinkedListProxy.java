package com.common.common.anr;

import java.util.LinkedList;

/**
 * Stands in for QueuedWork's finisher list (API 26 on): finishers are still added to and removed
 * from the original list, but poll() hands none out, so waitToFinish() never waits on them.
 */
public class LinkedListProxy<E> extends LinkedList<E> {

    private final LinkedList<E> origin;

    public LinkedListProxy(LinkedList<E> origin) {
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
    public void clear() {
        origin.clear();
    }

    @Override
    public E poll() {
        return null;
    }
}
