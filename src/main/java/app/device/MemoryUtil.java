/*
 * Formats memory sizes and logs system and process memory figures at debug level through
 * SdkLogger. isLowMemory reads the system-wide ActivityManager.MemoryInfo, logs its totals and
 * low-memory threshold, then calls logProcessMemory to log this process's PSS and dirty-page
 * figures for the Dalvik, native and other categories. It returns the system's low-memory flag.
 * Kilobyte figures go through formatKilobytes, which scales them to bytes and hands them to
 * formatBytes.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MemoryUtil {

    /**
     * 根据内存字节以最大单位显示。
     *
     * @param bytes 内存字节大小.
     * @return 字符串的样式的内存信息
     */
    public static String formatBytes(double bytes) {
        // Each step divides by 1024 and returns the previous level's value once the next level
        // drops below 1; e.g. 3,145,728 bytes gives k=3072 and m=3, g is below 1, so the result is
        // "3.00", the number alone.
        double k = bytes / 1024;
        // Below 1024 the raw double is concatenated, so 512 becomes "512.0Byte".
        if (k < 1) return bytes + "Byte";
        double m = k / 1024;
        // Double.toString gives the printed decimal, which BigDecimal then rounds half-up to two
        // places.
        if (m < 1) return new BigDecimal(Double.toString(k)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "";
        double g = m / 1024;
        if (g < 1) return new BigDecimal(Double.toString(m)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "";
        double t = g / 1024;
        if (t < 1) return new BigDecimal(Double.toString(g)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "";
        // At 1024 or more in the previous level, the value is given in the fourth level with two
        // decimals.
        return new BigDecimal(t).setScale(2, RoundingMode.HALF_UP).toPlainString() + "";
    }


    /**
     * 根据内存KB以最大单位显示。
     *
     *
     * @param kilobytes 内存KB大小.
     * @return 字符串的样式的内存信息
     */
    public static String formatKilobytes(double kilobytes) {
        // PSS and dirty figures arrive in kilobytes, so they are scaled to bytes to let
        // formatBytes choose the level.
        return formatBytes(kilobytes * 1024);
    }

    /**
     * 调用ActivityManager的接口输出当前进程的内存信息。
     *
     * @param activityManager
     */
    private static void logProcessMemory(ActivityManager activityManager) {
        // The query passes only the current pid, so the first entry describes this process; the
        // length check covers an empty result.
        Debug.MemoryInfo[] processMemoryInfoArr = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        if (processMemoryInfoArr.length > 0) {
            log("-PSS memoryInfo,totalPss: " + formatKilobytes(processMemoryInfoArr[0].getTotalPss()));

            int dalvikPss = processMemoryInfoArr[0].dalvikPss;
            int dalvikPrivateDirty = processMemoryInfoArr[0].dalvikPrivateDirty;
            int dalvikSharedDirty = processMemoryInfoArr[0].dalvikSharedDirty;
            log(" dalvikPss: " + formatKilobytes(dalvikPss));
            log(" privateDirty: " + formatKilobytes(dalvikPrivateDirty));
            log(" sharedDirty: " + formatKilobytes(dalvikSharedDirty));
            log("\n");

            int nativePss = processMemoryInfoArr[0].nativePss;
            int nativePrivateDirty = processMemoryInfoArr[0].nativePrivateDirty;
            int nativeSharedDirty = processMemoryInfoArr[0].nativeSharedDirty;
            log(" nativePss: " + formatKilobytes(nativePss));
            log(" privateDirty: " + formatKilobytes(nativePrivateDirty));
            log(" sharedDirty: " + formatKilobytes(nativeSharedDirty));

            int otherPss = processMemoryInfoArr[0].otherPss;
            int otherPrivateDirty = processMemoryInfoArr[0].otherPrivateDirty;
            int otherSharedDirty = processMemoryInfoArr[0].otherSharedDirty;
            log(" otherPss: " + formatKilobytes(otherPss));
            log(" privateDirty: " + formatKilobytes(otherPrivateDirty));
            log(" sharedDirty: " + formatKilobytes(otherSharedDirty));
        }
    }


    /**
     * 判断设备是否处于 低内存运行运行 状态
     *
     * @param context
     * @return true 低内存运行状态
     */
    public static boolean isLowMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Total and available memory are logged in bytes as reported by the system.
        log("" + formatBytes(memoryInfo.totalMem));
        log("" + formatBytes(memoryInfo.availMem));

        log("系统剩余内存低于 " + formatBytes(memoryInfo.threshold) + " 时视为低内存运行");
        log("系统是否处于低内存运行：" + memoryInfo.lowMemory);

        logProcessMemory(activityManager);

        // The flag comes from the system rather than from comparing availMem and threshold here.
        return memoryInfo.lowMemory;
    }

    private static void log(String log) {
        SdkLogger.logDebug("MemoryUtil", log);
    }
}
