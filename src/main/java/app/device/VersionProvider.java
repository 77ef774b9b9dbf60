package app.device;

import android.content.Context;

import core.AppContextHolder;

/** The app version that the online parameters were requested with. */
public class VersionProvider {

    private static final VersionProvider instance = new VersionProvider();

    public static VersionProvider getInstance() {
        return instance;
    }

    public String getVersion(Context context) {
        return AppContextHolder.getAppVersion(context);
    }
}
