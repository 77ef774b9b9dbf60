/*
 * Converts config and request values without throwing: the parse helpers fall back to a default,
 * and the string helpers turn null into "" or a default.
 */
package app.device;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Lenient conversions between the loose values of configs and requests. */
public class TypeConverter {

    /**
     * A null value throws inside the try and so also gives the default, as does a number outside
     * the int range.
     */
    public static int toInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long toLong(String value, long defValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static String asString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String toStringOrDefault(Object value, String defValue) {
        return value == null ? defValue : String.valueOf(value);
    }

    /** A plain decimal without exponent or trailing zeros: 2500.0 gives "2500". */
    public static String doubleToString(double value) {
        // Going through Double.toString keeps the shortest decimal form, so 0.1 gives "0.1" rather
        // than its binary expansion; NaN or infinity make BigDecimal throw.
        return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
    }

    /** Encodes a value for a form or query parameter. */
    public static String encode(String value) {
        // Spaces become "+".
        return value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    public static class DateHelper {
        public static String format(Date date) {
            // Formats in the device's default time zone, with a new formatter on each call.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
        }
    }
}
