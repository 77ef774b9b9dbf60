/*
 * Holds two pieces of app state for other code to read: a restored flag that, once onStateRestored
 * sets it, nothing here clears; and the resumed activity, held weakly so this singleton does not
 * keep it alive.
 */
package app.context;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Whether the app came back from a saved state, and which activity is resumed. */
public class AppContextHolder {

    private static final AppContextHolder instance = new AppContextHolder();

    private boolean restored;
    private WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static AppContextHolder getInstance() {
        return instance;
    }

    public void onStateRestored() {
        restored = true;
    }

    public boolean isRestored() {
        return restored;
    }

    public void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    /**
     * Clears the reference whichever activity stopped.
     */
    public void onActivityStopped() {
        resumedActivity = new WeakReference<>(null);
    }

    public Activity getResumedActivity() {
        return resumedActivity.get();
    }
}
