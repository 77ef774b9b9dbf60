package app.onlineconfig;

import app.device.DataEncryptor;
import app.device.Logger2;

/** The log of the online-config requests, and the decryption of their answers. */
public class OnlineLogger {

    private static final String TAG = "COM-OnlineConfigNet";

    public static void log(String msg) {
        Logger2.logDebug(TAG, msg);
    }

    /** The plain text of an answer; null where it does not decrypt. */
    public static String decrypt(String response) {
        if (response == null) {
            return null;
        }
        String plain = DataEncryptor.decrypt(response);
        if (plain == null) {
            log("answer does not decrypt");
        }
        return plain;
    }
}
