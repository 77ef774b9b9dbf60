/*
 * Gates debug and warning output on one flag that is read once when the class loads. The online
 * config parameter stored under configKey is converted to an int, defaulting to 0, and any nonzero
 * value turns logging on. When logging is on, messages go to the TimingTracker singleton; when it
 * is off, both methods return without doing anything.
 */
package app.logging;

import app.device.TimingTracker;
import app.device.TypeConverter;
import codec.StringDecoder;

import com.common.common.BaseActivityHelper;

/**
 * SDK 内部日志工具，以 App 在线参数控制开关。
 */
public class Logger2 {

    public static String logTag            = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static String logPrefix         = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static String logFormat         = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static String debugKey          = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static String infoKey           = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static String warnKey           = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static String errorKey          = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static String traceKey          = StringDecoder.decode(new byte[] {}, new byte[] {});
    public static String hintKey           = StringDecoder.decode(new byte[] {}, new byte[] {});

    public static String label             = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static String configKey        = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Fixed during class initialisation, so a later change to the online parameter has no effect
     * until the process starts again.
     */
    private static boolean enabled         = TypeConverter.toInt(BaseActivityHelper.getOnlineConfigParams(configKey), 0) != 0;

    public static void debug(String msg) {
        if (enabled) {
            TimingTracker.getInstance().debug(msg);
        }
    }

    public static void warn(String msg) {
        if (enabled) {
            TimingTracker.getInstance().warn(msg);
        }
    }

}
