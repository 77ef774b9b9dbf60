/*
 * Drives LauncherActivity under Robolectric and checks where it leads and what it logs. A first
 * launch must open GameAct, finish the launcher, and log one gdpr_ump_request_duration event and
 * one cold_launch app_launch event. The second test first deletes the ads application id from the
 * package meta-data, then expects the game to open with neither event logged.
 */
package launch;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import room.house.design.home.organize.decor.GameAct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestSupport.events;
import static support.TestSupport.launchUntilNextScreen;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensTheGameAndReportsTheColdLaunchOnce() throws Exception {
        // A one-slot array lets the helper hand back the launcher it built as well as the intent
        // it returns.
        Activity[] launcher = new Activity[1];
        // Null here means nothing was started within the helper's five seconds of real time.
        Intent next = launchUntilNextScreen(launcher);

        assertNotNull("the launcher opened no screen", next);
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher[0].isFinishing());
        assertEquals(1, events("gdpr_ump_request_duration").size());
        assertEquals(1, events("app_launch").size());
        assertTrue(events("app_launch").get(0).contains("type=cold_launch"));

        // This is the same test and the same process, so the log still holds the first launch's
        // events, and a count still at 1 shows this launch added no app_launch event.
        launchUntilNextScreen(launcher);
        assertEquals("a later launch in the same process is no cold launch", 1, events("app_launch").size());
    }

    @Test
    public void failedInitReachesInitFailAndStillOpensTheGame() throws Exception {
        // The package info is edited before the launch so that the launcher is built against the
        // changed meta-data.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.remove("com.google.android.gms.ads.APPLICATION_ID");
        Activity[] launcher = new Activity[1];
        Intent next = launchUntilNextScreen(launcher);

        assertNotNull(next);
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
        assertTrue(events("gdpr_ump_request_duration").isEmpty());
        assertTrue(events("app_launch").isEmpty());
    }
}
