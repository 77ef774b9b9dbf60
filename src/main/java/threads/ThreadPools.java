/*
 * Makes a single-thread scheduled executor whose one thread carries the given name and is a
 * daemon, so it does not keep the JVM from exiting.
 */
package threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The SDK's named worker threads. */
public class ThreadPools {

    public static ScheduledExecutorService createScheduledExecutor(String name) {
        return Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
