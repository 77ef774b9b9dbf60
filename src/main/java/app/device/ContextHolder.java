package app.device;

import android.content.Context;

import core.AppContextHolder;

public class ContextHolder {

    /** The app's context, which core.AppContextHolder holds once the app has started. */
    public static Context getContext() {
        return AppContextHolder.getContext();
    }
}
