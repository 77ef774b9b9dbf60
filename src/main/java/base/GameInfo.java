package base;

import com.common.common.AppInfo;

/** The game as its servers know it. */
public class GameInfo {

    /** The pay server's base address. */
    public static final String BASE_URL = "https://remotecfg.example:8608";

    public static String getGameId() {
        return AppInfo.getMetaData("GAME_ID");
    }

    public static String getBaseUrl() {
        return BASE_URL;
    }
}
