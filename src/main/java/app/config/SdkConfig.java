package app.config;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The SDK's run-time settings and the activity it currently works with. */
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();

    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static SdkConfig getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /** The consent request keeps its time-out in this build. */
    public boolean isTimeoutDisabled() {
        return false;
    }
}
