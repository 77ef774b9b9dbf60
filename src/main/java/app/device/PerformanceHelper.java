/*
 * Collects device and app memory figures, logs them, and reports them as a performance_info_run
 * event through StatsReporter. The singleton's constructor reads two online config values, and
 * only when collection is enabled does it start a HandlerThread and bind a Handler to its looper,
 * so every report runs on that background thread. collectOnce posts a single report. startTimer
 * posts a delayed report that reschedules itself every collectPeriod seconds. Message 102 reports
 * under a scene string carried in msg.obj. reportCount labels the reports that have no scene and
 * is changed only on the handler thread.
 */
package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import core.AppContextHolder;

public class PerformanceHelper {

    private Handler handler;
    private boolean isTimerRunning;
    private int reportCount;
    /**
     * Read once when the field is initialised, with 0 as the fallback passed to toInt; any nonzero
     * value enables collection.
     */
    private boolean collectEnable = TypeConverter.toInt(com.common.common.OnlineConfigHelper.getOnlineConfigParams("device_performance_collect_enable"), 0) != 0;
    /**
     * Period in seconds, with a fallback of 60, turned into milliseconds with 1000L so the
     * multiplication is done in long.
     */
    private int collectPeriod = TypeConverter.toInt(com.common.common.OnlineConfigHelper.getOnlineConfigParams("device_performance_collect_period"), 60);
    private int kbUnit = 1024;
    private int mbUnit = (1024 * 1024);
    private String tag = "DevicePerformanceHelper";

    private static volatile PerformanceHelper instance;

    /**
     * When collection is disabled the handler stays null; collectOnce and startTimer check
     * collectEnable before they touch it.
     */
    private PerformanceHelper() {
        if (collectEnable) {
            HandlerThread handlerThread = new HandlerThread(tag);
            handlerThread.start();

            handler = new Handler(handlerThread.getLooper()){
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        // 单次采集
                        case 100:
                            // The running count, as a string, takes the place of a scene label and
                            // is incremented after use.
                            reportPerformance("" + reportCount++);
                            break;
                        // 定时采集，处理后按周期再次发送
                        case 101:
                            reportPerformance("" + reportCount++);
                            // Rescheduling after each report keeps a single pending 101 message,
                            // so the gap between reports is the period plus the time the report
                            // takes.
                            sendEmptyMessageDelayed(101, collectPeriod * 1000L);
                            break;
                        // 按场景采集
                        case 102:
                            String scenes = (String) msg.obj;
                            reportPerformance(scenes);
                            break;
                    }
                }
            };
        }
    }

    private Debug.MemoryInfo getDebugMemoryInfo() {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    private void reportPerformance(String scenes) {
        Map<String, Object> properties = new HashMap<>();

        ActivityManager.MemoryInfo activityMemoryInfo = getActivityMemoryInfo(AppContextHolder.getContext());
        Debug.MemoryInfo memoryInfo = getDebugMemoryInfo();

        long maxMemory = Runtime.getRuntime().maxMemory();
        long usedMemory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

        // Bytes to whole megabytes, e.g. 4,294,967,296 / 1,048,576 = 4096; integer division
        // truncates.
        properties.put("device_memory_size", (int) (activityMemoryInfo.totalMem / mbUnit));
        properties.put("device_avail_memory_size", (int) (activityMemoryInfo.availMem / mbUnit));
        properties.put("device_low_memory", activityMemoryInfo.lowMemory);

        // getTotalPss is in kilobytes, so one division by 1024 gives megabytes.
        properties.put("app_memory_pss_size", memoryInfo.getTotalPss() / kbUnit);
        properties.put("app_heap_use_size", (int) (usedMemory / mbUnit));
        properties.put("app_max_heap_size", (int) (maxMemory / mbUnit));
        properties.put("app_native_use_size", (int) (Debug.getNativeHeapAllocatedSize() / mbUnit));

        // True when used heap is at least 85% of the maximum, e.g. 220 MB of 256 MB is about 0.86.
        properties.put("is_memoey_touch_top", usedMemory / (float) maxMemory >= 0.85f);
        properties.put("scenes", scenes);

        SdkLogger.logDebug(tag, "reportDevicePerformance = " + properties);
        StatsReporter.onEvent("performance_info_run", properties);
    }

    //单例
    public static PerformanceHelper getInstance() {
        // Double-checked locking; the volatile field makes a thread that skips the lock see a
        // fully built instance.
        if (instance == null) {
            synchronized (PerformanceHelper.class) {
                if (instance == null) {
                    instance = new PerformanceHelper();
                }
            }
        }
        return instance;
    }

    private ActivityManager.MemoryInfo getActivityMemoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(info);
        return info;
    }


    public void collectOnce() {
        SdkLogger.logDebug(tag, "memoryInfoCollectEnable = " + collectEnable);
        if (collectEnable) {
            handler.sendEmptyMessage(100);
        }
    }

    public void startTimer() {
        // 获取设备内存信息，默认1分钟时间
        SdkLogger.logDebug(tag, "memoryInfoCollectEnable = " + collectEnable + ",devicePerformanceCollectPeriod = " + collectPeriod + ",isTimerRunning = " + isTimerRunning);
        // isTimerRunning is set here and never cleared, so repeated calls cannot start a second
        // chain of messages.
        if (collectEnable && !isTimerRunning) {
            isTimerRunning = true;
            // The first timed report arrives after one full period, not right away.
            handler.sendEmptyMessageDelayed(101, collectPeriod * 1000L);
        }
    }
}
