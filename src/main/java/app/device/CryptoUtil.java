/*
 * Encrypts text to URL-safe Base64 without padding and decrypts it back; each direction builds a
 * fresh cipher from the key and IV strings, taken as their UTF-8 bytes.
 */
package app.device;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES/CBC with PKCS5 padding, carried as URL-safe Base64 text. */
public class CryptoUtil {

    public static String encrypt(String plain, String key, String iv) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public static String decrypt(String text, String key, String iv) throws Exception {
        byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(decode(DateUtils.parseBytes(text)));
        return new String(plain, StandardCharsets.UTF_8);
    }

    /** Base64 in either alphabet, padded or not. */
    public static byte[] decode(byte[] base64) {
        // Mapping '+' and '/' to '-' and '_' lets standard-alphabet text through the URL decoder,
        // which accepts input with or without '=' padding.
        String text = new String(base64, StandardCharsets.US_ASCII).trim().replace('+', '-').replace('/', '_');
        return Base64.getUrlDecoder().decode(text);
    }

    /**
     * The key's UTF-8 bytes must be 16, 24 or 32 long and the IV's exactly 16, or init throws;
     * callers get that failure as the method's Exception.
     */
    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
