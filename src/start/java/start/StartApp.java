/*
 * Launches the app the way the launcher would. It resolves the manifest's MAIN/LAUNCHER activity,
 * builds it, waits for the screen it starts, builds that too and prints each screen's view tree.
 * The remote-config service is seeded with one plain and one AB parameter. The test then waits for
 * the online config to become ready and for AB events to reach the server, and prints what the app
 * read.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.common.OnlineConfigHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.onlineconfig.OnlineConfigManager;
import core.AppConfig;
import servers.PayService;
import servers.RemoteConfigService;
import servers.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric as a user would open it: the stand-in servers of stubs/ on
 * loopback, then the manifest's launcher, printing the app's log and the screens it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static StandInServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        // Robolectric then echoes android.util.Log lines to standard output, so the app's log
        // appears inline with this test's prints.
        ShadowLog.stream = System.out;
        // Set before any app code runs.
        AppConfig.forceLog = true;
        // daily_reward_coins is a plain parameter, while level_timer_seconds is an AB parameter
        // carrying its own JSON with the test id and group.
        server = StandInServer.start(new RemoteConfigService()
                .param("daily_reward_coins", "100")
                .abParam("level_timer_seconds", "45", "{\"abId\":\"timer\",\"group\":\"B\"}"), new PayService());
        System.out.println("== stand-in servers at " + server.baseUrl());
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is used. If the manifest declared no launcher, get(0) throws and the
        // test fails here.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        System.out.println("== launcher: " + launcher.activityInfo.name);
        Class<? extends Activity> launcherClass = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcherClass, launch).setup().get();
        printScreen(start);

        Intent next = null;
        // Up to 100 rounds of 100 ms of looper time, about ten simulated seconds.
        // getNextStartedActivity removes the intent it returns, and the loop stops at the first
        // started screen.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(start).getNextStartedActivity();
        }
        if (next == null) {
            System.out.println("== the launcher opened no screen");
            return;
        }
        // The next screen is built from the intent's component class with the intent itself, as
        // the system would.
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity game = Robolectric.buildActivity(nextClass, next).setup().get();
        System.out.println("== launcher finishing: " + start.isFinishing());
        printScreen(game);

        // Readiness depends on an HTTP round trip, so each round sleeps 50 ms of real time and
        // then runs 50 ms of looper time. There are at most 200 rounds, about ten seconds of real
        // time.
        for (int i = 0; i < 200 && !OnlineConfigManager.getInstance().isReady(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("== online config ready: " + OnlineConfigManager.getInstance().isReady());
        // Both reads go through the OnlineConfigHelper the app uses, so they show what the app
        // sees, not what the server holds.
        System.out.println("== daily_reward_coins read in the app: " + OnlineConfigHelper.getOnlineConfigParams("daily_reward_coins"));
        System.out.println("== level_timer_seconds read in the app: " + OnlineConfigHelper.getOnlineConfigParams("level_timer_seconds"));
        // Events can lag behind the config answer, so this waits up to 40 rounds for at least one
        // before printing the list, empty or not.
        for (int i = 0; i < 40 && server.remoteConfig().events().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("== AB events the server received: " + server.remoteConfig().events());
    }

    private static void printScreen(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName() + ":");
        // Starts at android.R.id.content, the frame holding what setContentView set, skipping the
        // window decor.
        printView(activity.getWindow().getDecorView().findViewById(android.R.id.content), "   ");
    }

    private static void printView(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        if (view.getBackground() instanceof ColorDrawable) {
            // Masking with 0xFFFFFF drops alpha, so an opaque 0xFF2E7D32 prints as #2E7D32.
            line.append(String.format(" background=#%06X", ((ColorDrawable) view.getBackground()).getColor() & 0xFFFFFF));
        }
        System.out.println(line);
        // Recurses into each child with three more spaces of indent, so depth shows as
        // indentation.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printView(((ViewGroup) view).getChildAt(i), indent + "   ");
            }
        }
    }
}
