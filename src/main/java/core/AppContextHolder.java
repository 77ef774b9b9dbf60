/*
 * Gives static access to the application and facts about it. init stores the Application and app
 * type, and every other helper reads them, hands off to SharedPreferencesUtil, Logger2 or
 * ChannelInfo, or asks Android directly. Helpers that use the stored app need init to have run
 * first. Device ids fall back from ANDROID_ID to a random client id kept in the default preference
 * file.
 */
package core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.common.common.AppType;
import com.common.common.utils.SharedPreferencesUtil;

import java.util.TimeZone;
import java.util.UUID;

import app.device.ActivityLifecycleMonitor;
import app.device.ChannelInfo;
import app.device.Logger2;

/** Static helpers around the application: its context, type, ids and small settings. */
public class AppContextHolder {

    private static Application app;
    private static AppType appType;

    /**
     * Until this runs, getContext and getAppType return null, getAppId and isDebuggable give ""
     * and false, and getDeviceId and getClientId cannot run.
     */
    public static void init(Application application, AppType type) {
        app = application;
        appType = type;
    }

    public static Context getContext() {
        return app;
    }

    public static AppType getAppType() {
        return appType;
    }

    public static String getUniqueName(Context context) {
        return getPackageName(context);
    }

    public static String getPackageName(Context context) {
        // A null context gives "" instead of throwing.
        return context == null ? "" : context.getPackageName();
    }

    public static int getInt(String key, int defValue) {
        return SharedPreferencesUtil.getInstance().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferencesUtil.getInstance().setInt(key, value);
    }

    public static void log(String tag, String msg) {
        Logger2.logDebug(tag, msg);
    }

    public static boolean isDebuggable() {
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getBuildType() {
        return isDebuggable() ? "debug" : "release";
    }

    public static boolean isAppInBackground() {
        return ActivityLifecycleMonitor.getInstance(app).isInBackground();
    }

    public static String getAppId() {
        return getPackageName(app);
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** The ANDROID_ID, or an id made once for this install where the device gives none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(boolean refresh) {
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls back to the stored client id.
        return TextUtils.isEmpty(id) ? getClientId() : id;
    }

    public static String getDeviceSerial() {
        return getDeviceId(false);
    }

    /** A random id made on first use and kept for the install. */
    public static String getClientId() {
        String id = SharedPreferencesUtil.getInstance().getString(app, "client_id", "");
        // The first call stores a new random UUID, and later calls read the same value back until
        // the app's data is cleared.
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setString(app, "client_id", id);
        }
        return id;
    }

    public static String getClientInfo(Context context) {
        // Joins four parts with "/": maker, model, API level and version name; the last part is
        // empty where the version lookup fails.
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT + "/" + getAppVersion(context);
    }

    public static long getNowMillis() {
        return System.currentTimeMillis();
    }

    public static String getZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getChannel() {
        return ChannelInfo.getInstance().getChannel();
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
