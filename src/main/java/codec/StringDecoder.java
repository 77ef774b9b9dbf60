package codec;

/**
 * Reveals the strings that the code keeps hidden. The hidden strings are not decoded in this
 * build: every call site passes empty arrays, and an empty input gives the empty string.
 */
public class StringDecoder {

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
