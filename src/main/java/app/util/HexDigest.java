package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Base class for message digest helpers that turn digested bytes into a hex
 * string.
 * 
 */
public abstract class HexDigest {

	/** ASCII hex digits. */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Performs one round of digest on the passed bytes.
	 * 
	 * @param algorithm
	 *            algorithm used to perform digest.
	 * @param data
	 *            data to be digested.
	 * @return the digest performed on the bytes.
	 */
	private static byte[] digest(String algorithm, byte[] data) {
		return getMessageDigest(algorithm).digest(data);
	}

	/**
	 * Converts the first 16 bytes into a char array of 32 hex digits.
	 * 
	 * @param rawDigest
	 *            the raw bytes to be hex-converted.
	 * @return char array of hex digits.
	 */
	private static char[] toHexChars(byte[] rawDigest) {

		int index;
		char[] hexDigestChars = new char[32];

		for (int i = 0; i < hexDigestChars.length; i += 2) {
			index = rawDigest[i / 2];
			hexDigestChars[i] = HEX_DIGITS[index >>> 4 & 0xf];
			hexDigestChars[i + 1] = HEX_DIGITS[index & 0xf];
		}
		return hexDigestChars;
	}

	/**
	 * Returns the hex chars of data digested with a given algorithm.
	 * 
	 * @param algorithm
	 *            algorithm used for digest.
	 * @param data
	 *            data to digest.
	 * @return hex chars of the data digested with a given algorithm.
	 */
	private static char[] digestToHexChars(String algorithm, byte[] data) {
		return toHexChars(digest(algorithm, data));
	}

	/**
	 * Returns the hex string of data digested with a given algorithm.
	 * 
	 * @param algorithm
	 *            algorithm used for digest.
	 * @param data
	 *            data to digest.
	 * @return hex string of the data digested with a given algorithm.
	 */
	private static String digestToHex(String algorithm, byte[] data) {
		return new String(digestToHexChars(algorithm, data));
	}

	/**
	 * Returns the hex string of the digested data.
	 *
	 * @param data
	 *            data to digest.
	 * @return hex string of the digested data.
	 */
	public static String toHex(byte[] data) {
		return digestToHex("", data);
	}

	/**
	 * Returns a <code>MessageDigest</code> for the given <code>algorithm</code>.
	 *
	 * @param algorithm
	 *            the name of the algorithm requested.
	 * @return MessageDigest
	 * @throws IllegalStateException
	 *             if no such algorithm is available
	 */
	private static MessageDigest getMessageDigest(String algorithm) {
		MessageDigest messageDigest;

		try {
			messageDigest = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Could not find MessageDigest "
					+ "with algorithm \"" + algorithm + "\"", e);
		}
		return messageDigest;
	}
}
