package app.onlineconfig;

import android.text.TextUtils;

import app.device.DataEncryptor;
import app.device.Logger2;

/** The online config's log, and the encoding of what it keeps in its preferences. */
public class LogUtils {

    private static final String TAG = "COM-OnlineConfig";

    public static void log(String msg) {
        Logger2.logDebug(TAG, msg);
    }

    public static void logReport(String msg) {
        Logger2.logDebug(TAG + "-Report", msg);
    }

    public static String encode(String value) {
        return TextUtils.isEmpty(value) ? "" : DataEncryptor.encrypt(value);
    }

    /** The plain text of a stored value; "" for an empty or unreadable one. */
    public static String decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String plain = DataEncryptor.decrypt(value);
        return plain == null ? "" : plain;
    }
}
