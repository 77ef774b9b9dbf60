/*
 * Builds a flat JSON object from android.os.Build fields and runtime figures and returns it as a
 * string, with the values read again on each call.
 */
package deviceinfo;

import android.os.Build;

import com.google.gson.JsonObject;

/** A short JSON description of the device. */
public class DeviceInfoProvider {

    public static String getDeviceInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("manufacturer", Build.MANUFACTURER);
        info.addProperty("brand", Build.BRAND);
        info.addProperty("model", Build.MODEL);
        info.addProperty("sdk", Build.VERSION.SDK_INT);
        info.addProperty("release", Build.VERSION.RELEASE);
        // An empty SUPPORTED_ABIS array gives "" instead of an index error; otherwise the first
        // entry, the preferred ABI, is reported.
        info.addProperty("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        info.addProperty("cpus", Runtime.getRuntime().availableProcessors());
        // Integer division truncates to whole megabytes, e.g. 268435456 bytes / 1048576 = 256, and
        // 268000000 bytes gives 255.
        info.addProperty("maxHeapMb", Runtime.getRuntime().maxMemory() / (1024 * 1024));
        return info.toString();
    }
}
