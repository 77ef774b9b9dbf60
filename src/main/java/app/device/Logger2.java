/*
 * Static logcat front for the app. Every debug, error and info method funnels into printLog, which
 * prints only when the tag and message are non-null and either logEnabled is set or the app is
 * debuggable. logEnabled stays false until init runs checkLogEnabled, so calls made before init
 * print only in debuggable builds. checkLogEnabled enables logging through a forced config flag, a
 * stored preference, an online setting combined with ADB on API 21 and 22, or a marker file in
 * external storage.
 */
package app.device;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.common.common.utils.SharedPreferencesUtil;

import java.io.File;

import core.AppConfig;
import core.AppContextHolder;
import core.OnlineConfig;

public class Logger2  {

    public static void logSdkDebug(String msg){
        logDebug("COM-SDK_DEV", msg);
    }

    public static void logErrorWithException(String tag, String msg, Throwable e) {
        // The exception message is appended straight after msg with no separator, and e must not
        // be null.
        printLog(tag, msg + e.getMessage(), 1);
    }


    public static void logDebugSdk(String msg){
        printLog("COM-SDK_DEV", msg, 0);
    }

    public static void logSdkError(String msg){
        logError("COM-SDK_DEV", msg);
    }
    /**
     * Set only as a side effect of checkLogEnabled, and only once the force flag and the
     * preference have both failed to enable logging.
     */
    public static String logFilePath;
    public static boolean logEnabled;

    public static void logDebugNoTag(String s) {
        logTaggedDebugNoTag("", s);
    }

    public static void logDebug(String tag,String msg){
        printLog(tag, msg, 0);
    }

    /**
     * The first check that holds returns true, so later checks never run. For example, with
     * apptool_log stored as true there is no ADB lookup and no storage access.
     */
    private static boolean checkLogEnabled(Context context) {
        if (AppConfig.forceLog) {
            return true;
        }
        String logConfig = SharedPreferencesUtil.getInstance().getString(context, "apptool_log", "");
        if ("true".equals(logConfig)) {
            return true;
        } else {
            int currentApiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentApiVersion == android.os.Build.VERSION_CODES.LOLLIPOP || currentApiVersion == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                int ret = OnlineConfig.getInt("AppLocation", 0);
                // Only on API 21 and 22: an online AppLocation value of 1 together with ADB
                // enabled switches logging on.
                if (ret == 1 && Settings.Secure.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0) {
                    return true;
                }
            }
            String name = AppConfig.appInfo.name;
            String app_name = DateUtils.getStringByName(name, context);
            // 外部存储根目录
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            // The marker is APP_TOOLS/<app name>_CommonTestModel under the storage root. The mere
            // existence of that file enables logging.
            logFilePath = path + File.separator + "APP_TOOLS" + File.separator + app_name + "_CommonTestModel";
            File file = new File(logFilePath);
            if (file.exists()) {
                return true;
            } else {
                return false;
            }
        }

    }

    public static void logInfo(String tag, String msg) {
        printLog(tag, msg, 2);
    }

    public static void logTaggedDebug(String tag, String msg) {
        printLog(tag, msg, 0);
    }

    public static void init(Context context) {
        logEnabled = checkLogEnabled(context);
    }

    public static void logSdkErrorQuiet(String msg) {
        printLog("COM-SDK_DEV", msg, 1);
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void logDebugWithException(String tag, String msg, Throwable e) {
        printLog(tag, msg + e.getMessage(), 0);

    }
    public static void logError(String tag, String msg) {
        printLog(tag, msg, 1);
    }

    public static void logErrorTag(String tag, String msg) {
        printLog(tag, msg, 1);
    }

    // region 日志打印=========================================================================
    /**
     * describe:私有静态原类型日志打印方法
     */
    private static void printLog(String tag, String msg, int type) {
        // type 0 prints as debug, 1 as error and 2 as info; any other value prints nothing.
        if (tag != null && msg != null) {
            if (logEnabled || AppContextHolder.isDebuggable()) {
                if (type == 0) {
                    Log.d(tag, msg);
                } else if (type == 1) {
                    Log.e(tag, msg);
                } else if (type == 2) {
                    Log.i(tag, msg);
                }

            }
        }
    }

    public static void logTaggedDebugNoTag(String tag, String s) {
        printLog(tag, s, 0);
    }
}
