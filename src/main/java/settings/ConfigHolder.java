package settings;

import com.common.common.OnlineConfigHelper;

/** Settings that the online parameters hand the SDK. */
public class ConfigHolder {

    private static final ConfigHolder instance = new ConfigHolder();

    public static ConfigHolder getInstance() {
        return instance;
    }

    /** The user's test group, the online parameter "group"; "" where none is set. */
    public String getGroup() {
        return OnlineConfigHelper.getOnlineConfigParams("group");
    }
}
