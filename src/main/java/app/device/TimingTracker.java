package app.device;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Marks named points of the app's run, each measured from the app's start mark. */
public class TimingTracker {

    private static final String TAG = "COM-Timing";
    private static final TimingTracker instance = new TimingTracker();

    private final Map<String, Long> marks = new ConcurrentHashMap<>();
    private long startedAt = -1;

    public static TimingTracker getInstance() {
        return instance;
    }

    /** The start mark, set when the app starts. */
    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        marks.clear();
    }

    public void mark(String name) {
        marks.put(name, SystemClock.elapsedRealtime());
    }

    /** Milliseconds from the start mark to the named mark; null if either is missing. */
    public Long elapsed(String name) {
        Long at = marks.get(name);
        if (at == null || startedAt < 0) {
            return null;
        }
        return at - startedAt;
    }

    public void debug(String msg) {
        Log.d(TAG, msg);
    }

    public void warn(String msg) {
        Log.w(TAG, msg);
    }
}
