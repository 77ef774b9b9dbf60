/*
 * Finds the name of the process this code runs in and caches the first non-empty answer in a
 * static field. It tries Application.getProcessName on API 28 and later, then reflection on
 * ActivityThread, then a pid scan of running processes. isMainProcess compares that name with the
 * main process name from DateUtils.
 */
package app.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.List;

public class ProcessUtil {
    /**
     * Shared by all callers. A null or empty result is stored too, but such a value is not treated
     * as cached, so the next call retries every source.
     */
    private static String cachedProcessName;
    @Nullable
    public static String getCurrentProcessName(@NonNull Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        String name = getProcessNameFromApplication();
        if (!TextUtils.isEmpty(name)) {
            cachedProcessName = name;
            return cachedProcessName;
        }
        name = getProcessNameFromReflection();
        if (!TextUtils.isEmpty(name)) {
            cachedProcessName = name;
            return cachedProcessName;
        }
        name = getProcessNameFromActivityManager(context);
        cachedProcessName = name;
        return cachedProcessName;
    }

    public static String getProcessNameFromApplication() {
        String name = null;
        // Returns null before API 28, so the caller moves on to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        return name;
    }

    public static String getProcessNameFromActivityManager(Context context) {
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (runningApps != null) {
                // Matches on this process's pid. The method returns null if the service or the
                // list is null, or if no entry matches.
                for (ActivityManager.RunningAppProcessInfo info : runningApps) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return null;
    }

    public static String getProcessNameFromReflection() {
        String name = null;
        try {
            Class<?> activityThreadClass =
                    Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method method = activityThreadClass.getDeclaredMethod("currentProcessName");
            method.setAccessible(true);
            // currentProcessName is static, so invoke takes a null receiver. A non-String result
            // or any Throwable leaves name null.
            Object result = method.invoke(null);
            if (result instanceof String) {
                name = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }



    public static boolean isMainProcess(@NonNull Context context) {
        final String mainProcessName = DateUtils.getMainProcessName(context);
        final String currentProcessName = getCurrentProcessName(context);
        return TextUtils.equals(mainProcessName, currentProcessName);
    }
}
