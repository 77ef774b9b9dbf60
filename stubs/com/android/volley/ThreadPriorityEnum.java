package com.android.volley;

/** Part of the stand-in for the SDK's forked Volley: the priority of a queue's network threads. */
public enum ThreadPriorityEnum {
    LOW(Thread.MIN_PRIORITY),
    NORMAL(Thread.NORM_PRIORITY),
    SLIGHT_HIGH(Thread.NORM_PRIORITY + 1),
    HIGH(Thread.MAX_PRIORITY);

    final int javaPriority;

    ThreadPriorityEnum(int javaPriority) {
        this.javaPriority = javaPriority;
    }
}
