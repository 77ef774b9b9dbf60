package app.device;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Dates, resource strings by name, the main process name and raw bytes. */
public class DateUtils {

    /** The time zone whose midnight starts an SDK day. */
    private static final TimeZone DAY_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    public static String format(long millis, String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(timeZone);
        return format.format(new Date(millis));
    }

    /** Whole calendar days from the day of {@code fromMillis} to the day of {@code toMillis}. */
    public static int daysBetween(long fromMillis, long toMillis) {
        return (int) (dayNumber(toMillis) - dayNumber(fromMillis));
    }

    /** The number of the SDK day that holds {@code millis}, counted from 1970-01-01. */
    public static long dayNumber(long millis) {
        Calendar calendar = Calendar.getInstance(DAY_ZONE);
        calendar.setTimeInMillis(millis);
        return Math.floorDiv(millis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET), 86_400_000L);
    }

    /** The string resource of that name, or "" where the app has none. */
    public static String getStringByName(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getMainProcessName(Context context) {
        String name = context.getApplicationInfo().processName;
        return name != null ? name : context.getPackageName();
    }

    public static byte[] parseBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
