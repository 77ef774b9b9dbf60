/*
 * Runs a sync callable on a daemon thread up to three times and reports start, retries and the
 * outcome through SyncCallback. start() resets the run count and launches runAll(), which loops
 * over runs and waits longer after each failure. finish() posts the final outcome to the main
 * looper and clears the running flag in that same task. Because of this, a second start() is
 * refused until the outcome is being delivered.
 */
package app.onlineconfig;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs one sync off the main thread and tries again after a failure, up to {@link #MAX_RUNS}
 * runs in all. The callback hears of the outcome on the main looper.
 */
public class SyncTask {

    public static final int MAX_RUNS = 3;
    private static final long RETRY_DELAY_MS = 1000;

    public interface SyncCallback {
        void onSuccess(ParseResult result);

        void onRetry(int runCount);

        void onFailure();

        void onStart();
    }

    private final Callable<ParseResult> sync;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SyncCallback callback;
    private volatile int runCount;
    private volatile boolean running;

    public SyncTask(Callable<ParseResult> sync) {
        this.sync = sync;
    }

    public void setCallback(SyncCallback callback) {
        this.callback = callback;
    }

    public int getRunCount() {
        return runCount;
    }

    /**
     * The callback must be set before this call. onStart runs at once on the caller's thread and
     * is not posted to the main looper.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        runCount = 0;
        callback.onStart();
        Thread thread = new Thread(this::runAll, "OnlineConfigSync");
        thread.setDaemon(true);
        thread.start();
    }

    private void runAll() {
        while (runCount < MAX_RUNS) {
            runCount++;
            ParseResult result = null;
            try {
                result = sync.call();
            } catch (Exception e) {
                LogUtils.log("sync run " + runCount + " failed: " + e);
            }
            // A run fails either when the callable throws, which leaves result null, or when it
            // returns a result whose success is false.
            if (result != null && result.success) {
                final ParseResult done = result;
                finish(() -> callback.onSuccess(done));
                return;
            }
            if (runCount < MAX_RUNS) {
                final int count = runCount;
                mainHandler.post(() -> callback.onRetry(count));
                try {
                    // The wait grows with each run: 1000 ms after run 1, 2000 ms after run 2, and
                    // no wait after the third run fails.
                    Thread.sleep(RETRY_DELAY_MS * runCount);
                } catch (InterruptedException e) {
                    // An interrupt stops the retries and goes straight to onFailure.
                    break;
                }
            }
        }
        finish(() -> callback.onFailure());
    }

    private void finish(Runnable outcome) {
        mainHandler.post(() -> {
            running = false;
            outcome.run();
        });
    }
}
