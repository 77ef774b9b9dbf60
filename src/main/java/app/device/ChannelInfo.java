/*
 * Reads each channel value from its manifest meta-data key on every call; this class caches
 * nothing.
 */
package app.device;

import com.common.common.AppInfo;

/** The distribution channel, as the build's manifest meta-data gives it; "" where it gives none. */
public class ChannelInfo {

    private static final ChannelInfo instance = new ChannelInfo();

    public static ChannelInfo getInstance() {
        return instance;
    }

    /**
     * The getters differ only in the key they pass: CHANNEL, SUB_CHANNEL, CHANNEL_COUNTRY,
     * CHANNEL_ID or CHANNEL_NAME.
     */
    public String getChannel() {
        return AppInfo.getMetaData("CHANNEL");
    }

    public String getSubChannel() {
        return AppInfo.getMetaData("SUB_CHANNEL");
    }

    public String getChannelCountry() {
        return AppInfo.getMetaData("CHANNEL_COUNTRY");
    }

    public String getChannelId() {
        return AppInfo.getMetaData("CHANNEL_ID");
    }

    public String getChannelName() {
        return AppInfo.getMetaData("CHANNEL_NAME");
    }
}
