package flags;

import core.AppContextHolder;

/** Developer switches. */
public class DevFlags {

    /** A debuggable build runs in debug mode. */
    public static boolean isDebugMode() {
        return AppContextHolder.isDebuggable();
    }
}
