package core;

import com.common.common.AppInfo;

/** Boolean build flags from the manifest's meta-data. */
public class ConfigFlags {

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = AppInfo.getMetaDataBundle().get(key);
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }
}
