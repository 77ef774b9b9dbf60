package app.device;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts and signs the online-config protocol's payloads. */
public class DataEncryptor {

    static final String KEY = "cfgProtocolKey16";
    static final String IV = "0000000000000000";

    public static String encrypt(String plain) {
        try {
            return CryptoUtil.encrypt(plain, KEY, IV);
        } catch (Exception e) {
            Logger2.logErrorWithException("COM-DataEncryptor", "encrypt failed: ", e);
            return "";
        }
    }

    /** The protocol's plain text of an answer, or null where it does not decrypt. */
    public static String decrypt(String text) {
        try {
            return CryptoUtil.decrypt(text, KEY, IV);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts with the given key; "" where that fails. */
    public static String decrypt(String key, String text) {
        try {
            return CryptoUtil.decrypt(text, key, IV);
        } catch (Exception e) {
            return "";
        }
    }

    /** HMAC-SHA256 of the payload, as lower-case hex. */
    public static String sign(String payload) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(payload.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
