package base;

import app.device.Logger2;

/** The pay module's log. */
public class LogUtil {

    public static void log(String tag, String msg) {
        Logger2.logDebug(tag, msg);
    }
}
