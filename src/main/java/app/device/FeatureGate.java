package app.device;

import android.content.Context;

import core.AppContextHolder;

/** The base conditions that a user must meet before some features are offered. */
public class FeatureGate {

    private static final FeatureGate instance = new FeatureGate();

    public static FeatureGate getInstance() {
        return instance;
    }

    /** The launch records exist: the app has counted at least one launch. */
    public boolean isDataReady(Context context) {
        return context != null && LaunchTracker.getInstance().getLaunchCount() > 0;
    }

    /** The first play time, the install date, has been recorded. */
    public boolean isInstallDateReady(Context context) {
        return context != null && AppContextHolder.getInt("user_firstPlayTime", 0) != 0;
    }
}
