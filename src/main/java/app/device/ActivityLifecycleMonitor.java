/*
 * Tracks which activities exist and whether the app is in the foreground, through one
 * ActivityLifecycleCallbacks object that only acts once the caller registers the result of
 * getLifecycleCallbacks with the Application. Created activities go to the front of a list and
 * leave it when destroyed. A count of started activities marks each switch: the first start sets
 * the foreground state, resumes OnlineTimeAgent, reports to AnalyticsReporter and notifies
 * listeners, and the last stop does the reverse and starts timing the background span, which is
 * measured on the next return.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import analytics.AnalyticsReporter;
import core.ForegroundListener;
import online.pelnemex.OnlineTimeAgent;

/**
 * Activity生命周期回调 增加lifecycle
 */
public class ActivityLifecycleMonitor {
    private static ActivityLifecycleMonitor instance;
    private Set<core.ForegroundListener> listeners;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private List<Activity> activities;
    private Context appContext;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; the foreground and
     * background work runs only when this moves from 0 to 1 or from 1 to 0.
     */
    private int startedActivityCount;
    private boolean inBackground;//标记是否在后台
    /**
     * Zero means no background span has begun, which makes stopBackgroundTiming skip the first
     * move to the foreground.
     */
    private long backgroundStartTime = 0;//记录切换到后台时,启动的时间戳

    /**
     * Holds only the most recent background span in milliseconds; each return to the foreground
     * overwrites it, and it stays 0 until the first return.
     */
    private static int backgroundDurationMs = 0;//记录后台运行时时长


    public int getBackgroundDuration() {
        return backgroundDurationMs;
    }

    // 获取栈顶
    public Activity getTopActivity() {
        // Index 0 is the most recently created activity not yet destroyed, not necessarily the one
        // on screen; null when there is none.
        if (activities != null && !activities.isEmpty()) {
            return activities.get(0);
        }
        return null;
    }

    private ActivityLifecycleMonitor(Context context) {
        this.listeners = new HashSet<>();
        this.activities = new ArrayList<>();
        this.inBackground = true;
        this.appContext = context;
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils", activity.getClass().getName() + ", onActivityCreated");
                logActivityEvent(activity, "act_onCreate");
                if (activities != null) {
                    activities.add(0, activity);
                }

            }

            @Override
            public void onActivityStarted(Activity activity) {
                SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils", activity.getClass().getName() + ", onActivityStarted");
                // Post-increment tests the old value, so only the start that lifts the count from
                // 0 runs this block. When one activity opens another, the new one starts before
                // the old one stops, so the count never reaches 0 and nothing fires.
                if (startedActivityCount++ == 0) {
                    SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils",">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
                    inBackground = false;
                    // Runs before the listeners, so getBackgroundDuration already returns the span
                    // that just ended when they are called.
                    stopBackgroundTiming();
                    OnlineTimeAgent.getInstance().resume();

                    AnalyticsReporter.onForeground(appContext);
                    //前台
                    if (listeners != null && !listeners.isEmpty()) {
                        for (ForegroundListener listener : listeners) {
                            if (listener != null) {
                                listener.onForeground();
                            }
                        }


                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils", activity.getClass().getName() + ", onActivityResumed");
                logActivityEvent(activity, "act_onResume");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils", activity.getClass().getName() + ", onActivityPaused");
                logActivityEvent(activity, "act_onPause");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils", activity.getClass().getName() + ", onActivityStopped");
                // Pre-decrement: the block runs only when the last started activity stops, e.g. a
                // count of 1 becomes 0.
                if (--startedActivityCount == 0) {
                    SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils", ">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
                    inBackground = true;
                    startBackgroundTiming();
                    OnlineTimeAgent.getInstance().stop();

                    AnalyticsReporter.onBackground(appContext);
                    //后台
                    if (listeners != null && !listeners.isEmpty()) {
                        for (ForegroundListener listener : listeners) {
                            if (listener != null) {
                                listener.onBackground();
                            }
                        }
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils", activity.getClass().getName() + ", onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils", activity.getClass().getName() + ", onActivityDestroyed");
                if (activities != null) {
                    activities.remove(activity);
                }

            }
        };
    }

    private void logActivityEvent(Activity activity, String event) {
    }

    /**
     * Only the context of the first call is kept; later arguments are ignored.
     */
    public static ActivityLifecycleMonitor getInstance(Context appContext) {
        SdkLogger.logDebug("COM-ActivityLifecycleCallbackUtils", "getInstance");

        if (instance == null) {
            instance = new ActivityLifecycleMonitor(appContext);
        }
        return instance;
    }

    /**
     * A HashSet, so adding the same listener twice keeps one entry, notified once per switch; a
     * null entry is skipped when notifying.
     */
    public void addListener(core.ForegroundListener listener) {
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        listeners.add(listener);
    }

    public void removeListener(core.ForegroundListener listener) {
        if (listeners == null || listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public List<Activity> getActivities() {
        return this.activities;
    }

    public boolean isInBackground() {
        return this.inBackground;
    }

    public Application.ActivityLifecycleCallbacks getLifecycleCallbacks() {
        return this.lifecycleCallbacks;
    }

    // 记录后台时长
    private void startBackgroundTiming() {
        SdkLogger.logSdkDebug("开始后台时长累计计算");
        // elapsedRealtime ignores wall-clock changes and counts through deep sleep, so changing
        // the system time does not distort the span.
        this.backgroundStartTime = SystemClock.elapsedRealtime();

    }

    private void stopBackgroundTiming() {
        if (this.backgroundStartTime > 0) {
            long backgroundTime = SystemClock.elapsedRealtime() - this.backgroundStartTime;

            SdkLogger.logSdkDebug("结束后台时长累计计算后台时间：" + backgroundTime);
            // Negative spans become 0. Example: the background begins at 10,000 ms and ends at
            // 25,500 ms, giving 15,500.
            if (backgroundTime < 0) {
                backgroundDurationMs = 0;
            } else {
                backgroundDurationMs = (int) backgroundTime;
            }
        }
    }


}
