/*
 * Uses reflection to replace the private finisher queue of the platform's QueuedWork with a proxy,
 * so platform code that later reads that static field goes through the proxy instead of the
 * original collection. The field name and collection type differ by API level: before O it is the
 * ConcurrentLinkedQueue sPendingWorkFinishers, and from O on it is the LinkedList sFinishers.
 * Exceptions are caught and printed rather than propagated.
 */
package app.anr;

import app.device.SdkLogger;

import android.os.Build;

import com.common.common.anr.ConcurrentLinkedQueueProxy;
import com.common.common.anr.LinkedListProxy;
import com.common.common.utils.ReflectUtils;

import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

public class QueuedWorkAnrHook {

    /**
     * Replaces the finisher queue of android.app.QueuedWork with a proxy
     */
    public static void hookQueuedWork() {
        try {
            SdkLogger.logDebug("HookQueuedWorkANR", "hook start");
            ReflectUtils queuedWork = ReflectUtils.forName("android.app.QueuedWork");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // 将 sPendingWorkFinishers 替换成我们自定义的
                ConcurrentLinkedQueue<Runnable> sPendingWorkFinishers = (ConcurrentLinkedQueue<Runnable>) queuedWork
                        .field("sPendingWorkFinishers").get();
                // The proxy is built from the current queue instance before the static field is
                // overwritten.
                ConcurrentLinkedQueueProxy<Runnable> proxy = new ConcurrentLinkedQueueProxy<>(sPendingWorkFinishers);
                queuedWork.set("sPendingWorkFinishers", proxy);

            } else {
                // android 8.0 以上（包括8.0）将 sFinishers 替换成我们自定义的
                LinkedList<Runnable> sFinishers = (LinkedList<Runnable>) queuedWork
                        .field("sFinishers").get();
                LinkedListProxy<Runnable> proxy = new LinkedListProxy<>(sFinishers);
                queuedWork.set("sFinishers", proxy);

            }
            SdkLogger.logDebug("HookQueuedWorkANR", "hook finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
