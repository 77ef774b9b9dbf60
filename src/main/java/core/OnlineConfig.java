package core;

import com.common.common.OnlineConfigHelper;

import app.device.TypeConverter;

/** Typed reads of the online parameters. */
public class OnlineConfig {

    public static int getInt(String key, int defValue) {
        return TypeConverter.toInt(OnlineConfigHelper.getOnlineConfigParams(key), defValue);
    }
}
