package support;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import analytics.AnalyticsReporter;
import launch.LauncherActivity;

import static org.robolectric.Shadows.shadowOf;

/** What the tests read back: analytics events and game messages from the log, and waits. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The logged analytics events of that name, each as "event name {props}". */
    public static List<String> events(String name) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AnalyticsReporter.TAG)) {
            if (item.msg.startsWith("event " + name + " ")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    /** The messages the game received, in order. */
    public static List<JsonObject> gameMessages() {
        List<JsonObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            String script = item.msg.substring(item.msg.indexOf('(') + 1, item.msg.lastIndexOf(')'));
            messages.add(JsonParser.parseString(script).getAsJsonObject());
        }
        return messages;
    }

    public static List<JsonObject> gameMessages(String method) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : gameMessages()) {
            if (method.equals(message.get("method").getAsString())) {
                found.add(message);
            }
        }
        return found;
    }

    /** Runs the main looper, in steps of real and virtual time, until the condition holds. */
    public static boolean idleUntil(BooleanSupplier condition, long realMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + realMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return true;
    }

    /** Opens the launcher (kept in launcher[0]) and runs the main looper until it starts the next screen; null if none. */
    public static Intent launchUntilNextScreen(Activity[] launcher) throws InterruptedException {
        launcher[0] = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(launcher[0]).getNextStartedActivity()) != null, 5000);
        return next[0];
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A new instance of a singleton, for a test of its rules from a clean start. */
    public static <T> T fresh(Class<T> type) throws Exception {
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
