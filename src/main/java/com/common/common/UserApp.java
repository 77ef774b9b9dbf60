/*
 * Serves as the app's Application object. onCreate stores the instance, sets up the context holder
 * and logging, then starts timing, lifecycle tracking, online time, online config sync, launch
 * counting, the queued-work hook, test-device reporting and the performance timer, in that order.
 * Subclasses change the reported type by overriding appType().
 */
package com.common.common;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.activity2.ActivityHost;
import app.anr.QueuedWorkAnrHook;
import app.device.ActivityLifecycleMonitor;
import app.device.LaunchTracker;
import app.device.Logger2;
import app.device.PerformanceHelper;
import app.device.TestDeviceReporter;
import app.device.TimingTracker;
import app.onlineconfig.OnlineConfigManager;
import core.AppContextHolder;
import online.pelnemex.OnlineTimeAgent;

/** The SDK's Application: keeps the context and starts the parts that run by themselves. */
public class UserApp extends Application {

    private static UserApp curApp;

    public static UserApp curApp() {
        return curApp;
    }

    /** The app type's name, as the game callbacks compare it. */
    public static String getAppType() {
        AppType type = AppContextHolder.getAppType();
        // A null type yields null rather than the string "null".
        return type == null ? null : type.name();
    }

    protected AppType appType() {
        return AppType.SDK;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // curApp() returns null until onCreate has reached this line.
        curApp = this;
        TimingTracker.getInstance().start();
        // getAppType on the log line below reads the type stored here, so this call must come
        // first.
        AppContextHolder.init(this, appType());
        Logger2.init(this);
        Logger2.logSdkDebug("UserApp onCreate, type " + getAppType());
        registerActivityLifecycleCallbacks(ActivityLifecycleMonitor.getInstance(this).getLifecycleCallbacks());
        OnlineTimeAgent.getInstance().start();
        OnlineConfigManager.getInstance().startSync();
        LaunchTracker.getInstance().countLaunch(this);
        QueuedWorkAnrHook.hookQueuedWork();
        TestDeviceReporter.reportTestDevice();
        PerformanceHelper.getInstance().startTimer();
    }

    public boolean isRestored() {
        return app.context.AppContextHolder.getInstance().isRestored();
    }

    public static void startActivity(ActivityHost host, Class<?> cls, boolean finish, Bundle extras) {
        Intent intent = new Intent(host.getAct(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        host.getAct().startActivity(intent);
        // The current screen finishes only after startActivity has been called for the new one.
        if (finish) {
            host.finishAct();
        }
    }
}
