package adutils;

import app.device.Logger2;

/** The ad adapters' log. */
public class LogHelper {

    public static void LogDByDebug(String msg) {
        Logger2.logDebug("COM-Ads", msg);
    }
}
