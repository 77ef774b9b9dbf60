package app.device;

import android.content.Context;

import java.lang.ref.WeakReference;

public class ContextHolder {

    private static WeakReference<Context> contextRef;

    public static Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }
}
