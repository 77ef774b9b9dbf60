/*
 * Passes device information straight through from DeviceInfoProvider.getDeviceInfo().
 */
package app.device;

import android.content.Context;

import deviceinfo.DeviceInfoProvider;

public class DeviceInfoUtil {

    public static String getDeviceInfo(final Context context) {
        return DeviceInfoProvider.getDeviceInfo();
    }

}
