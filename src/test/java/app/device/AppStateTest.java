/*
 * Checks the app-state services against Robolectric's controllable clock and storage:
 * ActivityLifecycleMonitor's foreground and background callbacks, together with OnlineTimeAgent's
 * online totals as GameAct leaves and returns; LaunchTracker's launch, launch-day and active-day
 * counters; and the switches that let SdkLogger write to the log. Time is moved with
 * ShadowSystemClock rather than waited for, so every expected total follows exactly from the
 * advances made. LaunchTracker instances come from fresh(), so each test works on its own
 * instance.
 */
package app.device;

import android.content.Context;
import android.os.Environment;

import com.common.common.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import core.AppConfig;
import core.ForegroundListener;
import online.pelnemex.OnlineTimeAgent;
import room.house.design.home.organize.decor.GameAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.TestSupport.events;
import static support.TestSupport.fresh;

@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void backgroundAndBackTellTheListenersAndAddUpTheOnlineTime() {
        // Records callback order, so a missing or doubled foreground or background call would show
        // in the list.
        List<String> calls = new ArrayList<>();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitor.getInstance(context);
        monitor.addListener(new ForegroundListener() {
            public void onForeground() {
                calls.add("foreground");
            }

            public void onBackground() {
                calls.add("background");
            }
        });
        List<Long> liveTimes = new ArrayList<>();
        // Keeps only the running total; the second argument is ignored here.
        OnlineTimeAgent.getInstance().addListener((total, fromLast) -> liveTimes.add(total));

        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class).setup();
        assertFalse(monitor.isInBackground());
        // Thirty seconds in the foreground; pause and stop then move the app to the background,
        // which must report and save 30 and log one app_background event.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        game.pause().stop();

        assertTrue(monitor.isInBackground());
        assertEquals(List.of("foreground", "background"), calls);
        assertEquals(List.of(30L), liveTimes);
        assertEquals("30", OnlineTimeAgent.getInstance().readSavedLiveTime());
        assertEquals(1, events("app_background").size());

        // The 100 s spent in the background come back from getBackgroundDuration as 100_000 ms,
        // while the online total grows only by the 12 s in the foreground: 30 + 12 = 42.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(100));
        game.restart().resume();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(12));
        game.pause().stop();
        assertEquals(List.of("foreground", "background", "foreground", "background"), calls);
        assertEquals(100_000, monitor.getBackgroundDuration());
        assertEquals("the time in the background is not counted", List.of(30L, 42L), liveTimes);
    }

    @Test
    public void launchesAreCountedInAllAndPerDay() throws Exception {
        LaunchTracker tracker = fresh(LaunchTracker.class);
        // Read first, because the app's own start in the test may already have counted a launch.
        int before = tracker.getLaunchCount();
        tracker.countLaunch(context);
        assertEquals(before + 1, tracker.getLaunchCount());
        // The count is also persisted under a key built from the package name.
        assertEquals(before + 1, SharedPreferencesUtil.getInstance().getInt("UpdateUserLauncherCount_" + context.getPackageName(), 0));
        assertFalse("the app's own start counted today's first launch", tracker.isFirstLaunchFlag());
    }

    @Test
    public void launchDaysCountOnlyFromDayOneAndOnlyOnLaterDays() throws Exception {
        LaunchTracker notFromDayOne = fresh(LaunchTracker.class);
        // A first recorded day other than 1 turns tracking off: 0 is returned, and a later day 1
        // doesn't turn it back on.
        assertEquals(0, notFromDayOne.recordLaunchDay(3));
        assertEquals("tracking stays off once refused", 0, notFromDayOne.recordLaunchDay(1));

        LaunchTracker tracker = fresh(LaunchTracker.class);
        // Starting on day 1, each day not seen before adds one, so days 1, 2 and 5 give 1, 2 and
        // 3, while a repeat of day 2 keeps 2.
        assertEquals(1, tracker.recordLaunchDay(1));
        assertEquals(2, tracker.recordLaunchDay(2));
        assertEquals("the same day does not count again", 2, tracker.recordLaunchDay(2));
        assertEquals(3, tracker.recordLaunchDay(5));
    }

    @Test
    public void activeDaysFollowTheFirstPlayTime() throws Exception {
        // The first play time is stored in seconds as an int in the Cocos2dxPrefsFile preferences;
        // setting it three days back gives 4 launch days, the three elapsed days plus the current
        // one.
        long threeDaysAgo = System.currentTimeMillis() / 1000 - 3 * 86400;
        context.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).edit()
                .putInt("user_firstPlayTime", (int) threeDaysAgo).commit();
        LaunchTracker tracker = fresh(LaunchTracker.class);
        assertEquals(4, tracker.getLaunchDays(context));
        assertEquals(2, tracker.recordActiveDay(1));
        assertEquals("the same day does not count again", 2, tracker.recordActiveDay(1));
    }

    @Test
    public void theSdkLogIsGatedByItsSwitches() throws Exception {
        // Clearing the log first means the counts below include only lines written by this test.
        ShadowLog.clear();
        // init runs again after each switch change, so every check sees the switch as it was set
        // just before.
        Logger2.init(context);
        SdkLogger.logDebug("GateTest", "hidden");
        assertTrue(ShadowLog.getLogsForTag("GateTest").isEmpty());

        // A file with this name under APP_TOOLS on external storage enables logging; deleting it
        // afterwards leaves only the preference to enable the next line.
        File testModel = new File(Environment.getExternalStorageDirectory(), "APP_TOOLS/Room Decor_CommonTestModel");
        assertTrue(testModel.getParentFile().mkdirs() && testModel.createNewFile());
        Logger2.init(context);
        SdkLogger.logDebug("GateTest", "shown by the test-model file");
        assertEquals(1, ShadowLog.getLogsForTag("GateTest").size());
        assertTrue(testModel.delete());

        // The apptool_log preference set to "true" also enables logging, and it does so without
        // setting AppConfig.forceLog.
        SharedPreferencesUtil.getInstance().setString(context, "apptool_log", "true");
        Logger2.init(context);
        SdkLogger.logDebug("GateTest", "shown");
        assertEquals(2, ShadowLog.getLogsForTag("GateTest").size());
        assertFalse(AppConfig.forceLog);
    }
}
