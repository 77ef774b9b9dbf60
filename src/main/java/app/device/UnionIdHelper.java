/*
 * Reads and writes identifiers kept in shared preferences through SharedPreferencesUtil, and looks
 * up a few app-level values. The union, second and alt ids each have a static getter and saver on
 * a key decoded through StringDecoder when the class loads; failures are logged, and in that case
 * the getters return an empty string. The AppsFlyer id and the company are cached in static fields
 * after the first lookup. The company comes from the PrjBuild asset, decrypted with DataEncryptor
 * and parsed as JSON. getUmengAppKey, the one instance method, reads UMENG_APPKEY from the
 * manifest meta-data and reports failures to ErrorReporter.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.common.utils.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

import codec.StringDecoder;
import core.AppContextHolder;
import report.ErrorReporter;

/**
 * 处理和unionId相关操作的类
 */
public class UnionIdHelper {

    /**
     * Created on the first getInstance call, without locking.
     */
    private static UnionIdHelper instance;
    private static final String KEY_UNION_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String KEY_SECOND_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String RESERVED_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String SPARE_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String EXTRA_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LEFTOVER_VALUE = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Static caches shared by all callers; company uses null to mean not loaded yet.
     */
    private static String appsFlyerId;
    private static String company;
    private static final String KEY_ALT_ID = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Empty means not read yet, so getUmengAppKey keeps trying until it gets a non-empty value.
     */
    private static String umengAppKey = "";

    private UnionIdHelper() {
    }

    public static String getAltId(Context context) {
        try {
            // Falls back to an empty string when the key has never been saved.
            return SharedPreferencesUtil.getInstance().getString(context, KEY_ALT_ID, "");
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
            return "";
        }
    }

    public static UnionIdHelper getInstance() {
        // The check and the assignment are not synchronized, so two threads calling at once can
        // each build an instance.
        if (instance == null) {
            instance = new UnionIdHelper();
        }
        return instance;
    }

    public static String getUnionId(Context context) {
        try {
            return SharedPreferencesUtil.getInstance().getString(context, KEY_UNION_ID, "");
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
            return "";
        }
    }

    public static void saveAltId(Context context, String value) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, KEY_ALT_ID, value);
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
        }
    }

    public static String getSecondId(Context context) {
        try {
            return SharedPreferencesUtil.getInstance().getString(context, KEY_SECOND_ID, "");
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
            return "";
        }
    }

    public static void saveSecondId(Context context, String uoid) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, KEY_SECOND_ID, uoid);
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
        }
    }

    public static String getAppsFlyerId(Context context) {
        // Only a non-empty value is cached, so an empty stored id is read again on every call;
        // unlike the other getters, this one lets exceptions from SharedPreferencesUtil propagate.
        if (TextUtils.isEmpty(appsFlyerId)) {
            appsFlyerId = SharedPreferencesUtil.getInstance().getString(context, "APPSFLY_ID", "");
        }

        return appsFlyerId;
    }

    public static String getCompany() {
        if (company == null) {
            // Set to an empty string before loading, so a missing asset or a JSON error leaves ""
            // cached and the asset is not read again.
            company = "";
            String content = FilesUtil.readAssetText(AppContextHolder.getContext(), "PrjBuild");
            if (content != null) {
                String decryptKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                String s = DataEncryptor.decrypt(decryptKey, content);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // get throws JSONException when the key is absent, and the catch below keeps
                    // company empty.
                    company = (String) jsonObject.get("company");
                } catch (JSONException e) {
                    SdkLogger.logSdkDebug("Company配置文件未检测到");
                }
            } else {
                // With no asset, the empty string set above is returned and stays cached.
                return company;
            }
        }
        return company;
    }

    public static void saveUnionId(Context context, String uoid) {
        try {
            SharedPreferencesUtil.getInstance().setString(context, KEY_UNION_ID, uoid);
        } catch (Exception e) {
            SdkLogger.logError("COM-UnionIdUtils", e.getMessage());
        }
    }

    public String getUmengAppKey() {
        if (TextUtils.isEmpty(umengAppKey)) {
            try {
                Context context = AppContextHolder.getContext();
                ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
                // Any failure, such as absent meta-data or a missing package entry, lands in the
                // catch below, which leaves the key empty so the next call tries again.
                Object obj = appinfo.metaData.get("UMENG_APPKEY");
                umengAppKey = TypeConverter.asString(obj);
            } catch (Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        }

        return umengAppKey;
    }
}
